/*
 * Tests the columns that show web pages or hand off to another app. column() opens a code the way
 * the grid does, and url() reads the page that the WebView in info_fragment last loaded. The tests
 * cover each web column's fixed start page, the radio in the mail column that switches pages, the
 * back key moving through WebView history, a column that only shows its title, and a column that
 * either launches an installed app or opens a download page.
 */
package com.dravovia.mobileuniversity.schoollife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class WebColumnTest extends SLTest {

	/**
	 * Reads the last child of info_fragment, the newest view added there.
	 */
	static String url(SLFragmentActivity a) {
		FrameLayout box = a.findViewById(R.id.info_fragment);
		return shadowOf((WebView) box.getChildAt(box.getChildCount() - 1)).getLastLoadedUrl();
	}

	@Test
	public void webColumnsLoadTheirPages() throws Exception {
		// Pairs of column code and expected page. The code is passed as the assertion message, so
		// a failure names the column.
		String[][] pages = {{"XY15", "http://wap.lib.campus.example"}, {"XY10", "http://forum.campus.example/"},
				{"XY11", "http://weibo.cn/campusofficial?st=17ff&rand=557878&vt=4"}, {"XY13", "http://webmail.campus.example/"}};
		for (String[] p : pages) {
			SLFragmentActivity a = column(p[0]);
			frame();
			assertEquals(p[0], p[1], url(a));
		}
		SLFragmentActivity mail = column("XY13");
		frame();
		// A single WebView is present, so the radio switch below reloads that same view rather
		// than adding a second one.
		assertEquals(1, ((FrameLayout) mail.findViewById(R.id.info_fragment)).getChildCount());
		tap(mail.findViewById(R.id.title_radio_student));
		frame();
		assertEquals("http://stu.campus.example/", url(mail));
	}

	@Test
	public void backGoesOnePageBack() throws Exception {
		SLFragmentActivity a = column("XY10");
		frame();
		WebView w = (WebView) ((FrameLayout) a.findViewById(R.id.info_fragment)).getChildAt(0);
		// Three history entries, so back has somewhere to go.
		shadowOf(w).pushEntryToHistory("http://forum.campus.example/");
		shadowOf(w).pushEntryToHistory("http://forum.campus.example/a");
		shadowOf(w).pushEntryToHistory("http://forum.campus.example/b");
		// Robolectric's WebView hands no key event to its listener, so the listener gets them here
		View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(w, "getListenerInfo"), "mOnKeyListener");
		// The down event must be consumed, otherwise the back press would reach the activity.
		assertTrue(keys.onKey(w, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		keys.onKey(w, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Down and up together produce exactly one goBack.
		assertEquals(1, shadowOf(w).getGoBackInvocations());
	}

	@Test
	public void weChatColumnShowsNoData() throws Exception {
		SLFragmentActivity a = column("XY12");
		frame();
		assertTrue(texts(a).contains("校园微信"));
		// The column's fragment view is shown even though it holds no data.
		assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.info_fragment).getView().isShown());
	}

	@Test
	public void outsideAppOpensOrGoesToDownloadPage() throws Exception {
		SLFragmentActivity a = column("XY16");
		// With the app not installed, the column starts a VIEW intent for a download page and
		// finishes itself.
		Intent i = next(a);
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://apk.hiapk.com/appinfo/com.supermap.xjtuphone", i.getDataString());
		assertTrue(a.isFinishing());
		ComponentName c = new ComponentName("com.supermap.xjtuphone", "com.supermap.xjtuphone.Main");
		// The activity is registered with a MAIN/LAUNCHER filter so the package manager can find a
		// launch intent for the package.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(c);
		IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
		f.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(c, f);
		SLFragmentActivity b = column("XY16");
		// The same column now starts the installed app instead of the download page.
		assertEquals("com.supermap.xjtuphone", next(b).getComponent().getPackageName());
	}
}
