/*
 * Tests the schedule column. The type list reply becomes tabs, and each tab page shows a
 * pull-to-refresh list of schedules loaded from getScheduleList with path segments for the range,
 * type code, page number and page size. A pull from the end appends the next page, the week radio
 * switches the first segment from 0 to 1, and a row opens a detail page whose body goes into a
 * WebView. The static helpers here are also used by ScheduleCalendarTest to build replies, open
 * the column and read rows.
 */
package com.dravovia.mobileuniversity.schoollife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.AppTest;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScheduleTest extends AppTest {

	static final String MO = "mo.campus.example/UniversityWS/rest/schoolLife/";
	static final String LIST = MO + "getScheduleList/";

	/**
	 * Builds one schedule object. The address is a fixed text followed by the id, so each row's
	 * address can be checked against its item; the start and end values are epoch milliseconds.
	 */
	static String item(String id, String title, long start, long end) {
		return "{\"scheduleId\":\"" + id + "\",\"scheduleTitle\":\"" + title + "\",\"scheduleAddr\":\"楼" + id
				+ "\",\"scheduleStarttime\":" + start + ",\"scheduleEndtime\":" + end + "}";
	}

	/**
	 * With no items this gives an empty scheduleList array, which the column shows as no data.
	 */
	static String list(String... items) {
		return "{\"scheduleList\":[" + String.join(",", items) + "]}";
	}

	/** The rows an adapter-backed list shows (header rows left out). */
	static List<View> rows(ListView lv) {
		// The tests expect a count of 3 for two items, so the adapter's count includes the header
		// row. That is why the loop starts after the headers but runs to the full count.
		List<View> rows = new ArrayList<>();
		ListAdapter a = lv.getAdapter();
		for (int i = lv.getHeaderViewsCount(); i < a.getCount(); i++) {
			// Each row is built fresh with no view to recycle, so rows that are off screen are
			// read too.
			rows.add(a.getView(i, null, lv));
		}
		return rows;
	}

	static List<String> texts(ListView lv, int id) {
		List<String> texts = new ArrayList<>();
		for (View row : rows(lv)) {
			// Every row must contain a TextView with this id, otherwise findViewById returns null
			// and the cast call throws.
			texts.add(((TextView) row.findViewById(id)).getText().toString());
		}
		return texts;
	}

	/**
	 * Returns null until a page whose arguments carry this type code has created its view, which
	 * is why callers wrap it in waitFor.
	 */
	static ListView page(SLFragmentActivity act, String code) {
		Fragment f = act.getSupportFragmentManager().findFragmentById(R.id.info_fragment);
		for (Fragment p : f.getChildFragmentManager().getFragments()) {
			if (p.getView() != null && code.equals(p.getArguments().getString("CONTENT_CODE"))) {
				return ((PullToRefreshListView) p.getView().findViewById(R.id.schedule_refresh_listview))
						.getRefreshableView();
			}
		}
		return null;
	}

	/**
	 * The type list holds two types, A and B, in that order, so tab 0 is A and tab 1 is B. The
	 * column opens with ENTRY "XY1".
	 */
	static SLFragmentActivity openSchedule() throws Exception {
		serve("mobile.campus.example/UniversityWS/rest/schoolLife/getScheduleTypeList.json",
				"[{\"scheduleTypeCode\":\"A\",\"scheduleTypeName\":\"会议\"},"
						+ "{\"scheduleTypeCode\":\"B\",\"scheduleTypeName\":\"讲座\"}]");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SLFragmentActivity.class)
				.putExtra("ENTRY", "XY1")
				.putStringArrayListExtra("Sliding-List", new ArrayList<>(Arrays.asList("XY1", "XY2")));
		return Robolectric.buildActivity(SLFragmentActivity.class, intent).setup().get();
	}

	@Test
	public void scheduleTypesAsTabsWithRangesPagesAndDetail() throws Exception {
		serve(LIST + "0/A/0/10.json", list(item("1", "开学典礼", 1700049600000L, 1700136000000L),
				item("2", "运动会", 1700049600000L, 1700049600000L)));
		serve(LIST + "1/A/0/10.json", list(item("4", "周会", 1700049600000L, 1700049600000L)));
		SLFragmentActivity act = openSchedule();
		ViewGroup tabs = (ViewGroup) ((ViewGroup) act.findViewById(R.id.schedule_tab)).getChildAt(0);
		// A count of 3 means the header row plus the two items served for the month range of type
		// A.
		waitFor(() -> tabs.getChildCount() == 2 && page(act, "A") != null && page(act, "A").getCount() == 3);
		assertEquals("讲座", ((TextView) tabs.getChildAt(1)).getText().toString());
		ListView lv = page(act, "A");
		assertEquals(Arrays.asList("开学典礼", "运动会"), texts(lv, R.id.item_title));
		assertEquals(Arrays.asList("楼1", "楼2"), texts(lv, R.id.sl_address_text));
		assertTrue(texts(lv, R.id.sl_time_text).get(0).matches("2023-11-15.+2023-11-16"));

		// pull up: the next page is added; a failed pull first keeps the rows and asks for that page again
		PullToRefreshListView ptr = (PullToRefreshListView) lv.getParent();
		pullFails(ptr, 2);
		// Page 1 is served only after the failed pulls, so the new row can only come from a
		// repeated request for that same page.
		serve(LIST + "0/A/1/10.json", list(item("3", "毕业典礼", 1700049600000L, 1700049600000L)));
		// A negative distance pulls up from the end of the list.
		pull(ptr, -400);
		// Header plus the three rows: the first page is kept and the new page is added after it.
		waitFor(() -> page(act, "A").getCount() == 4);
		assertEquals("毕业典礼", texts(page(act, "A"), R.id.item_title).get(2));

		// week range
		tap(act.findViewById(R.id.title_radio_week));
		// The week reply replaces the month rows instead of being added to them.
		waitFor(() -> page(act, "A") != null && texts(page(act, "A"), R.id.item_title).equals(Arrays.asList("周会")));

		// a row opens its detail
		tap(shownRow(page(act, "A"), page(act, "A").getHeaderViewsCount()));
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(ScheduleDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("4", next.getStringExtra("CONTENT_CODE"));
		// Served before the detail activity starts, so the detail's first load finds the reply.
		serve(MO + "getSchedule/4.json", "{\"scheduleId\":\"4\",\"scheduleContent\":\"<p>周会内容</p>\"}");
		ScheduleDetailActivity detail = Robolectric.buildActivity(ScheduleDetailActivity.class, next).setup().get();
		WebView web = detail.findViewById(R.id.schedule_detail_webview);
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertEquals("<p>周会内容</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void emptyScheduleListShowsNoData() throws Exception {
		// Type A gets one item, so its page count becomes 2 with the header.
		serve(LIST + "0/A/0/10.json", list(item("1", "开学典礼", 1700049600000L, 1700049600000L)));
		serve(LIST + "0/B/0/10.json", list());
		SLFragmentActivity act = openSchedule();
		waitFor(() -> page(act, "B") != null && page(act, "A") != null && page(act, "A").getCount() == 2);
		// Two levels up from the ListView is the page view that holds both the list and the
		// no-data image.
		View b = (View) page(act, "B").getParent().getParent();
		assertEquals(View.VISIBLE, b.findViewById(R.id.img_no_data).getVisibility());
		assertEquals(View.GONE, b.findViewById(R.id.schedule_refresh_listview).getVisibility());
		View a = (View) page(act, "A").getParent().getParent();
		assertEquals(View.GONE, a.findViewById(R.id.img_no_data).getVisibility());
		// a reply without a list shows no data too
		serve(LIST + "0/B/0/10.json", "{}");
		SLFragmentActivity again = openSchedule();
		// Here the PullToRefreshListView becoming GONE is the sign that this page shows no data.
		waitFor(() -> page(again, "B") != null && ((View) page(again, "B").getParent()).getVisibility() == View.GONE);
	}
}
