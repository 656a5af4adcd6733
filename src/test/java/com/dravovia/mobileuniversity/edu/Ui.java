package com.dravovia.mobileuniversity.edu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.login.model.LoginInfo;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;

/** Test helpers for the edu, rank, hr and student screens. */
public class Ui {

	/** Logs in as the app does after the login page: prefs LOGIN_INFO and MJTUApp.loginInfo. */
	public static void login(int type) {
		LoginInfo info = new LoginInfo();
		info.setUserId("u1");
		info.setUserName("Wang");
		info.setUserType(type);
		info.setUserNo("n1");
		info.setDepartmentId("d1");
		info.setDepartment("Math");
		MJTUApp app = MJTUApp.getInstance();
		app.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE).edit().putString("user_id", "u1")
				.putString("user_name", "Wang").putInt("user_type", type).putString("user_no", "n1")
				.putString("user_department_id", "d1").putString("user_department_name", "Math").commit();
		app.loginInfo = info;
	}

	/** Rows in the list, 0 while the list takes no room on screen. */
	public static int rows(ListView lv) {
		return lv.getAdapter() == null || !shown(lv) ? 0
				: lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	public static boolean shown(View v) {
		return v.isShown() && v.getHeight() > 0;
	}

	/** Row i (after the header views) as the list shows it. */
	public static View row(ListView lv, int i) {
		return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
	}

	/** A tap on a view the user can see. */
	public static void tap(View v) {
		assertTrue(v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
		v.performClick();
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The first view under root showing exactly this text, or null. */
	public static View withText(View root, String t) {
		if (root instanceof TextView && t.equals(((TextView) root).getText().toString())) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = withText(((ViewGroup) root).getChildAt(i), t);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	/** A finger pull: down from the list's start (up=false) or, scrolled to its end, up. */
	public static void pull(PullToRefreshBase<?> v, boolean up) {
		if (up && v.getRefreshableView() instanceof ListView) {
			ListView lv = (ListView) v.getRefreshableView();
			lv.setSelection(lv.getCount() - 1);
			shadowOf(Looper.getMainLooper()).idle();
		}
		float y = up ? 400 : 1000;
		v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 700, 0));
		v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, y, 0));
		v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, y, 0));
	}
}
