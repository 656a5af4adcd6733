package com.dravovia.mobileuniversity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dravovia.mobileuniversity.login.model.LoginInfo;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;

import com.dravovia.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Base of the app's tests: one stand-in server for the whole run, answering from a data folder the tests fill. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static StubServer server;
	protected static File data;

	@Before
	public void startServer() throws IOException {
		if (server == null) {
			data = Files.createTempDirectory("stubdata").toFile();
			server = StubServer.start(data, StubServer.PORTS);
		}
		server.requests().clear();
	}

	/** Serves body at http://hostAndPath (the server's file naming: see StubServer). */
	protected static void serve(String hostAndPath, String body) throws IOException {
		File f = new File(data, hostAndPath);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), body.getBytes(StandardCharsets.UTF_8));
	}

	/** Runs the main looper until the condition holds (background calls answer in real time). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			Thread.sleep(20);
		}
	}

	/** The intent of a column opened from a grid. */
	public static Intent entry(String code) {
		return new Intent().putExtra("ENTRY", code);
	}

	public static <T extends Activity> T start(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
	}

	public static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * A tap as a user makes it: only on a view that shows and has a size. A list row without a listener of
	 * its own goes to its list as an item click.
	 */
	public static void tap(View v) {
		frame();
		assertTrue("tapped a view that is hidden or has no size", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
		if (!v.hasOnClickListeners() && v.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v.getParent();
			int p = list.getPositionForView(v);
			list.performItemClick(v, p, list.getItemIdAtPosition(p));
		} else {
			v.performClick();
		}
	}

	/** The row at position p (header rows counted) as its list shows it on screen, scrolled to. */
	public static View shownRow(AdapterView<?> list, int p) {
		list.setSelection(p);
		frame();
		return list.getChildAt(p - list.getFirstVisiblePosition());
	}

	/** Lets the pending layout passes run. */
	public static void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs in user u1 (no 2014001) of the given type as LoginWebActivity does: LOGIN_INFO prefs and MJTUApp.loginInfo. */
	protected static void login(int type) {
		LoginInfo info = new LoginInfo();
		info.setUserId("u1");
		info.setUserName("zs");
		info.setUserType(type);
		info.setUserNo("2014001");
		info.setDepartmentId("d1");
		info.setDepartment("Math");
		MJTUApp.getInstance().getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE).edit().putString("user_id", "u1")
				.putString("user_name", "zs").putInt("user_type", type).putString("user_no", "2014001")
				.putString("user_department_id", "d1").putString("user_department_name", "Math").commit();
		MJTUApp.getInstance().loginInfo = info;
	}

	protected static void logout() {
		MJTUApp.getInstance().getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE).edit().clear().commit();
		MJTUApp.getInstance().loginInfo = null;
	}

	/** Drags a pull-to-refresh view dy pixels and lets go: dy > 0 pulls down at its start, dy < 0 up at its end (a list is scrolled there first). */
	public static void pull(View v, float dy) {
		if (dy < 0 && v instanceof PullToRefreshListView) {
			ListView lv = ((PullToRefreshListView) v).getRefreshableView();
			lv.setSelection(lv.getCount() - 1);
			idle();
		}
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 400 + dy / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 400 + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 400 + dy, 0));
	}

	/** A pull-up whose page is not served: the pull ends and the list keeps its n rows (header rows left out). */
	public static void pullFails(PullToRefreshListView list, int n) throws Exception {
		int sent = server.requests().size();
		pull(list, -400);
		waitFor(() -> server.requests().size() > sent && !list.isRefreshing());
		ListView lv = list.getRefreshableView();
		assertEquals(n, lv.getAdapter().getCount() - lv.getHeaderViewsCount());
	}
}
