package com.dravovia.mobileuniversity.card;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;

import org.robolectric.shadows.ShadowAlertDialog;

/** Helpers of the open course, card, OA, finance, enrolment and newcomers tests. */
public final class Screens {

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

	public static String alert() {
		return ShadowAlertDialog.getLatestAlertDialog() == null ? null : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
