/*
 * Robolectric tests of JobActivity, whose entry code picks the starting screen: today's job fairs
 * in a paged view (JY0), the hiring list with a type filter (JY2) and the week's fairs with a week
 * switch (JY3), plus the tab bar (JY1). Each test serves JSON for given request paths, starts the
 * activity and waits for the asynchronous load to fill the screen. It then checks the rows, a
 * failed pull that is retried, and the Intent sent to JobDetailFragmentActivity. Some tests start
 * that detail activity with the Intent to check its web content and labels.
 */
package com.dravovia.mobileuniversity.job;

import static com.dravovia.mobileuniversity.info.InfoTest.html;
import static com.dravovia.mobileuniversity.info.InfoTest.row;
import static com.dravovia.mobileuniversity.info.InfoTest.rows;
import static com.dravovia.mobileuniversity.info.InfoTest.shown;
import static com.dravovia.mobileuniversity.info.InfoTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.dravovia.mobileuniversity.AppTest;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class JobTest extends AppTest {

	/**
	 * Prefix for the job endpoints; each test appends a path such as
	 * getHiringList/<type>/<page>/<size>.json, for example getHiringList/-1/0/20.json for page 0
	 * of all types.
	 */
	static final String JOB = "mo.university.example/UniversityWS/rest/getJob/";
	static final String TODAY = "mobile.campus.example/UniversityWS/rest/getJob/getTodayJobFairList.json";

	/**
	 * Builds one fair object whose id and title are both id and whose address is "hall " plus id,
	 * so fair("w2") shows "hall w2" in a row.
	 */
	static String fair(String id) {
		return "{\"jobFairId\":\"" + id + "\",\"jobFairTitle\":\"" + id + "\",\"jobFairAddr\":\"hall " + id + "\"}";
	}

	static String hiring(String id) {
		return "{\"hiringId\":\"" + id + "\",\"hiringTitle\":\"" + id + "\",\"hiringTime\":\"t" + id + "\"}";
	}

	@Test
	public void todayFairsPageWithDotsAndOpenDetail() throws Exception {
		serve(TODAY, "{\"jobFairList\":[" + fair("f1") + "," + fair("f2") + "]}");
		serve(JOB + "getJobFair/f2.json", "{\"jobFairContent\":\"<p>fair</p>\",\"jobFairTime\":\"9:00\",\"jobFairAddr\":\"Hall\"}");
		JobActivity a = start(JobActivity.class, entry("JY0"));
		ViewPager p = a.findViewById(R.id.today_job_viewpager);
		RadioGroup dots = a.findViewById(R.id.today_job_radiogroup);
		// Two served fairs must give two pages; the dots are only checked once the adapter holds
		// both.
		waitFor(() -> p.getAdapter() != null && p.getAdapter().getCount() == 2);
		assertEquals(2, dots.getChildCount());
		p.setCurrentItem(1);
		// Moving to page 1 must check the dot whose id is 1, so this assertion holds only while
		// each dot's id equals its page index.
		assertEquals(1, dots.getCheckedRadioButtonId());
		View page = p.getChildAt(1);
		assertEquals("f2", text(page, R.id.today_job_tv_title));
		tap(page);
		Intent i = next(a);
		assertEquals("JOB_FAIR", i.getStringExtra("ENTRY"));
		assertEquals("f2", i.getStringExtra("JOB_ID"));
		JobDetailFragmentActivity d = start(JobDetailFragmentActivity.class, i);
		WebView w = d.findViewById(R.id.job_webview_detail);
		waitFor(() -> shadowOf(w).getLastLoadDataWithBaseURL() != null);
		assertEquals("<p>fair</p>", html(d, R.id.job_webview_detail));
		assertEquals(d.getString(R.string.job_detail_addr, "Hall"), text(d.getWindow().getDecorView(), R.id.job_tv_detail_addr));
		// A fair detail hides the title view, while the hiring detail at the end of the next test
		// shows it.
		assertEquals(View.GONE, d.findViewById(R.id.job_tv_detail_title).getVisibility());
	}

	@Test
	public void noFairTodayToastsAndFailedLoadShowsNoData() throws Exception {
		serve(TODAY, "{\"jobFairList\":[]}");
		JobActivity a = start(JobActivity.class, entry("JY1"));
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// An empty jobFairList must give both the "no fair" toast and the nodata view, not just
		// one of them.
		assertEquals(a.getString(R.string.job_fair_none), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, a.findViewById(R.id.nodata).getVisibility());
		// Deletes the file under data at the TODAY path, so the second launch's request, the
		// second one the server logs, gets no answer and must still end on the nodata view.
		new File(data, TODAY).delete();
		JobActivity b = start(JobActivity.class, entry("JY1"));
		waitFor(() -> server.requests().size() == 2);
		waitFor(() -> b.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
	}

	@Test
	public void jobInfoPagesFiltersByTypeAndOpensDetail() throws Exception {
		serve(JOB + "getHiringList/-1/0/20.json", "{\"hiringList\":[" + hiring("h1") + "," + hiring("h2") + "]}");
		serve(JOB + "getAllHiringTypeList.json", "[{\"hiringTypeName\":\"IT\",\"hiringTypeCode\":\"it\"}]");
		serve(JOB + "getHiringList/it/0/20.json", "{\"hiringList\":[" + hiring("h9") + "]}");
		serve(JOB + "getHiring/h9.json", "{\"hiringContent\":\"<p>hire</p>\",\"hiringTime\":\"2020\"}");
		JobActivity a = start(JobActivity.class, entry("JY2"));
		assertEquals(a.getString(R.string.job_msg), text(a.getWindow().getDecorView(), R.id.title_tv));
		PullToRefreshListView list = a.findViewById(R.id.job_listview_info);
		// Page 0 holds the two served hirings; the type segment -1 stands for no chosen type.
		waitFor(() -> rows(list) == 2);
		assertEquals("th2", text(row(list, 1), R.id.job_tv_info_time));
		// page 1 fails first: the rows stay, and the next pull asks for page 1 again
		pullFails(list, 2);
		serve(JOB + "getHiringList/-1/1/20.json", "{\"hiringList\":[" + hiring("h3") + "]}");
		pull(list, -400);
		waitFor(() -> rows(list) == 3);
		tap(a.findViewById(R.id.title_img_sliding));
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView types = pop.getContentView().findViewById(R.id.job_listview_filter);
		// Only one type is served, but the filter list counts two because row 0 is the added "all
		// types" entry checked just below.
		waitFor(() -> types.getAdapter().getCount() == 2);
		assertEquals(a.getString(R.string.job_all_type), text(types.getAdapter().getView(0, null, types), R.id.job_tv_filter_name));
		// Choosing IT must reload page 0 with type code it, which holds only h9, so the list drops
		// to one row.
		tap(shownRow(types, 1));
		waitFor(() -> rows(list) == 1);
		assertTrue(((ImageView) types.getAdapter().getView(1, null, types).findViewById(R.id.job_img_filter_choosen)).getDrawable() != null);
		int n = server.requests().size();
		// Starts a refresh to prove the chosen type stays in effect: the first request after n
		// must still carry type it and page 0.
		list.setRefreshing(false);
		waitFor(() -> server.requests().size() > n);
		assertTrue(server.requests().get(n).path.contains("/it/0/"));
		tap(shown(list, 0));
		Intent i = next(a);
		assertEquals("JOB_INFO", i.getStringExtra("ENTRY"));
		// The hiring detail is keyed by its title, here "h9", while a fair detail is keyed by
		// JOB_ID.
		assertEquals("h9", i.getStringExtra("JOB_TITLE"));
		JobDetailFragmentActivity d = start(JobDetailFragmentActivity.class, i);
		waitFor(() -> shadowOf((WebView) d.findViewById(R.id.job_webview_detail)).getLastLoadDataWithBaseURL() != null);
		assertEquals("h9", text(d.getWindow().getDecorView(), R.id.job_tv_detail_title));
		assertEquals("<p>hire</p>", html(d, R.id.job_webview_detail));
	}

	@Test
	public void jobFairsOfAWeekWithWeekBack() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		long now = System.currentTimeMillis();
		serve(JOB + "getWeekJobFairList/" + f.format(new Date(now)) + "/0/20.json", "{\"jobFairList\":[" + fair("w1") + "," + fair("w2") + "]}");
		// 7 * 86400000 ms is one week, so this serves the list for the date one week before today,
		// which the left arrow must load.
		serve(JOB + "getWeekJobFairList/" + f.format(new Date(now - 7 * 86400000L)) + "/0/20.json", "{\"jobFairList\":[" + fair("w0") + "]}");
		JobActivity a = start(JobActivity.class, entry("JY3"));
		PullToRefreshListView list = a.findViewById(R.id.job_listview_job_fair_info);
		waitFor(() -> rows(list) == 2);
		assertEquals("hall w2", text(row(list, 1), R.id.job_tv_info_time));
		pullFails(list, 2);
		serve(JOB + "getWeekJobFairList/" + f.format(new Date(now)) + "/1/20.json", "{\"jobFairList\":[" + fair("w3") + "]}");
		pull(list, -400);
		waitFor(() -> rows(list) == 3);
		String week = text(a.getWindow().getDecorView(), R.id.job_tv_week);
		tap(a.findViewById(R.id.job_img_left_arrow));
		// The week label must change as soon as the arrow is tapped, before the one-row list of
		// the earlier week arrives.
		assertNotEquals(week, text(a.getWindow().getDecorView(), R.id.job_tv_week));
		waitFor(() -> rows(list) == 1);
		tap(shown(list, 0));
		Intent i = next(a);
		assertEquals("JOB_FAIR", i.getStringExtra("ENTRY"));
		assertEquals("w0", i.getStringExtra("JOB_ID"));
		assertTrue(i.getComponent().getClassName().endsWith("JobDetailFragmentActivity"));
	}

	@Test
	public void tabsSwitchAndFilterShowsOnlyOnJobInfo() throws Exception {
		JobActivity a = start(JobActivity.class, entry("JY1"));
		View filter = a.findViewById(R.id.title_img_sliding);
		// The filter button appears only on the hiring tab; it is hidden again on the fair tab.
		assertEquals(View.GONE, filter.getVisibility());
		tap(a.findViewById(R.id.job_info_radio));
		assertEquals(View.VISIBLE, filter.getVisibility());
		waitFor(() -> a.getSupportFragmentManager().findFragmentById(R.id.job_fragment) instanceof JobInfoFragment);
		tap(a.findViewById(R.id.job_fair_info_radio));
		assertEquals(View.GONE, filter.getVisibility());
		assertEquals(a.getString(R.string.job_meeting_msg), text(a.getWindow().getDecorView(), R.id.title_tv));
		waitFor(() -> a.getSupportFragmentManager().findFragmentById(R.id.job_fragment) instanceof JobFairInfoFragment);
		JobActivity b = start(JobActivity.class, entry("JY9"));
		waitFor(() -> true);
		// JY9 matches no tab, so job_fragment must stay empty.
		assertEquals(null, b.getSupportFragmentManager().findFragmentById(R.id.job_fragment));
	}
}
