package com.dravovia.mobileuniversity.card;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.login.model.LoginInfo;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Helpers of the open course, card, OA, finance, enrolment and newcomers tests. */
public final class Screens {

	/** Logs in user 2014001 of the given type (null: logs out), as the login page does. */
	public static void login(Integer type) throws Exception {
		((MJTUApp) RuntimeEnvironment.getApplication()).loginInfo = type == null ? null
				: LoginInfo.newInstance("{\"userid\":\"1\",\"usertype\":" + type + ",\"userno\":\"2014001\"}");
		RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN_INFO", 0).edit().putString("user_id", type == null ? "" : "1")
				.putString("user_no", "2014001").putInt("user_type", type == null ? 0 : type).commit();
	}

	public static Intent entry(String code) {
		return new Intent().putExtra("ENTRY", code);
	}

	public static <T extends Activity> T start(Class<T> cls, Intent i) {
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	public static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	public static ListView list(View pullToRefresh) {
		return ((PullToRefreshListView) pullToRefresh).getRefreshableView();
	}

	/** Row pos of a pull-to-refresh list, whose row 0 is its header. */
	public static View row(ListView lv, int pos) {
		return lv.getAdapter().getView(pos + 1, null, lv);
	}

	/** Drags the list down (or up) far enough to refresh. */
	public static void pull(View v, boolean up) {
		float d = up ? -600 : 600;
		long t = SystemClock.uptimeMillis();
		float[] ys = {500, 500 + d / 3, 500 + d, 500 + d};
		int[] acts = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < 4; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, acts[i], 10, ys[i], 0));
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String alert() {
		return ShadowAlertDialog.getLatestAlertDialog() == null ? null : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
