/*
 * Tests for the info screens: the info grid, the column fragments for research news, recruitment,
 * enrolment, bidding, news and talks, the detail screen and the search result screen. Each test
 * gets the JSON or SOAP replies for the paths a column fetches ready, starts the column activity
 * with an intent from column, waits for rows, pulls for later pages and opens a detail from the
 * started intent. The static helpers row, shown, rows, text and html read pull lists and web views
 * while leaving out list headers, and page finds the list inside a two-kind pager. Later tests
 * also check reload after failure, an empty result, switching columns from the menu, recreation
 * and paging after a failed refresh.
 */
package com.dravovia.mobileuniversity.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.AppTest;
import com.dravovia.mobileuniversity.hr.HRFragmentActivity;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class InfoTest extends AppTest {

	static final String RI = "mo.campus.example/UniversityWS/rest/researchInformation/";

	/** Starts a from the intent its caller gives. */
	/** The intent the info grid gives a column. */
	static Intent column(String code) {
		// Every column gets the same seven codes in this fixed order, which is also the order the
		// grid puts a served subset into.
		return entry(code).putStringArrayListExtra("Sliding-List", new ArrayList<>(Arrays.asList("ZX5", "ZX1", "ZX7", "ZX3", "ZX2", "ZX4", "ZX6")));
	}

	/** Row i (header left out) of a pull list, as its adapter makes it. */
	public static View row(View list, int i) {
		ListView lv = ((PullToRefreshListView) list).getRefreshableView();
		// The list's adapter counts header rows too, so the header count is added to i; a null
		// convertView makes the adapter build a fresh row and not return a shown one.
		return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
	}

	/** Row i (header left out) of a pull list as the list shows it. */
	public static View shown(View list, int i) {
		ListView lv = ((PullToRefreshListView) list).getRefreshableView();
		return shownRow(lv, i + lv.getHeaderViewsCount());
	}

	public static int rows(View list) {
		ListView lv = ((PullToRefreshListView) list).getRefreshableView();
		// Header rows are subtracted, so an empty list gives 0 and not the header count.
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount();
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	public static String html(Activity a, int id) {
		// Returns the data of the last loadDataWithBaseURL call; tests first wait until such a
		// call has happened.
		return shadowOf((WebView) a.findViewById(id)).getLastLoadDataWithBaseURL().data;
	}

	static String news(String id, String title) {
		return "{\"researchNewsId\":\"" + id + "\",\"researchNewsTitle\":\"" + title + "\",\"researchNewsTime\":\"0\"}";
	}

	@Test
	public void gridOffersReloadThenOpensColumn() throws Exception {
		String path = "mo.campus.example/UniversityWS/rest/systemSet/getFunctionSubScribe/7/ZX0.json";
		// Removing any response at this path makes the first grid load fail and show the failure
		// dialog.
		new File(data, path).delete();
		InfoHomeActivity a = start(InfoHomeActivity.class, entry("ZX0"));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("数据加载失败", shadowOf(d).getMessage().toString());
		// ZX9 is not among the seven column codes and is dropped, so the grid shows three cells,
		// ordered ZX5, ZX1, ZX3 as in column and not as served.
		serve(path, "[{\"subscribeCode\":\"ZX1\"},{\"subscribeCode\":\"ZX3\"},{\"subscribeCode\":\"ZX5\"},{\"subscribeCode\":\"ZX9\"}]");
		tap(d.getButton(AlertDialog.BUTTON_POSITIVE));
		GridView g = a.findViewById(R.id.universityoverview_gridview_main);
		waitFor(() -> g.getAdapter().getCount() == 3);
		// Row 1 of that order is ZX1, and the sliding list handed on holds only the three shown
		// codes.
		tap(shownRow(g, 1));
		Intent i = next(a);
		assertEquals(InfoFragmentActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("ZX1", i.getStringExtra("ENTRY"));
		assertEquals(Arrays.asList("ZX5", "ZX1", "ZX3"), i.getStringArrayListExtra("Sliding-List"));
		tap(a.findViewById(R.id.universityoverview_img_title_back));
		assertTrue(a.isFinishing());
	}

	@Test
	public void researchNewsPagesAndDetail() throws Exception {
		serve(RI + "getResearchNewsList/-1/0/20.json", "{\"researchNews\":[" + news("7", "A") + "," + news("8", "B") + "]}");
		serve(RI + "getResearchNewsList/-1/1/20.json", "{\"researchNews\":[" + news("9", "C") + "]}");
		// Detail content for item "8", the second row, which is the one tapped below.
		serve(RI + "getResearchNews/8.json", "{\"researchNewsContent\":\"x<br />&nbsp;<br />y\"}");
		InfoFragmentActivity a = start(InfoFragmentActivity.class, column("ZX1"));
		View list = a.findViewById(R.id.info_refresh_list_news);
		waitFor(() -> rows(list) == 2);
		pull(list, -400);
		waitFor(() -> rows(list) == 3);
		assertEquals("C", text(row(list, 2), R.id.info_tv_news_list_title));
		tap(shown(list, 1));
		Intent i = next(a);
		assertEquals("ZX1", i.getStringExtra("ENTRY"));
		assertEquals("8", i.getStringExtra("DETAIL_ID"));
		InfoDetailFragmentActivity d = start(InfoDetailFragmentActivity.class, i);
		assertEquals("B", text(d.getWindow().getDecorView(), R.id.info_tv_news_detail));
		waitFor(() -> shadowOf((WebView) d.findViewById(R.id.info_webview_news_detail)).getLastLoadDataWithBaseURL() != null);
		// The break, non-breaking space and break between x and y come out as a paragraph break,
		// so the page holds "x<p>y".
		assertTrue(html(d, R.id.info_webview_news_detail).contains("x<p>y"));
		tap(d.findViewById(R.id.web_footer_img_zoomout));
		// A single tap on the zoom-out button leaves the web view with a text zoom of 150.
		assertEquals(150, ((WebView) d.findViewById(R.id.info_webview_news_detail)).getSettings().getTextZoom());
	}

	@Test
	public void hrSearchListsMatchingNews() throws Exception {
		serve(RI + "getResearchNewsList/solar cell/0/20.json", "{\"researchNews\":[" + news("1", "AI a") + "," + news("2", "AI b") + "]}");
		HRFragmentActivity h = start(HRFragmentActivity.class, entry("RS1"));
		EditText e = h.findViewById(R.id.search_edit);
		e.setText("solar cell");
		e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent i = next(h);
		assertEquals("solar cell", i.getStringExtra("KEY_WORD"));
		InfoNewsSearchResultActivity a = start(InfoNewsSearchResultActivity.class, i);
		View list = a.findViewById(R.id.info_refresh_list_search_result);
		waitFor(() -> rows(list) == 2);
		assertEquals("AI b", text(row(list, 1), R.id.info_tv_news_list_title));
		assertEquals("solar cell", text(a.getWindow().getDecorView(), R.id.title_tv));
	}

	/** The pull list of page i of a kind pager (deadline / publish date). */
	static View page(ViewPager p, int i) {
		// Child i of the pager is taken as page i, which the waits below make sure by requiring
		// exactly two children.
		return p.getChildAt(i).findViewById(R.id.employ_info_list);
	}

	static String emp(String id, String end, String pub) {
		return "{\"recruitmentInformationId\":\"" + id + "\",\"recruitmentInformationTitle\":\"" + id
				+ "\",\"endDate\":\"" + end + "\",\"publishDate\":\"" + pub + "\"}";
	}

	@Test
	public void recruitmentByDeadlineAndPublishDate() throws Exception {
		serve(RI + "getRecruitmentInformationList/1/0/20.json", "{\"recruitmentInformationList\":["
				+ emp("r1", "2001-01-01", "2000-12-01") + "," + emp("r2", "2099-01-01", "2000-12-03") + "]}");
		serve(RI + "getRecruitmentInformationList/2/0/20.json", "{\"recruitmentInformationList\":["
				+ emp("r3", "2099-01-02", "2000-12-05") + "," + emp("r4", "2099-01-03", "2000-12-04") + "]}");
		serve(RI + "getRecruitmentInformation/r2.json", "{\"recruitmentInformationTitle\":\"R2\",\"publishDate\":\"2000-12-03\","
				+ "\"endDate\":\"2099-01-01\",\"recruitmentInformationContent\":\"<p>job</p>\"}");
		InfoFragmentActivity a = start(InfoFragmentActivity.class, column("ZX2"));
		ViewPager p = a.findViewById(R.id.info_kind_pager);
		// Kind 1 is the deadline list and kind 2 the publish-date list, each served with two items
		// on page 0.
		waitFor(() -> p.getChildCount() == 2 && rows(page(p, 0)) == 2 && rows(page(p, 1)) == 2);
		// The deadline page shows endDate: row 1 is r2, so it shows 2099-01-01.
		assertEquals("2099-01-01", text(row(page(p, 0), 1), R.id.employ_info_date));
		tap(a.findViewById(R.id.info_kind_publish));
		assertEquals(1, p.getCurrentItem());
		// The publish page shows publishDate, and its row 0 is r3 with 2000-12-05.
		assertEquals("2000-12-05", text(row(page(p, 1), 0), R.id.employ_info_date));
		tap(a.findViewById(R.id.info_kind_deadline));
		// Switching back to the deadline tab before tapping makes row 1 r2, whose detail is
		// served.
		tap(shown(page(p, 0), 1));
		Intent i = next(a);
		assertEquals("ZX2", i.getStringExtra("ENTRY"));
		InfoDetailFragmentActivity d = start(InfoDetailFragmentActivity.class, i);
		waitFor(() -> text(d.getWindow().getDecorView(), R.id.news_info_title).equals("R2"));
		// The info line puts the publish date before the end date, each after its own label.
		assertEquals("发布：2000-12-03 截止：2099-01-01", text(d.getWindow().getDecorView(), R.id.news_info_text));
		assertTrue(html(d, R.id.news_content_web).contains("<p>job</p>"));
	}

	@Test
	public void enrolmentByDeadlineAndPublishDate() throws Exception {
		serve(RI + "getEnrollmentList/1/0/20.json", "{\"enrollmentList\":[{\"enrollmentId\":\"e1\",\"enrollmentTitle\":\"E1\","
				+ "\"enrollmentType\":1,\"enrollmentTime\":1000000000000},{\"enrollmentId\":\"e2\",\"enrollmentTitle\":\"E2\"}]}");
		serve(RI + "getEnrollmentList/2/0/20.json", "{\"enrollmentList\":[{\"enrollmentTitle\":\"E3\"},{\"enrollmentTitle\":\"E4\"}]}");
		serve(RI + "getEnrollment/e1.json", "{\"enrollmentContent\":\"<p>enrol</p>\"}");
		InfoFragmentActivity a = start(InfoFragmentActivity.class, column("ZX3"));
		assertEquals(a.getString(R.string.zsxx), text(a.getWindow().getDecorView(), R.id.title_tv));
		ViewPager p = a.findViewById(R.id.info_kind_pager);
		waitFor(() -> p.getChildCount() == 2 && rows(page(p, 0)) == 2 && rows(page(p, 1)) == 2);
		assertEquals("E4", text(row(page(p, 1), 1), R.id.employ_info_text));
		// An enrolmentTime of 1000000000000 ms falls on 2001-09-09, the date row 0 must show.
		assertEquals("2001-09-09", text(row(page(p, 0), 0), R.id.employ_info_date));
		tap(shown(page(p, 0), 0));
		Intent i = next(a);
		assertEquals("ZX3", i.getStringExtra("ENTRY"));
		// Item e1 has enrollmentType 1, and it is passed on as the text "1".
		assertEquals("1", i.getStringExtra("type"));
		InfoDetailFragmentActivity d = start(InfoDetailFragmentActivity.class, i);
		WebView w = d.findViewById(R.id.news_content_web);
		waitFor(() -> shadowOf(w).getLastLoadDataWithBaseURL() != null);
		// Enrolment content is loaded against this fixed base URL, with the served HTML left as it
		// is.
		assertEquals("http://yz.campus.example", shadowOf(w).getLastLoadDataWithBaseURL().baseUrl);
		assertEquals("<p>enrol</p>", html(d, R.id.news_content_web));
	}

	static String bid(String id, long time) {
		return "{\"biddingId\":\"" + id + "\",\"biddingTitle\":\"" + id + "\",\"biddingPublishTime\":" + time + "}";
	}

	@Test
	public void biddingTypesAsTabsWithPagedLists() throws Exception {
		serve(RI + "getAllBiddingType.json", "[{\"biddingTypeCode\":\"g\",\"biddingTypeName\":\"Goods\"},"
				+ "{\"biddingTypeCode\":\"s\",\"biddingTypeName\":\"Service\"},{\"biddingTypeCode\":\"w\",\"biddingTypeName\":\"Works\"}]");
		// 4102488000000 ms falls on 2100-01-01, and a publish time of 0 makes the row show the
		// fixed text asserted for b2 in place of a date.
		serve(RI + "getBiddingByType/g/0/20.json", "{\"biddingList\":[" + bid("b1", 4102488000000L) + "," + bid("b2", 0) + "]}");
		serve(RI + "getBiddingByType/g/1/20.json", "{\"biddingList\":[" + bid("b3", 0) + "]}");
		serve(RI + "getBidding/b1.json", "{\"biddingTitle\":\"B1\",\"biddingPublishTime\":4102488000000,"
				+ "\"biddingFrom\":\"Office\",\"biddingContent\":\"<p>bid</p>\"}");
		InfoFragmentActivity a = start(InfoFragmentActivity.class, column("ZX4"));
		TabLayout t = a.findViewById(R.id.tablayout);
		// One tab per served bidding type: three types give three tabs, named by biddingTypeName.
		waitFor(() -> t.getTabCount() == 3);
		assertEquals("Service", t.getTabAt(1).getText().toString());
		ViewPager p = a.findViewById(R.id.pager);
		waitFor(() -> p.getChildCount() > 0 && rows(page(p, 0)) == 2);
		View list = page(p, 0);
		assertEquals("2100-01-01", text(row(list, 0), R.id.employ_info_date));
		assertEquals("已截止", text(row(list, 1), R.id.employ_info_date));
		pull(list, -400);
		waitFor(() -> rows(list) == 3);
		tap(shown(list, 0));
		Intent i = next(a);
		assertEquals("ZX4", i.getStringExtra("ENTRY"));
		assertEquals("b1", i.getStringExtra("DETAIL_ID"));
		InfoDetailFragmentActivity d = start(InfoDetailFragmentActivity.class, i);
		waitFor(() -> text(d.getWindow().getDecorView(), R.id.news_info_title).equals("B1"));
		// The info line is the publish date followed by the labelled biddingFrom source.
		assertEquals("2100-01-01 来源：Office", text(d.getWindow().getDecorView(), R.id.news_info_text));
		assertTrue(html(d, R.id.news_content_web).contains("<p>bid</p>"));
		// the paged tab, swiped two tabs away and back, shows its first page again
		p.setCurrentItem(2, false);
		p.setCurrentItem(0, false);
		waitFor(() -> rows(page(p, p.getChildCount() - 1)) == 2);
		// Recreating the activity must load the first bidding tab's list again.
		InfoFragmentActivity b = Robolectric.buildActivity(InfoFragmentActivity.class, column("ZX4")).setup().recreate().get();
		ViewPager q = b.findViewById(R.id.pager);
		waitFor(() -> q.getChildCount() > 0 && rows(page(q, 0)) == 2);
	}

	static String wb(String id) {
		// The summary has a leading space that the list row drops, so it shows "sum <id>".
		return "{\"wbnewsid\":\"" + id + "\",\"wbtitle\":\"" + id + "\",\"wbsummary\":\" sum " + id + "\"}";
	}

	/** Opens column code, waits for its two news rows, taps the second and returns the detail started. */
	InfoDetailFragmentActivity newsColumn(String code, String tree) throws Exception {
		serve("mo.campus.example/UniversityWS/rest/news/getNewsList/" + tree + "/0/20.json", "[" + wb(code + "a") + "," + wb(code + "b") + "]");
		serve("mo.campus.example/UniversityWS/rest/news/getNewsContent/" + code + "b.json", "{\"wbtitle\":\"T\",\"wbcontent\":\"<p>c</p>\","
				+ "\"wbsourcename\":\"Press\",\"wbdate\":\"2020-01-01\"}");
		InfoFragmentActivity a = start(InfoFragmentActivity.class, column(code));
		PullToRefreshListView list = a.findViewById(R.id.listView);
		waitFor(() -> rows(list) == 2);
		// Page 1 is served only after page 0 shows, and the pull up then adds its single item as
		// row 3.
		serve("mo.campus.example/UniversityWS/rest/news/getNewsList/" + tree + "/1/20.json", "[" + wb(code + "c") + "]");
		pull(list, -400);
		waitFor(() -> rows(list) == 3);
		View r = row(list, 1);
		assertEquals("sum " + code + "b", text(r, R.id.news_info_text));
		tap(shown(list, 1));
		Intent i = next(a);
		assertEquals(code, i.getStringExtra("ENTRY"));
		assertEquals(code + "b", i.getStringExtra("DETAIL_ID"));
		InfoDetailFragmentActivity d = start(InfoDetailFragmentActivity.class, i);
		waitFor(() -> text(d.getWindow().getDecorView(), R.id.news_content_title_text).equals("T"));
		assertEquals("来源：Press 2020-01-01", text(d.getWindow().getDecorView(), R.id.news_info_text));
		// Detail paragraphs are given a two-em text indent.
		assertTrue(html(d, R.id.news_content_web).contains("<p style=\"text-indent: 2em\">c</p>"));
		return d;
	}

	@Test
	public void universityNewsAndMediaOpenNewsDetail() throws Exception {
		newsColumn("ZX5", "1033");
		newsColumn("ZX6", "1014");
	}

	static void soap(String method, String json) throws Exception {
		// Wraps the JSON as the out element of a SOAP body, at the path named after the method.
		serve("meeting.example/MeetingnoticeService.ws/" + method + ".xml", "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<s:Body><r><out>" + json + "</out></r></s:Body></s:Envelope>");
	}

	static String talk(String id) {
		return "{\"id\":\"" + id + "\",\"title\":\"talk" + id + "\",\"date\":\"2020-05-06 10:00:00\"}";
	}

	@Test
	public void talksPageOverSoapAndOpenDetail() throws Exception {
		soap("MeetingNoticeList", "{\"notices\":[" + talk("11") + "," + talk("12") + "]}");
		soap("MeetingNoticeinfo", "{\"title\":\"Big talk\",\"address\":\"Hall 1\",\"lecturername\":\"Prof Li\"}");
		InfoFragmentActivity a = start(InfoFragmentActivity.class, column("ZX7"));
		View list = a.findViewById(R.id.info_refresh_list_news);
		waitFor(() -> rows(list) == 2);
		// The talk list counts pages from 1, with 20 a page, in the first request body; the next
		// pull asks for page 2.
		assertTrue(server.requests().get(0).body.contains("<in0>1</in0><in1>20</in1>"));
		// Only the date part of the talk's date-time is shown in the row.
		assertEquals("2020-05-06", text(row(list, 0), R.id.info_tv_news_list_time));
		soap("MeetingNoticeList", "{\"notices\":[" + talk("13") + "]}");
		pull(list, -400);
		waitFor(() -> rows(list) == 3);
		assertTrue(server.requests().get(1).body.contains("<in0>2</in0>"));
		tap(shown(list, 1));
		Intent i = next(a);
		assertEquals("12", i.getStringExtra("DETAIL_ID"));
		InfoDetailFragmentActivity d = start(InfoDetailFragmentActivity.class, i);
		// The detail comes from the info call, and its address and lecturer go into the web
		// content.
		waitFor(() -> text(d.getWindow().getDecorView(), R.id.news_info_text).equals("Big talk"));
		String h = html(d, R.id.news_content_web);
		assertTrue(h.contains("Hall 1") && h.contains("Prof Li"));
	}

	@Test
	public void menuSwitchesColumnsAndEmptyDataShowsNoData() throws Exception {
		// No bidding types come back, so the no-data view shows and the tab strip is hidden.
		serve(RI + "getAllBiddingType.json", "[]");
		Intent in = entry("ZX4").putStringArrayListExtra("Sliding-List", new ArrayList<>(Arrays.asList("ZX4", "ZX3")));
		InfoFragmentActivity a = start(InfoFragmentActivity.class, in);
		waitFor(() -> a.findViewById(R.id.nodate).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, a.findViewById(R.id.tablayout).getVisibility());
		// The menu list is reached by a fixed child path in the sliding menu; it holds one row
		// more than the two codes, with row 0 leading back to the home screen.
		ListView menu = (ListView) ((ViewGroup) a.getSlidingMenu().getChildAt(1)).getChildAt(0);
		assertEquals(3, menu.getAdapter().getCount());
		tap(a.findViewById(R.id.title_img_sliding));
		assertTrue(a.getSlidingMenu().isMenuShowing());
		// Row 2 is ZX3, which swaps in the enrolment fragment under the tag "ZX3", sets the title
		// and closes the menu.
		tap(shownRow(menu, 2));
		assertEquals(a.getString(R.string.zsxx), text(a.getWindow().getDecorView(), R.id.title_tv));
		waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("ZX3") instanceof EnrollInfoNewFragment);
		assertTrue(!a.getSlidingMenu().isMenuShowing());
		tap(a.findViewById(R.id.title_img_sliding));
		// Row 0 starts the home screen and finishes this activity.
		tap(shownRow(menu, 0));
		assertTrue(next(a).getComponent().getClassName().endsWith("home.HomeActivity"));
		assertTrue(a.isFinishing());

		// No detail is served for id "none", so the no-data view shows and the web view is hidden.
		InfoDetailFragmentActivity d = start(InfoDetailFragmentActivity.class, entry("ZX1").putExtra("DETAIL_ID", "none"));
		waitFor(() -> d.findViewById(R.id.nodate).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, d.findViewById(R.id.info_webview_news_detail).getVisibility());
		InfoNewsSearchResultActivity r = start(InfoNewsSearchResultActivity.class, new Intent().putExtra("KEY_WORD", "zz"));
		waitFor(() -> r.findViewById(R.id.nodate).getVisibility() == View.VISIBLE);
	}

	@Test
	public void recreatedActivityKeepsOneColumn() throws Exception {
		serve(RI + "getResearchNewsList/-1/0/20.json", "{\"researchNews\":[" + news("7", "A") + "]}");
		org.robolectric.android.controller.ActivityController<InfoFragmentActivity> c =
				Robolectric.buildActivity(InfoFragmentActivity.class, column("ZX1")).setup();
		InfoFragmentActivity a = c.get();
		ListView menu = (ListView) ((ViewGroup) a.getSlidingMenu().getChildAt(1)).getChildAt(0);
		tap(a.findViewById(R.id.title_img_sliding));
		// Row 0 is the home entry, so row 4 is the fourth column code, ZX3.
		tap(shownRow(menu, 4));
		waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("ZX3") != null);
		InfoFragmentActivity b = c.recreate().get();
		idle();
		int inContainer = 0;
		// Counts the fragments sitting in the column container after recreation; more than one
		// would mean a fresh fragment was added over the restored one.
		for (android.support.v4.app.Fragment f : b.getSupportFragmentManager().getFragments()) {
			if (f.getId() == R.id.info_fragment) inContainer++;
		}
		assertEquals(1, inContainer);
		assertTrue(b.getSupportFragmentManager().findFragmentById(R.id.info_fragment) instanceof EnrollInfoNewFragment);
		assertEquals(b.getString(R.string.zsxx), text(b.getWindow().getDecorView(), R.id.title_tv));
	}

	@Test
	public void failedRefreshThenPullUpAddsNoDuplicates() throws Exception {
		failedRefreshThenPullUp("ZX5", "1033");
		failedRefreshThenPullUp("ZX6", "1014");
	}

	void failedRefreshThenPullUp(String code, String treeId) throws Exception {
		String tree = "mo.campus.example/UniversityWS/rest/news/getNewsList/" + treeId + "/";
		serve(tree + "0/20.json", "[" + wb("a") + "," + wb("b") + "]");
		serve(tree + "1/20.json", "[" + wb("c") + "]");
		InfoFragmentActivity a = start(InfoFragmentActivity.class, column(code));
		PullToRefreshListView list = a.findViewById(R.id.listView);
		waitFor(() -> rows(list) == 2);
		// The short sleep and idle let any late result of the first load land before paging
		// starts.
		Thread.sleep(300);
		idle();
		pull(list, -400);
		waitFor(() -> rows(list) == 3);
		// Removing page 0 makes the refresh below fail.
		new File(data, tree + "0/20.json").delete();
		server.requests().clear();
		// The list is scrolled to its top first, so the pull down that follows is taken as a
		// refresh.
		list.getRefreshableView().scrollListBy(-10000);
		frame();
		pull(list, 400);
		waitFor(() -> server.requests().size() == 1);
		Thread.sleep(300);
		idle();
		// The failed refresh keeps the three rows already shown.
		assertEquals(3, rows(list));
		server.requests().clear();
		pull(list, -400);
		waitFor(() -> server.requests().size() == 1);
		Thread.sleep(300);
		idle();
		assertEquals(3, rows(list));
		// After the failed refresh the next pull up still asks for page 2, not page 1 again, and
		// page 2 adds nothing, so no row is duplicated.
		assertTrue(server.requests().get(0).path.endsWith("/" + treeId + "/2/20.json"));
	}

	@Test
	public void enrolmentRefreshThenPullUpShowsPageOneAgain() throws Exception {
		serve(RI + "getEnrollmentList/1/0/20.json", "{\"enrollmentList\":[{\"enrollmentTitle\":\"E1\"},{\"enrollmentTitle\":\"E2\"}]}");
		serve(RI + "getEnrollmentList/1/1/20.json", "{\"enrollmentList\":[{\"enrollmentTitle\":\"E3\"}]}");
		serve(RI + "getEnrollmentList/2/0/20.json", "{\"enrollmentList\":[]}");
		InfoFragmentActivity a = start(InfoFragmentActivity.class, column("ZX3"));
		ViewPager p = a.findViewById(R.id.info_kind_pager);
		waitFor(() -> p.getChildCount() == 2 && rows(page(p, 0)) == 2);
		View list = page(p, 0);
		pull(list, -400);
		waitFor(() -> rows(list) == 3);
		// The pull down refreshes from page 0 and drops the paged row, leaving two.
		pull(list, 400);
		waitFor(() -> rows(list) == 2);
		// After the refresh, pulling up fetches page 1 again, so E3 comes back as row 2.
		pull(list, -400);
		waitFor(() -> rows(list) == 3);
		assertEquals("E3", text(row(list, 2), R.id.employ_info_text));
	}
}
