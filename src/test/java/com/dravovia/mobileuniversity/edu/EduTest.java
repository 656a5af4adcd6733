/*
 * Exercises the teaching screens under Robolectric: the grid home, the five list screens reached
 * by entry codes JWC1 to JWC5, and their detail screens. Each list test registers canned answers
 * under JW, whose paths carry the user, filter and search slots, the page index and page size 20.
 * The test then drives the screen through search, the filter popup, the search-field sheet and
 * upward pulls. Row counts come from rows, which leaves out header and footer views. Activities
 * from open are kept in opened and torn down after each test. Detail screens are built directly
 * from the intent a list fires.
 */
package com.dravovia.mobileuniversity.edu;

import static com.dravovia.mobileuniversity.edu.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.dravovia.mobileuniversity.AppTest;
import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.login.LoginWebActivity;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EduTest extends AppTest {

	/**
	 * After the method name come the query slots, each -1 where the test sets no value, then the
	 * page index counted from 0 and the page size 20.
	 */
	static final String JW = "campus.example/UniversityJYWebServices/rest/rest/univJwJsWs/";

	/**
	 * Every list screen gets the same five-code Sliding-List. The controller is recorded so close
	 * can tear the activity down after the test.
	 */
	static EduFragmentActivity open(String code) {
		Intent i = new Intent().putExtra("ENTRY", code).putStringArrayListExtra("Sliding-List",
				new ArrayList<>(Arrays.asList("JWC1", "JWC2", "JWC3", "JWC4", "JWC5")));
		ActivityController<EduFragmentActivity> c = Robolectric.buildActivity(EduFragmentActivity.class, i);
		opened.add(c);
		return c.setup().get();
	}

	/**
	 * Static and shared by all tests in the class; close empties it after each test.
	 */
	static final List<ActivityController<?>> opened = new ArrayList<>();

	/** Destroys the lists, which unregisters them from EventBus as leaving the screen does. */
	@After
	public void close() {
		// Each recorded activity goes through pause, stop and destroy in lifecycle order.
		for (ActivityController<?> c : opened) {
			c.pause().stop().destroy();
		}
		opened.clear();
	}

	static PullToRefreshListView ptr(Activity a) {
		return a.findViewById(R.id.content_listView);
	}

	static ListView list(Activity a) {
		return ptr(a).getRefreshableView();
	}

	static void search(Activity a, String text) {
		EditText e = a.findViewById(R.id.search_edit);
		// The search field must be visible with a height, and the query is started by the IME
		// search action.
		assertTrue(shown(e));
		e.setText(text);
		e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	static void pickFilter(Activity a, String label) {
		// The sliding title button opens the filter as a popup, fetched as the application's
		// latest one. Every row whose item equals the label is tapped.
		tap(a.findViewById(R.id.title_img_sliding));
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView lv = p.getContentView().findViewById(R.id.job_listview_filter);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (label.equals(lv.getAdapter().getItem(i))) {
				tap(shownRow(lv, i));
			}
		}
	}

	static void sheet(Activity a, String label) {
		// The field sheet opens from the filter layout. The first idle lets it show before the
		// label is looked up anywhere in the window, and the second lets the pick take effect.
		tap(a.findViewById(R.id.search_filter_layout));
		idle();
		tap(withText(a.getWindow().getDecorView(), label));
		idle();
	}

	@Test
	public void gridOpensEachColumn() throws Exception {
		login(2);
		EduHomeActivity a = Robolectric.buildActivity(EduHomeActivity.class,
				new Intent().putExtra("ENTRY", "JW0")).setup().get();
		GridView g = a.findViewById(R.id.gridview_main);
		// One cell per column code. The cell is awaited because it may have no height right after
		// setup, and tapping it must forward its code and the whole sliding list.
		assertEquals(5, g.getAdapter().getCount());
		assertTrue(shown(g));
		waitFor(() -> shown(shownRow(g, 2)));
		tap(shownRow(g, 2));
		Intent i = next(a);
		assertEquals(EduFragmentActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("JWC3", i.getStringExtra("ENTRY"));
		assertEquals(5, i.getStringArrayListExtra("Sliding-List").size());
	}

	@Test
	public void gridNeedsStaffLogin() {
		// With no login the grid toasts, sends JW0 as DIRECT_MODULE to the login screen and
		// finishes. After login(1) it toasts the permission message and finishes instead.
		MJTUApp.getInstance().loginInfo = null;
		EduHomeActivity a = Robolectric.buildActivity(EduHomeActivity.class,
				new Intent().putExtra("ENTRY", "JW0")).setup().get();
		assertEquals(a.getString(R.string.rank_toast), ShadowToast.getTextOfLatestToast());
		Intent i = next(a);
		assertEquals(LoginWebActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("JW0", i.getStringExtra("DIRECT_MODULE"));
		assertTrue(a.isFinishing());
		login(1);
		a = Robolectric.buildActivity(EduHomeActivity.class, new Intent().putExtra("ENTRY", "JW0")).setup().get();
		assertEquals(a.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}

	@Test
	public void teachingInfoSearchesFiltersPagesAndOpensDetail() throws Exception {
		login(2);
		String bks = "{\"bksjxList\":[{\"courseName\":\"Math\",\"classId\":\"c1\"},{\"courseName\":\"Physics\",\"classId\":\"c2\"}]}";
		String one = "{\"bksjxList\":[{\"courseName\":\"Art\",\"classId\":\"c3\"}]}";
		// The filter pick moves the first slot from 100 to 1. The class keyword k1 then fills the
		// fourth slot while that filter value stays.
		serve(JW + "getBksjxList/u1/100/-1/-1/-1/0/20.json", bks);
		serve(JW + "getBksjxList/u1/100/-1/-1/-1/1/20.json", one);
		serve(JW + "getBksjxList/u1/1/-1/-1/-1/0/20.json", one);
		serve(JW + "getBksjxList/u1/1/-1/-1/k1/0/20.json", bks);
		serve(JW + "getYjsjxList/u1/100/-1/-1/k1/0/20.json", "{\"yjsjxList\":[{\"courseName\":\"Logic\",\"classId\":\"y1\"},{\"courseName\":\"Sets\",\"classId\":\"y2\"}]}");
		EduFragmentActivity a = open("JWC1");
		assertEquals("授课信息", ((android.widget.TextView) a.findViewById(R.id.title_tv)).getText().toString());
		ListView lv = list(a);
		// rows counts records only, so 2 is page 1's two courses and 3 adds page 2's course.
		waitFor(() -> rows(lv) == 2);
		assertEquals("Physics", text(row(lv, 1), R.id.name_tv));
		pull(ptr(a), -400);
		waitFor(() -> rows(lv) == 3);
		assertEquals("Art", text(row(lv, 2), R.id.name_tv));
		// The filter pick restarts at page index 0 with the new slot value, replacing the rows
		// with the single served record.
		pickFilter(a, "近一年");
		waitFor(() -> rows(lv) == 1);
		sheet(a, "班级");
		search(a, "k1");
		waitFor(() -> rows(lv) == 2);
		// The postgraduate radio queries the other list with the keyword k1 kept but the first
		// slot back at 100, as its served path requires.
		tap(a.findViewById(R.id.yanjiusheng_rb));
		waitFor(() -> rows(lv) == 2 && "Sets".equals(text(row(lv, 1), R.id.name_tv)));
		// shownItem skips the header, so item 1 is the second postgraduate course. Its classId and
		// the tag ShouKeYjs travel to the detail screen.
		tap(shownItem(lv, 1));
		Intent i = next(a);
		assertEquals(EduKvDetailActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("y2", i.getStringExtra("ID"));
		assertEquals("ShouKeYjs", i.getStringExtra("from"));
	}

	@Test
	public void postgraduateSearchByNameOpensDetail() throws Exception {
		login(2);
		String two = "{\"yjspyList\":[{\"studentCode\":\"s1\",\"studentName\":\"Li\"},{\"studentCode\":\"s2\",\"studentName\":\"Ma\"}]}";
		serve(JW + "getYjspyList/u1/-1/-1/-1/-1/-1/0/20.json", two);
		// The student code fills the first slot after u1 and the name fills the second. After the
		// code search, the name search path has -1 where s1 was, so each search clears the other
		// field's slot.
		serve(JW + "getYjspyList/u1/-1/Ma/-1/-1/-1/0/20.json", "{\"yjspyList\":[{\"studentCode\":\"s2\",\"studentName\":\"Ma\"}]}");
		serve(JW + "getYjspyList/u1/-1/Ma/-1/-1/-1/1/20.json", "{\"yjspyList\":[{\"studentCode\":\"s9\",\"studentName\":\"Ma\"}]}");
		EduFragmentActivity a = open("JWC2");
		ListView lv = list(a);
		waitFor(() -> rows(lv) == 2);
		assertEquals("Li", text(row(lv, 0), R.id.name_tv));
		serve(JW + "getYjspyList/u1/s1/-1/-1/-1/-1/0/20.json", "{\"yjspyList\":[{\"studentCode\":\"s1\",\"studentName\":\"Li\"}]}");
		sheet(a, "学号");
		search(a, "s1");
		waitFor(() -> rows(lv) == 1);
		sheet(a, "姓名");
		search(a, "Ma");
		waitFor(() -> rows(lv) == 1 && "Ma".equals(text(row(lv, 0), R.id.name_tv)));
		// The next page keeps the name search, so page index 1 of the Ma query supplies s9, the id
		// that the tapped second item must carry.
		pull(ptr(a), -400);
		waitFor(() -> rows(lv) == 2);
		tap(shownItem(lv, 1));
		Intent i = next(a);
		assertEquals(EduKvDetailActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("s9", i.getStringExtra("ID"));
		assertEquals("YjsTeaching", i.getStringExtra("from"));
	}

	@Test
	public void postgraduateSheetPickAfterRecreateDoesNotCrash() throws Exception {
		login(2);
		serve(JW + "getYjspyList/u1/-1/-1/-1/-1/-1/0/20.json", "{\"yjspyList\":[]}");
		EduFragmentActivity a = open("JWC2");
		tap(a.findViewById(R.id.search_filter_layout));
		idle();
		// The last recorded controller is this screen. Recreating it with the sheet open and then
		// picking from the new window passes as long as nothing throws.
		ActivityController<?> c = opened.get(opened.size() - 1);
		c.recreate();
		Activity b = (Activity) c.get();
		idle();
		tap(withText(b.getWindow().getDecorView(), "姓名"));
		idle();
	}

	@Test
	public void journalPapersSearchPageAndShowThreeTabs() throws Exception {
		login(2);
		serve(JW + "getQklwList/u1/-1/-1/-1/-1/0/20.json", "{\"qklwList\":[{\"id\":\"p1\",\"thesisTitle\":\"On A\"},{\"id\":\"p2\",\"thesisTitle\":\"On B\"}]}");
		serve(JW + "getQklwList/u1/-1/-1/graph/-1/0/20.json", "{\"qklwList\":[{\"id\":\"p3\",\"thesisTitle\":\"Graphs\"}]}");
		serve(JW + "getQklwList/u1/-1/-1/graph/-1/1/20.json", "{\"qklwList\":[{\"id\":\"p4\",\"thesisTitle\":\"Graphs II\",\"periodicalTitle\":\"J\"}]}");
		EduFragmentActivity a = open("JWC3");
		ListView lv = list(a);
		// On this screen no_tv holds the thesis title.
		waitFor(() -> rows(lv) == 2);
		assertEquals("On B", text(row(lv, 1), R.id.no_tv));
		// The journal keyword fills the third slot after u1.
		search(a, "graph");
		waitFor(() -> rows(lv) == 1);
		pull(ptr(a), -400);
		waitFor(() -> rows(lv) == 2);
		// Only the page-2 record has a periodicalTitle, which is shown after the fixed label
		// prefix.
		assertEquals("期刊名称: J", text(row(lv, 1), R.id.qikan_tv));
		tap(shownItem(lv, 1));
		Intent i = next(a);
		assertEquals(QiKanDetailActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("p4", i.getStringExtra("_id"));

		// The detail screen reloads the paper by id with 100 in the next slot, plus separate
		// author and unit lists keyed by the same id.
		serve(JW + "getQklwList/u1/p4/100/-1/-1/0/20.json", "{\"qklwList\":[{\"id\":\"p4\",\"thesisTitle\":\"Graphs II\"}]}");
		serve(JW + "getHyzzList/p4.json", "{\"hyzzList\":[{\"seq\":\"1\",\"name\":\"Li\"},{\"seq\":\"2\",\"name\":\"Ma\"}]}");
		serve(JW + "getHydwList/p4.json", "{\"hydwList\":[{\"seq\":\"1\",\"name\":\"Dept A\"},{\"seq\":\"2\",\"name\":\"Dept B\"}]}");
		QiKanDetailActivity d = Robolectric.buildActivity(QiKanDetailActivity.class, i).setup().get();
		ViewPager pager = d.findViewById(R.id.contentViewpager);
		// Tab 0 lays the paper out as 25 key-value rows with the title first, though the answer
		// carries only the title.
		waitFor(() -> rows(tab(d, 0)) == 25);
		assertEquals("Graphs II", text(row(tab(d, 0), 0), R.id.value_tv));
		// Buttons and pager are linked both ways: the author button selects page 1, and selecting
		// page 2 checks the unit button.
		tap(d.findViewById(R.id.author_img));
		assertEquals(1, pager.getCurrentItem());
		waitFor(() -> rows(tab(d, 1)) == 2);
		assertEquals("Ma", text(row(tab(d, 1), 1), R.id.value_tv));
		pager.setCurrentItem(2);
		assertTrue(((RadioButton) d.findViewById(R.id.danwei_img)).isChecked());
		// The third fragment may not exist until the pager reaches it, so tab may return null.
		waitFor(() -> tab(d, 2) != null && rows(tab(d, 2)) == 2);
		// Unit row keys are built from seq, so seq 2 gives the second-unit label.
		assertEquals("第2单位", text(row(tab(d, 2), 1), R.id.key_tv));
		assertEquals("Dept B", text(row(tab(d, 2), 1), R.id.value_tv));
	}

	/**
	 * Picks the fragment whose class is entry page of the three detail classes and that already
	 * has a view, and returns its key-value list. Returns null if that fragment is not created
	 * yet. page must be 0 to 2.
	 */
	static ListView tab(QiKanDetailActivity d, int page) {
		for (Fragment f : d.getSupportFragmentManager().getFragments()) {
			if (f.getView() != null && f.getClass() == new Class<?>[] {QiKanDetailFragment.class,
					QiKanAuthorFragment.class, QiKanDanweiFragment.class}[page]) {
				return f.getView().findViewById(R.id.kvListView);
			}
		}
		return null;
	}

	@Test
	public void teachingAwardsFilterPageAndOpenDetail() throws Exception {
		login(2);
		// Only the first record has worksusers, and it shows in the name field. The three-year
		// filter sets the first slot to 3.
		serve(JW + "getJxhjList/u1/100/-1/-1/0/20.json", "{\"jxhjList\":[{\"id\":\"j1\",\"awardsTitle\":\"T1\",\"worksusers\":\"Li\"},{\"id\":\"j2\",\"awardsTitle\":\"T2\"}]}");
		serve(JW + "getJxhjList/u1/3/-1/-1/0/20.json", "{\"jxhjList\":[{\"id\":\"j3\",\"awardsTitle\":\"T3\"}]}");
		serve(JW + "getJxhjList/u1/3/-1/-1/1/20.json", "{\"jxhjList\":[{\"id\":\"j4\",\"awardsTitle\":\"T4\"}]}");
		EduFragmentActivity a = open("JWC4");
		ListView lv = list(a);
		waitFor(() -> rows(lv) == 2);
		assertEquals("Li", text(row(lv, 0), R.id.name_tv));
		assertEquals("项目名称: T2", text(row(lv, 1), R.id.xiangmu_tv));
		pickFilter(a, "近三年");
		waitFor(() -> rows(lv) == 1);
		pull(ptr(a), -400);
		waitFor(() -> rows(lv) == 2);
		tap(shownItem(lv, 1));
		Intent i = next(a);
		assertEquals("j4", i.getStringExtra("ID"));
		assertEquals("JiaoXueAward", i.getStringExtra("from"));
	}

	@Test
	public void researchAwardsFilterPageAndOpenDetail() throws Exception {
		login(2);
		serve(JW + "getKyhjList/u1/100/-1/-1/0/20.json", "{\"kyhjList\":[{\"id\":\"k1\",\"projectTitle\":\"P1\"},{\"id\":\"k2\",\"projectTitle\":\"P2\"}]}");
		// For research awards the one-year filter sets the first slot to 1, and page index 1 of
		// that query supplies k4.
		serve(JW + "getKyhjList/u1/1/-1/-1/0/20.json", "{\"kyhjList\":[{\"id\":\"k3\",\"projectTitle\":\"P3\"}]}");
		serve(JW + "getKyhjList/u1/1/-1/-1/1/20.json", "{\"kyhjList\":[{\"id\":\"k4\",\"projectTitle\":\"P4\"}]}");
		EduFragmentActivity a = open("JWC5");
		ListView lv = list(a);
		waitFor(() -> rows(lv) == 2);
		assertEquals("项目名称: P2", text(row(lv, 1), R.id.xiangmu_tv));
		pickFilter(a, "近一年");
		waitFor(() -> rows(lv) == 1);
		pull(ptr(a), -400);
		waitFor(() -> rows(lv) == 2);
		tap(shownItem(lv, 1));
		Intent i = next(a);
		assertEquals("k4", i.getStringExtra("ID"));
		assertEquals("KeYanAward", i.getStringExtra("from"));
	}

	@Test
	public void detailShowsTheRowsOfEachKind() throws Exception {
		login(2);
		serve(JW + "getYjspyList/u1/s1/-1/-1/-1/-1/0/20.json", "{\"yjspyList\":[{\"studentCode\":\"s1\",\"studentType\":\"2\"}]}");
		serve(JW + "getJxhjList/u1/100/j1/-1/0/20.json", "{\"jxhjList\":[{\"id\":\"j1\",\"awardsTitle\":\"T1\"}]}");
		serve(JW + "getKyhjList/u1/100/k1/-1/0/20.json", "{\"kyhjList\":[{\"id\":\"k1\",\"projectTitle\":\"P1\"}]}");
		serve(JW + "getBksjxList/u1/100/c1/-1/-1/0/20.json", "{\"bksjxList\":[{\"classId\":\"c1\",\"speaker\":\"1\"}]}");
		serve(JW + "getYjsjxList/u1/100/y1/-1/-1/0/20.json", "{\"yjsjxList\":[{\"classId\":\"y1\",\"courseName\":\"Logic\"}]}");
		// Each entry gives the tag, id, expected row count, a row index and the value expected
		// there. Coded fields appear as labels, so studentType 2 and speaker 1 show as text, not
		// digits.
		Object[][] kinds = {{"YjsTeaching", "s1", 10, 2, "博士"}, {"JiaoXueAward", "j1", 13, 2, "T1"},
				{"KeYanAward", "k1", 13, 1, "P1"}, {"ShouKeBks", "c1", 21, 8, "主讲"}, {"ShouKeYjs", "y1", 15, 0, "Logic"}};
		for (Object[] k : kinds) {
			Intent in = new Intent().putExtra("ID", (String) k[1]).putExtra("from", (String) k[0]);
			EduKvDetailActivity d = Robolectric.buildActivity(EduKvDetailActivity.class, in).setup().get();
			ListView lv = d.findViewById(R.id.kvListView);
			waitFor(() -> rows(lv) > 0);
			// The tag is the failure message, so a mismatch names the kind.
			assertEquals((String) k[0], k[2], rows(lv));
			assertEquals((String) k[0], k[4], text(row(lv, (Integer) k[3]), R.id.value_tv));
		}
	}

	@Test
	public void emptySearchIsRefusedAndFailedDetailShowsNoData() throws Exception {
		login(2);
		// Requests are cleared after the initial load. The sleep lets any stray request arrive
		// before asserting none was sent for the empty keyword.
		for (String code : new String[] {"JWC1", "JWC2", "JWC3"}) {
			EduFragmentActivity a = open(code);
			idle();
			server.requests().clear();
			search(a, "");
			assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
			Thread.sleep(200);
			assertEquals(0, server.requests().size());
		}
		// No answer is registered for this id, so the one detail request fails and the no-data
		// view must show.
		EduKvDetailActivity d = Robolectric.buildActivity(EduKvDetailActivity.class,
				new Intent().putExtra("ID", "none").putExtra("from", "KeYanAward")).setup().get();
		waitFor(() -> server.requests().size() == 1);
		Thread.sleep(300);
		idle();
		assertEquals(View.VISIBLE, d.findViewById(R.id.nodata).getVisibility());
	}

	@Test
	public void searchTextWithSpaceOrChineseReachesTheServer() throws Exception {
		login(2);
		serve(JW + "getQklwList/u1/-1/-1/-1/-1/0/20.json", "{\"qklwList\":[{\"id\":\"p1\",\"thesisTitle\":\"On A\"},{\"id\":\"p2\",\"thesisTitle\":\"On B\"}]}");
		// The served path holds the keyword with its space and Chinese characters as typed, so the
		// result arrives only if the server sees that text intact.
		serve(JW + "getQklwList/u1/-1/-1/图论 基础/-1/0/20.json", "{\"qklwList\":[{\"id\":\"p3\",\"thesisTitle\":\"Graphs\"}]}");
		EduFragmentActivity a = open("JWC3");
		ListView lv = list(a);
		waitFor(() -> rows(lv) == 2);
		search(a, "图论 基础");
		waitFor(() -> rows(lv) == 1);
		assertEquals("Graphs", text(row(lv, 0), R.id.no_tv));
	}

	@Test
	public void teachingSearchWithSpaceOrChineseReachesTheServer() throws Exception {
		login(2);
		String bks = "{\"bksjxList\":[{\"courseName\":\"Math\",\"classId\":\"c1\"},{\"courseName\":\"Physics\",\"classId\":\"c2\"}]}";
		serve(JW + "getBksjxList/u1/100/-1/-1/-1/0/20.json", bks);
		// Without a filter pick, the class keyword fills the fourth slot while the first stays at
		// 100.
		serve(JW + "getBksjxList/u1/100/-1/-1/计算机 1班/0/20.json", "{\"bksjxList\":[{\"courseName\":\"Art\",\"classId\":\"c3\"}]}");
		serve(JW + "getYjspyList/u1/-1/-1/-1/-1/-1/0/20.json", "{\"yjspyList\":[{\"studentCode\":\"s1\",\"studentName\":\"Li\"},{\"studentCode\":\"s2\",\"studentName\":\"Ma\"}]}");
		serve(JW + "getYjspyList/u1/-1/马 力/-1/-1/-1/0/20.json", "{\"yjspyList\":[{\"studentCode\":\"s9\",\"studentName\":\"马 力\"}]}");
		EduFragmentActivity a = open("JWC1");
		ListView lv = list(a);
		waitFor(() -> rows(lv) == 2);
		sheet(a, "班级");
		search(a, "计算机 1班");
		waitFor(() -> rows(lv) == 1);
		assertEquals("Art", text(row(lv, 0), R.id.name_tv));
		// A second screen opens in the same test, and both controllers stay in opened until close.
		EduFragmentActivity b = open("JWC2");
		ListView lv2 = list(b);
		waitFor(() -> rows(lv2) == 2);
		sheet(b, "姓名");
		search(b, "马 力");
		waitFor(() -> rows(lv2) == 1);
	}
}
