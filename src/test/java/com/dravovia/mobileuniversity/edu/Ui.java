package com.dravovia.mobileuniversity.edu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.AppTest;


/** Test helpers for the edu, rank, hr and student screens. */
public class Ui {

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

	/** Row i (after the header views) as the list shows it on screen, to tap. */
	public static View shownItem(ListView lv, int i) {
		return AppTest.shownRow(lv, i + lv.getHeaderViewsCount());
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
}
