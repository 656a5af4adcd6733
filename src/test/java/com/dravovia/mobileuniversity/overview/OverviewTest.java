/*
 * Covers the university-overview screens under Robolectric. Each test registers JSON replies under
 * one of four REST prefixes or a full path, starts a screen with the extras it reads, waits for
 * its list, grid or WebView to fill, and asserts on rows, titles and the intents a tap starts. The
 * screens chain: the grid opens team lists, a team list opens faculty, teacher, famous-teacher or
 * supervisor lists, those open the person detail, and the person's photo opens an image screen.
 * The static data, count, row and text helpers here handle lists wrapped with a pull-to-refresh
 * header, while serve, start, tap, shownRow, next and waitFor come from AppTest.
 */
package com.dravovia.mobileuniversity.overview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.AppTest;
import com.dravovia.mobileuniversity.home.adapter.LeftMenuAdapter;
import com.dravovia.mobileuniversity.home.model.HomeItem;
import com.dravovia.mobileuniversity.overview.model.YuanshiDetailBean;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class OverviewTest extends AppTest {

	/**
	 * The screens request from different hosts under the same path. API serves school pages and
	 * faculty, MU serves academicians, scholars, professors and tutor subjects, CM serves teams
	 * and per-category staff, and MO serves departments.
	 */
	static final String API = "api.campus.example/NewUniversityWS/rest/mobileOverview/";
	static final String MU = "mo.university.example/NewUniversityWS/rest/mobileOverview/";
	static final String CM = "campus-mobile.example/NewUniversityWS/rest/mobileOverview/";
	static final String MO = "mo.campus.example/NewUniversityWS/rest/mobileOverview/";

	/** The list's own adapter, without the header a pull-to-refresh list adds. */
	public static ListAdapter data(ListView lv) {
		ListAdapter a = lv.getAdapter();
		// A list with header views wraps its adapter in HeaderViewListAdapter. Unwrapping it makes
		// positions and counts cover only the data rows.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	public static int count(ListView lv) {
		// Zero while no adapter is set, so waitFor can poll before the first load ends.
		return data(lv) == null ? 0 : data(lv).getCount();
	}

	/** Row i of the list as the adapter makes it. */
	public static View row(ListView lv, int i) {
		// Builds a fresh row with no view to recycle, so it reflects the adapter's current data
		// without layout.
		return data(lv).getView(i, null, lv);
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void overviewGridOpensSubColumns() throws Exception {
		// Three subscription codes give two grid cells; ZZ9 is dropped.
		serve("mo.campus.example/UniversityWS/rest/systemSet/getFunctionSubScribe/7/GK0.json",
				"[{\"subscribeCode\":\"GK1\"},{\"subscribeCode\":\"GK3\"},{\"subscribeCode\":\"ZZ9\"}]");
		HomeActivity a = start(HomeActivity.class, new Intent().putExtra("ENTRY", "GK0"));
		GridView grid = a.findViewById(R.id.universityoverview_gridview_main);
		waitFor(() -> grid.getAdapter().getCount() == 2);
		tap(shownRow(grid, 1));
		Intent i = next(a);
		assertEquals(TeamListActivity.class.getName(), i.getComponent().getClassName());
		// The second cell is GK3. It opens the team list with Content-type 3 and a Sliding-List of
		// home followed by the kept codes in order.
		assertEquals(3, i.getIntExtra("Content-type", 0));
		assertEquals(Arrays.asList("home", "GK1", "GK3"), i.getStringArrayListExtra("Sliding-List"));
	}

	@Test
	public void overviewGridFailedLoadOffersReload() throws Exception {
		serve("mo.campus.example/UniversityWS/rest/systemSet/getFunctionSubScribe/7/GK0.json", "error");
		HomeActivity a = start(HomeActivity.class, new Intent().putExtra("ENTRY", "GK0"));
		// An unparsable reply raises the load_error dialog. Its negative button reloads, so a
		// reply registered first fills the grid with one cell on retry.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.load_error), shadowOf(d).getMessage().toString());
		serve("mo.campus.example/UniversityWS/rest/systemSet/getFunctionSubScribe/7/GK0.json",
				"[{\"subscribeCode\":\"GK2\"}]");
		tap(d.getButton(DialogInterface.BUTTON_NEGATIVE));
		GridView grid = a.findViewById(R.id.universityoverview_gridview_main);
		waitFor(() -> grid.getAdapter().getCount() == 1);
	}

	@Test
	public void schoolHistoryShowsHtmlZoomAndMenu() throws Exception {
		// Content-type 2 requests introByType/1, and Content-type 1 requests introByType/0 later.
		// Only code 0 gets htmlContent shown, as failedLoadsShowNoData checks.
		serve(API + "introByType/1", "{\"code\":\"0\",\"htmlContent\":\"<p>history</p>\"}");
		SchoolInfoActivity a = start(SchoolInfoActivity.class, new Intent().putExtra("Content-type", 2)
				.putStringArrayListExtra("Sliding-List", new ArrayList<>(Arrays.asList("home", "GK1", "GK2", "ZY1"))));
		WebView web = a.findViewById(R.id.universityoverview_webview_overview);
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertEquals("<p>history</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
		assertEquals(a.getString(R.string.university_history),
				((TextView) a.findViewById(R.id.universityoverview_tv_title_text)).getText().toString());
		// Tapping overview_img_footer_zoomout sets the text size to LARGER.
		tap(a.findViewById(R.id.overview_img_footer_zoomout));
		assertEquals(android.webkit.WebSettings.TextSize.LARGER, web.getSettings().getTextSize());
		tap(a.findViewById(R.id.universityoverview_img_title_sliding_menu));
		assertTrue(a.getSlidingMenu().isMenuShowing());
		// The menu list is the first child of the sliding menu's second child. Its four rows match
		// the four Sliding-List entries.
		ListView menu = (ListView) ((android.view.ViewGroup) a.getSlidingMenu().getChildAt(1)).getChildAt(0);
		assertEquals(4, menu.getAdapter().getCount());
		assertNotNull(((ImageView) shownRow(menu, 3).findViewById(R.id.imageview)).getDrawable());
		// a code with no screen of its own starts nothing
		tap(shownRow(menu, 3));
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(a.isFinishing());
		// GK2 reopens SchoolInfoActivity, with Content-type 2.
		tap(shownRow(menu, 2));
		Intent i = next(a);
		assertEquals(SchoolInfoActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(2, i.getIntExtra("Content-type", 0));
	}

	@Test
	public void departmentsOpenTheirIntroduction() throws Exception {
		serve(MO + "collegeList/1/1000", "{\"dataList\":[{\"departName\":\"Energy\",\"departCode\":\"E1\"},"
				+ "{\"departName\":\"Physics\",\"departCode\":\"P2\"}]}");
		// route: the home screen's left menu
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		// A bare activity hosts a LeftMenuAdapter with one GK3 item, so tapping its row yields the
		// departments intent.
		ListView left = new ListView(home);
		home.setContentView(left);
		left.setAdapter(new LeftMenuAdapter(home, new ArrayList<>(Arrays.asList(new HomeItem("GK3"))), new ArrayList<>(Arrays.asList("GK3"))));
		tap(shownRow(left, 0));
		TeamListActivity a = start(TeamListActivity.class, next(home));
		ListView lv = a.findViewById(R.id.universityoverview_listview_teachingstaff);
		// The adapter can still be null when polling starts, so it is checked before counting.
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		View r = shownRow(lv, 1);
		assertEquals("Physics", ((TextView) r.findViewById(R.id.universityoverview_tv_listitem_teachingstaff)).getText().toString());
		tap(r);
		Intent i = next(a);
		// Each department row passes its departCode as Department-ID, and the introduction then
		// comes from facultyByCode with that code. This route shows no sliding-menu button.
		assertEquals("P2", i.getStringExtra("Department-ID"));
		serve(API + "facultyByCode/P2", "{\"htmlContent\":\"<p>physics</p>\"}");
		SchoolInfoActivity s = start(SchoolInfoActivity.class, i);
		WebView web = s.findViewById(R.id.universityoverview_webview_overview);
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertEquals("<p>physics</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
		assertEquals(View.GONE, s.findViewById(R.id.universityoverview_img_title_sliding_menu).getVisibility());
	}

	/**
	 * Two people in list-reply form. LIST wraps both with code 0 and serves academicians, teams,
	 * professor staff and tutor students.
	 */
	static final String P1 = "{\"id\":\"1\",\"name\":\"Li Ming\",\"subject\":\"Physics\",\"departName\":\"Science\"}";
	static final String P2 = "{\"id\":\"2\",\"name\":\"Wang Fang\",\"subject\":\"Energy\",\"departName\":\"Power\"}";
	static final String LIST = "{\"code\":\"0\",\"dataList\":[" + P1 + "," + P2 + "]}";

	@Test
	public void staffCategoriesOpenTheirLists() throws Exception {
		// Four categories give five rows, and the fifth row, which is not in the reply, reads
		// 长江学者.
		serve("mo.campus.example/UniversityWS/rest/Introduction/getSubSubscribe/0/GK4/0/2147483647.json",
				"[{\"subscribeName\":\"Academicians\",\"subscribeCode\":\"GK41\"},{\"subscribeName\":\"Teams\",\"subscribeCode\":\"GK42\"},"
				+ "{\"subscribeName\":\"Famous\",\"subscribeCode\":\"GK43\"},{\"subscribeName\":\"Tutors\",\"subscribeCode\":\"GK44\"}]");
		TeamListActivity a = start(TeamListActivity.class, new Intent().putExtra("Content-type", 4));
		ListView lv = a.findViewById(R.id.universityoverview_listview_teachingstaff);
		waitFor(() -> count(lv) == 5);
		assertEquals("长江学者", text(row(lv, 4), R.id.universityoverview_tv_listitem_teachingstaff));
		// Rows open by position: rows 0 and 4 both open FacultyListActivity.
		Class<?>[] opens = {FacultyListActivity.class, TeacherListActivity.class, FamousTeacherListActivity.class,
				BssdsClassActivity.class, FacultyListActivity.class};
		for (int i = 0; i < 5; i++) {
			tap(shownRow(lv, i));
			assertEquals(opens[i].getName(), next(a).getComponent().getClassName());
		}
	}

	@Test
	public void academiciansAndScholarsOpenPersonDetail() throws Exception {
		serve(MU + "academicianList", LIST);
		// The served academicianList path does not include the Content-Url value.
		FacultyListActivity a = start(FacultyListActivity.class, new Intent().putExtra("Content-Url", "x"));
		ListView lv = a.findViewById(R.id.listview);
		waitFor(() -> count(lv) == 2);
		View r = shownRow(lv, 1);
		assertEquals("Wang Fang", text(r, R.id.name_text));
		tap(r);
		Intent i = next(a);
		assertEquals(TeacherDetailActivity.class.getName(), i.getComponent().getClassName());
		// Changjiang scholars: two lists merged
		serve(MU + "scholarList/0/1/1000", "{\"code\":\"0\",\"dataList\":[" + P1 + "]}");
		serve(MU + "scholarList/1/1/1000", "{\"code\":\"0\",\"dataList\":[" + P2 + "]}");
		// from=homepage turns the screen into the scholar list. It is built from the type 0 and
		// type 1 requests, each one page of 1000, so one person each gives two rows under the 长江学者
		// title.
		FacultyListActivity c = start(FacultyListActivity.class, new Intent().putExtra("from", "homepage"));
		ListView cl = c.findViewById(R.id.listview);
		waitFor(() -> count(cl) == 2);
		assertEquals("长江学者", text(c.getWindow().getDecorView(), R.id.universityoverview_tv_title_text));
	}

	@Test
	public void innovationTeamsLoadPageByPage() throws Exception {
		// Pages of 20 are requested by page number, and each pull to refresh appends the next
		// page. The list goes from 2 rows to 3, then an empty page leaves 3 and shows the 暂无相关信息
		// toast.
		serve(CM + "iTeamList/1/20", LIST);
		serve(CM + "iTeamList/2/20", "{\"code\":\"0\",\"dataList\":[" + P1 + "]}");
		serve(CM + "iTeamList/3/20", "{\"code\":\"0\",\"dataList\":[]}");
		TeacherListActivity a = start(TeacherListActivity.class, new Intent().putExtra("Content-Title", "Teams")
				.putExtra("Content-Top-Bar", "top"));
		PullToRefreshListView p = a.findViewById(R.id.overview_refresh_listview);
		ListView lv = p.getRefreshableView();
		waitFor(() -> count(lv) == 2);
		p.setRefreshing(true);
		waitFor(() -> count(lv) == 3);
		p.setRefreshing(true);
		waitFor(() -> "暂无相关信息".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, count(lv));
		assertEquals("Li Ming", text(row(lv, 2), R.id.name_text));
		// The first data row sits after the header views, so the header count is its shown
		// position.
		tap(shownRow(lv, lv.getHeaderViewsCount()));
		assertEquals(TeacherDetailActivity.class.getName(), next(a).getComponent().getClassName());
		// a row recycled for a person without a photo drops the earlier person's photo
		View recycled = row(lv, 0);
		ImageView head = recycled.findViewById(R.id.head_img);
		ColorDrawable photo = new ColorDrawable(0xff00ff00);
		head.setImageDrawable(photo);
		// Rebinding the recycled view to the second person, whose reply has no image field, leaves
		// a different drawable than the one set by hand.
		data(lv).getView(1, recycled, lv);
		assertNotSame(photo, head.getDrawable());
	}

	@Test
	public void famousTeacherCategoryOpensItsTeachers() throws Exception {
		// Each category row is a plain TextView holding the type name. A tap passes
		// professorTypeCode as bean_code, which the teacher list puts into
		// professorStaffList/<code>/1/20.
		serve(MU + "professorList/1/20", "{\"dataList\":[{\"professorTypeName\":\"National\",\"professorTypeCode\":\"N1\"},"
				+ "{\"professorTypeName\":\"Provincial\",\"professorTypeCode\":\"S2\"}]}");
		FamousTeacherListActivity a = start(FamousTeacherListActivity.class, new Intent().putExtra("Content-Title", "Famous"));
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.overview_refresh_listview)).getRefreshableView();
		waitFor(() -> count(lv) == 2);
		View r = shownRow(lv, lv.getHeaderViewsCount() + 1);
		assertEquals("Provincial", ((TextView) r).getText().toString());
		tap(r);
		Intent i = next(a);
		assertEquals("S2", i.getStringExtra("bean_code"));
		serve(CM + "professorStaffList/S2/1/20", LIST);
		TeacherListActivity t = start(TeacherListActivity.class, i);
		ListView tl = ((PullToRefreshListView) t.findViewById(R.id.overview_refresh_listview)).getRefreshableView();
		waitFor(() -> count(tl) == 2);
		// The teacher list takes its title from the tapped category's name.
		assertEquals("Provincial", text(t.getWindow().getDecorView(), R.id.universityoverview_tv_title_text));
		// an empty answer lists nothing
		serve(MU + "professorList/1/20", "");
		// Clearing the recorded requests lets the wait see the new request. The sleep and idle
		// then let the empty reply be handled before zero rows are asserted.
		server.requests().clear();
		FamousTeacherListActivity e = start(FamousTeacherListActivity.class, new Intent().putExtra("Content-Title", "Famous"));
		waitFor(() -> server.requests().toString().contains("professorList/1/20"));
		Thread.sleep(300);
		idle();
		assertEquals(0, count(((PullToRefreshListView) e.findViewById(R.id.overview_refresh_listview)).getRefreshableView()));
	}

	@Test
	public void supervisorsInThreeTabsOpenTheirStudents() throws Exception {
		// The first tab lists two subjects. The three-person student reply feeds the name tab: the
		// first and third persons share one letter group and the second is in another, which gives
		// 2 groups with 2 children in group 0.
		serve(MU + "tutorNextSubject", "{\"code\":\"0\",\"dataList\":[{\"id\":\"s1\",\"name\":\"Math\"},{\"id\":\"s2\",\"name\":\"Art\"}]}");
		serve(MU + "tutorNextCollege", "{\"code\":\"0\",\"dataList\":[{\"id\":\"c1\",\"name\":\"Law\"}]}");
		serve(MU + "tutorNextStudent/0/2/1/1000", "{\"code\":\"0\",\"dataList\":[" + P1 + "," + P2 + ","
				+ P1.replace("Li Ming", "Liu Yang") + "]}");
		BssdsClassActivity a = start(BssdsClassActivity.class, new Intent().putExtra("Content-Title", "Tutors"));
		TabLayout tabs = a.findViewById(R.id.tablayout);
		assertEquals("按姓名索引", tabs.getTabAt(2).getText().toString());
		ViewPager pager = a.findViewById(R.id.pager);
		ListView lv = ((PullToRefreshListView) pager.findViewById(R.id.overview_refresh_listview)).getRefreshableView();
		waitFor(() -> count(lv) == 2);
		// Tapping the second subject passes its id as code with type 0. The student list then
		// requests tutorNextStudent/s2/0/1/20.
		tap(shownRow(lv, lv.getHeaderViewsCount() + 1));
		Intent i = next(a);
		assertEquals("s2", i.getStringExtra("code"));
		assertEquals(0, i.getIntExtra("type", -1));
		serve(CM + "tutorNextStudent/s2/0/1/20", LIST);
		TeacherListActivity t = start(TeacherListActivity.class, i);
		ListView tl = ((PullToRefreshListView) t.findViewById(R.id.overview_refresh_listview)).getRefreshableView();
		waitFor(() -> count(tl) == 2);
		// back on the first tab from the third, its subjects are listed once
		server.requests().clear();
		// Leaving for the third tab and coming back makes the first tab request its subjects
		// again. The count stays at 2, so the reload does not append duplicates.
		pager.setCurrentItem(2, false);
		frame();
		pager.setCurrentItem(0, false);
		waitFor(() -> server.requests().toString().contains("tutorNextSubject"));
		Thread.sleep(300);
		idle();
		// The first tab is found by the tag FragmentPagerAdapter gives it, built from the pager id
		// and position 0.
		ListView first = ((PullToRefreshListView) a.getSupportFragmentManager().findFragmentByTag("android:switcher:"
				+ pager.getId() + ":0").getView().findViewById(R.id.overview_refresh_listview)).getRefreshableView();
		assertEquals(2, count(first));
		// by name, grouped A-Z
		tabs.getTabAt(2).select();
		idle();
		// The name tab is the third fragment in the manager, and its list is an
		// ExpandableListView.
		ExpandableListView ev = (ExpandableListView) ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager()
				.getFragments().get(2).getView().findViewById(R.id.overview_refresh_listview);
		waitFor(() -> ev.getExpandableListAdapter() != null);
		ExpandableListAdapter ea = ev.getExpandableListAdapter();
		assertEquals(2, ea.getGroupCount());
		assertEquals(2, ea.getChildrenCount(0));
		// getFlatListPosition turns the packed position of group 1, child 0 into the shown row to
		// tap.
		View c = shownRow(ev, ev.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)));
		assertEquals("Wang Fang", text(c, R.id.name_text));
		// The subject and college lines each use a label, a colon and two spaces.
		assertEquals("学科:  Energy", text(c, R.id.overview_tv02_person_list));
		assertEquals("学院:  Power", text(c, R.id.overview_tv01_person_list));
		tap(c);
		assertEquals(TeacherDetailActivity.class.getName(), next(a).getComponent().getClassName());
		// students answered with code 0 but no list
		serve(CM + "tutorNextStudent/s9/1/1/20", "{\"code\":\"0\"}");
		// A code-0 reply without dataList still ends in the 暂无相关信息 toast; code s9 and type 1 make
		// up the path.
		start(TeacherListActivity.class, new Intent().putExtra("code", "s9").putExtra("type", 1));
		waitFor(() -> "暂无相关信息".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void personDetailShowsResumeAndOpensPhoto() throws Exception {
		// The detail request uses the id of the YuanshiDetailBean passed as yuanshi_detail. The
		// resume and the tel from contactWay both end up in the WebView markup.
		serve("mobile.example/NewUniversityWS/rest/mobileOverview/academicianDetailsById/7", "{\"dataList\":{\"name\":\"Li Ming\","
				+ "\"image\":\"http://photo.campus.example/7.jpg\",\"departName\":\"Science\",\"subject\":\"Physics\","
				+ "\"jobResume\":\"born 1950\",\"contactWay\":{\"tel\":\"123\",\"email\":\"l@m\"}}}");
		YuanshiDetailBean b = new YuanshiDetailBean();
		b.setId("7");
		TeacherDetailActivity a = start(TeacherDetailActivity.class, new Intent().putExtra("yuanshi_detail", b));
		WebView web = a.findViewById(R.id.overview_webview_resume);
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("born 1950"));
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("123"));
		assertEquals("Li Ming", text(a.getWindow().getDecorView(), R.id.overview_tv_resume_name));
		// Department and subject share one text view, on two lines.
		assertEquals("部门:Science\n学科:Physics", text(a.getWindow().getDecorView(), R.id.overview_tv_resume_info));
		tap(a.findViewById(R.id.overview_img_footer_zoomin));
		assertEquals(android.webkit.WebSettings.TextSize.SMALLER, web.getSettings().getTextSize());
		// Tapping the photo passes the image address as Content-Url. On the image screen, tapping
		// the zoom image finishes it.
		tap(a.findViewById(R.id.overview_img_resume_head));
		Intent i = next(a);
		assertEquals("http://photo.campus.example/7.jpg", i.getStringExtra("Content-Url"));
		OverviewImageActivity img = start(OverviewImageActivity.class, i);
		tap(img.findViewById(R.id.overview_img_resume_zoom));
		assertTrue(img.isFinishing());
	}

	@Test
	public void failedLoadsShowNoData() throws Exception {
		// An unparsable category reply shows img_no_data and hides the list.
		serve("mo.campus.example/UniversityWS/rest/Introduction/getSubSubscribe/0/GK4/0/2147483647.json", "error");
		TeamListActivity a = start(TeamListActivity.class, new Intent().putExtra("Content-type", 4));
		waitFor(() -> a.findViewById(R.id.img_no_data).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, a.findViewById(R.id.universityoverview_listview_teachingstaff).getVisibility());
		// one of the two scholar lists refused: the no-data image, and the other list's rows
		serve(MU + "scholarList/0/1/1000", "{\"code\":\"0\",\"dataList\":[" + P1 + "]}");
		// Code 1 on one scholar list still lets the other list's single row show, with img_no_data
		// visible as well.
		serve(MU + "scholarList/1/1/1000", "{\"code\":\"1\"}");
		FacultyListActivity c = start(FacultyListActivity.class, new Intent().putExtra("from", "homepage"));
		ListView cl = c.findViewById(R.id.listview);
		waitFor(() -> count(cl) == 1);
		assertEquals(View.VISIBLE, c.findViewById(R.id.img_no_data).getVisibility());
		// a school page whose answer is not "0" loads nothing
		serve(API + "introByType/0", "{\"code\":\"1\",\"htmlContent\":\"<p>x</p>\"}");
		SchoolInfoActivity s = start(SchoolInfoActivity.class, new Intent().putExtra("Content-type", 1));
		// The screen shows no sign of the refusal, so the test waits for the request, gives the
		// reply time to be handled, and checks that no HTML was loaded.
		waitFor(() -> server.requests().toString().contains("introByType/0"));
		Thread.sleep(300);
		idle();
		assertNull(shadowOf((WebView) s.findViewById(R.id.universityoverview_webview_overview)).getLastLoadDataWithBaseURL());
		// empty answers: the school page hides its progress; a person and the departments show no data
		serve(API + "introByType/0", "");
		start(SchoolInfoActivity.class, new Intent().putExtra("Content-type", 1));
		// With an empty reply, the only check is that the latest dialog is no longer showing.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		serve("mobile.example/NewUniversityWS/rest/mobileOverview/academicianDetailsById/8", "");
		YuanshiDetailBean b = new YuanshiDetailBean();
		b.setId("8");
		TeacherDetailActivity d = start(TeacherDetailActivity.class, new Intent().putExtra("yuanshi_detail", b));
		waitFor(() -> d.findViewById(R.id.img_no_data).getVisibility() == View.VISIBLE);
		serve(MO + "collegeList/1/1000", "");
		// Content-type 3 is the department list, and its empty collegeList reply shows
		// img_no_data.
		TeamListActivity t = start(TeamListActivity.class, new Intent().putExtra("Content-type", 3));
		waitFor(() -> t.findViewById(R.id.img_no_data).getVisibility() == View.VISIBLE);
	}
}
