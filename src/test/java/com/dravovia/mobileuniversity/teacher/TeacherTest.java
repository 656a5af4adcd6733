/*
 * Drives the teacher screens under Robolectric with canned server answers: each test serves JSON
 * for TeacherPage URLs, starts a screen, waits for its lists to fill, then checks row text and the
 * intent that a tap or a search starts. A served URL must match the request exactly, including
 * page number, page size 20 and trailing keyword. In list URLs, -1 takes the keyword's place when
 * none is given, as the served college and search URLs show. Answers are served before the screen
 * that loads them on start, and may come later for loads that start only on a tap or a pull.
 */
package com.dravovia.mobileuniversity.teacher;

import static com.dravovia.mobileuniversity.overview.OverviewTest.count;
import static com.dravovia.mobileuniversity.overview.OverviewTest.row;
import static com.dravovia.mobileuniversity.overview.OverviewTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dravovia.mobileuniversity.AppTest;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class TeacherTest extends AppTest {

	/**
	 * Prefix shared by every served URL; each request ends in .json.
	 */
	static final String TP = "mo.campus.example/UniversityTeachWS/rest/TeacherPage/";
	/**
	 * Li Ming's disciplines field is the literal text "null" and the last login is a millisecond
	 * count (86400000 is one day). The row check later expects "学科：" with nothing after it, so
	 * that text must show as empty.
	 */
	static final String T1 = "{\"userid\":\"u1\",\"name\":\"Li Ming\",\"college\":\"Energy\",\"disciplines\":\"null\",\"lastlogindate\":\"86400000\"}";
	static final String T2 = "{\"userid\":\"u2\",\"name\":\"Wang Fang\",\"college\":\"Physics\",\"disciplines\":\"Optics\"}";
	/**
	 * Both teachers sit in the data array the list answers use, so a full answer fills two rows.
	 */
	static final String TEACHERS = "{\"data\":[" + T1 + "," + T2 + "]}";

	/**
	 * Screens hold PullToRefreshListView wrappers; counting and tapping go to the inner ListView,
	 * whose first positions are header rows.
	 */
	static ListView list(View root, int id) {
		return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
	}

	@Test
	public void mainShowsFourTabsThatOpenTeachersAndLists() throws Exception {
		serve(TP + "getRecommendTeachers/0/20/-1.json", TEACHERS);
		serve(TP + "getLastLoginTeachers/0/20/-1.json", "{\"data\":[" + T2 + "]}");
		// Page 0 of colleges holds two entries and page 1 one more, so paging shows up in the row
		// count.
		serve(TP + "getColleges/0/20.json", "{\"data\":[{\"college\":\"Energy\"},{\"college\":\"Physics\"}]}");
		serve(TP + "getColleges/1/20.json", "{\"data\":[{\"college\":\"Law\"}]}");
		serve(TP + "getDisciplines/0/20.json", "{\"data\":[{\"disciplines\":\"Optics\"},{\"disciplines\":\"Math\"}]}");
		TeacherMainActivity a = start(TeacherMainActivity.class, new Intent().putExtra("ENTRY", "ZY0"));
		TabLayout tabs = a.findViewById(R.id.tablayout);
		assertEquals(4, tabs.getTabCount());
		assertEquals("推荐", tabs.getTabAt(0).getText().toString());
		View root = a.getWindow().getDecorView();
		ListView rec = list(root, R.id.info_list), upd = list(root, R.id.update_info_list);
		// The college and discipline lists are looked up only after the last tab is chosen and the
		// loop idles, so their pages exist by then.
		tabs.getTabAt(3).select();
		idle();
		ListView dep = list(root, R.id.depart_listView), maj = list(root, R.id.major_listView);
		// Expected counts follow the answers: two recommended, one recently logged in, two
		// colleges from page 0 and two disciplines.
		waitFor(() -> count(rec) == 2 && count(upd) == 1 && count(dep) == 2 && count(maj) == 2);
		tabs.getTabAt(0).select();
		// Offsetting by the header count lands on the first data row, Li Ming.
		View r = shownRow(rec, rec.getHeaderViewsCount());
		assertEquals("Li Ming", text(r, R.id.name_text));
		assertEquals("学院：Energy", text(r, R.id.xueyuan_text));
		assertEquals("学科：", text(r, R.id.xueke_text));
		tap(r);
		Intent i = next(a);
		assertEquals(TeacherPersonalPage.class.getName(), i.getComponent().getClassName());
		assertEquals("u1", i.getStringExtra("uid"));
		// colleges page by page: a pull up (a pull from the end) loads page 1
		tabs.getTabAt(2).select();
		idle();
		PullToRefreshListView dp = root.findViewById(R.id.depart_listView);
		dp.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		dp.setRefreshing(true);
		// Page 0's two colleges plus page 1's one give 3 rows, so header count plus 2 is the
		// appended Law row.
		waitFor(() -> count(dep) == 3);
		tap(shownRow(dep, dep.getHeaderViewsCount() + 2));
		i = next(a);
		assertEquals("college", i.getStringExtra("kind"));
		assertEquals("Law", i.getStringExtra("college"));
		tabs.getTabAt(3).select();
		// Header count plus 1 is the second discipline, Math, which opens the check screen in
		// major mode.
		tap(shownRow(maj, maj.getHeaderViewsCount() + 1));
		i = next(a);
		assertEquals(TeacherCheckActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("major", i.getStringExtra("kind"));
		assertEquals("Math", i.getStringExtra("major"));
		tap(a.findViewById(R.id.search_img));
		assertEquals(TSearchActivity.class.getName(), next(a).getComponent().getClassName());
	}

	@Test
	public void collegeTeachersAndKeywordSearch() throws Exception {
		// The college name goes into the path as plain text, and -1 stands where a keyword would
		// be.
		serve(TP + "getTeachersByCollege/能动学院/0/20/-1.json", TEACHERS);
		TeacherCheckActivity a = start(TeacherCheckActivity.class, new Intent().putExtra("kind", "college")
				.putExtra("college", "能动学院"));
		ListView lv = list(a.getWindow().getDecorView(), R.id.check_listView);
		waitFor(() -> count(lv) == 2);
		// row takes a data index without the header offset, so index 1 is the second teacher.
		assertEquals("Wang Fang", text(row(lv, 1), R.id.name_text));
		EditText e = a.findViewById(R.id.key_edit);
		// A keyword of only spaces must start nothing, which the assertNull on the next intent
		// checks.
		e.setText("  ");
		e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertNull(next(a));
		e.setText("Wang Fang");
		e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent i = next(a);
		// Searching inside a college tags the intent TC and passes the college as its condition.
		assertEquals("TC", i.getStringExtra("tag"));
		assertEquals("能动学院", i.getStringExtra("condition"));
		// The result screen asks for the same college URL with the keyword in place of -1.
		serve(TP + "getTeachersByCollege/能动学院/0/20/Wang Fang.json", "{\"data\":[" + T2 + "]}");
		TeacherCheckResult r = start(TeacherCheckResult.class, i);
		ListView rl = list(r.getWindow().getDecorView(), R.id.check_result_list);
		waitFor(() -> count(rl) == 1);
		// The result screen's title is the searched keyword.
		assertEquals("Wang Fang", text(r.getWindow().getDecorView(), R.id.title_text));
		tap(shownRow(rl, rl.getHeaderViewsCount()));
		assertEquals("u2", next(r).getStringExtra("uid"));
	}

	@Test
	public void searchKeepsHistoryThatCanBeCleared() throws Exception {
		// The controller is kept so the screen can be paused and resumed later.
		ActivityController<TSearchActivity> c = Robolectric.buildActivity(TSearchActivity.class).setup();
		TSearchActivity a = c.get();
		EditText e = a.findViewById(R.id.key_edit);
		e.setText("han mei");
		e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent i = next(a);
		assertEquals("TS", i.getStringExtra("tag"));
		// Searches run han mei, li, han mei. The history then holds two entries with li first, so
		// a repeated keyword is kept once, at the place of its latest search.
		for (String k : new String[] {"li", "han mei"}) {
			e.setText(k);
			e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		}
		// History is read only after a pause and resume.
		c.pause().resume();
		ListView h = a.findViewById(R.id.history_list);
		assertEquals(2, count(h));
		assertEquals("li", h.getAdapter().getItem(0));
		// The history list has no header, so position 1 is the second entry.
		tap(shownRow(h, 1));
		assertEquals("han mei", next(a).getStringExtra("key"));
		// This URL's keyword includes a space, just as the search sent it.
		serve("mo.campus.example/UniversityTeachWS/rest/TeacherPage/searchTeachers/0/20/han mei.json", TEACHERS);
		// Built from the first search's intent, the one tagged TS.
		TeacherCheckResult r = start(TeacherCheckResult.class, i);
		ListView rl = list(r.getWindow().getDecorView(), R.id.check_result_list);
		waitFor(() -> count(rl) == 2);
		// clear history through the footer's menu
		tap(shownRow(h, 2));
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		tap(p.getContentView().findViewById(R.id.clean_btn));
		// Clearing hides the whole history list and dismisses the popup.
		assertEquals(View.GONE, h.getVisibility());
		assertTrue(!p.isShowing());
	}

	@Test
	public void personalPageOpensItsSections() throws Exception {
		TeacherPersonalPage a = start(TeacherPersonalPage.class, new Intent().putExtra("uid", "u1").putExtra("xy", "Energy")
				.putExtra("xk", "Optics").putExtra("name", "Li Ming"));
		View root = a.getWindow().getDecorView();
		assertEquals("Li Ming", text(root, R.id.pname_text));
		assertEquals("Energy", text(root, R.id.xy_part2));
		// Index 0 of the compound drawables is the left one, so the resume label carries an icon
		// there.
		org.junit.Assert.assertNotNull(((android.widget.TextView) a.findViewById(R.id.resume_text)).getCompoundDrawables()[0]);
		// Section answers are served after start, because each section fetches only when opened.
		serve(TP + "getResume/u1.json", "[{\"content\":\"<p>resume</p>\"}]");
		serve(TP + "getContactinfo/u1.json", "[{\"content\":\"<p>tel 1</p>\"}]");
		serve(TP + "getResearch/u1.json", "[{\"content\":\"<p>research</p>\"}]");
		serve(TP + "getAwards/u1.json", "[{\"name\":\"Prize\",\"year\":\"2001\"},{\"name\":\"Medal\"}]");
		serve(TP + "getScience/u1.json", "[{\"name\":\"Fusion\",\"role\":\"lead\"}]");
		serve(TP + "getTeachinginfo/u1.json", "[{\"content\":\"<p>teaching</p>\"}]");
		serve(TP + "getStudentinfo/u1.json", "[{\"content\":\"<p>students</p>\"}]");
		// The three arrays run in parallel: the label tapped, the web view in the screen it opens,
		// and text expected in the HTML loaded there. From the third section on, all screens share
		// detail_web.
		int[] ids = {R.id.resume_text, R.id.contact_text, R.id.direction_text, R.id.jxcg_text, R.id.kyxm_text,
				R.id.jxxx_text, R.id.zsxx_text};
		int[] webs = {R.id.resume_info_new_web, R.id.contact_info_web, R.id.detail_web, R.id.detail_web, R.id.detail_web,
				R.id.detail_web, R.id.detail_web};
		// For awards, the check finds the second award, which has no year; the project name is
		// expected wrapped in the numeric character references as written.
		String[] shown = {"resume", "tel 1", "research", "Medal", "&#12298;Fusion&#12299;", "teaching", "students"};
		for (int k = 0; k < ids.length; k++) {
			tap(a.findViewById(ids[k]));
			Intent i = next(a);
			assertEquals("u1", i.getStringExtra("uid"));
			// The opened class is built with the captured intent so its uid and other extras
			// arrive.
			Activity s = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(i.getComponent().getClassName()), i)
					.setup().get();
			WebView w = s.findViewById(webs[k]);
			// Waits until the section page has pushed HTML through loadDataWithBaseURL.
			waitFor(() -> shadowOf(w).getLastLoadDataWithBaseURL() != null);
			assertTrue(shadowOf(w).getLastLoadDataWithBaseURL().data.contains(shown[k]));
		}
	}

	@Test
	public void emptyAnswersShowNoData() throws Exception {
		// A body of "error" is not JSON, so every first load of the main screen fails.
		for (String f : new String[] {"getRecommendTeachers/0/20/-1.json", "getLastLoginTeachers/0/20/-1.json",
				"getColleges/0/20.json", "getDisciplines/0/20.json"}) {
			serve(TP + f, "error");
		}
		TeacherMainActivity a = start(TeacherMainActivity.class, new Intent().putExtra("ENTRY", "ZY0"));
		PullToRefreshListView rec = a.findViewById(R.id.info_list);
		// Failed loads must leave the recommended list showing its empty view.
		waitFor(() -> rec.getRefreshableView().getEmptyView() != null);
		assertEquals(View.VISIBLE, rec.getRefreshableView().getEmptyView().getVisibility());
		// a section without content shows the no-data view
		serve(TP + "getResearch/u9.json", "[]");
		// With the research label as title, the screen requests getResearch for u9; on the empty
		// array it must also hide the web view.
		TeacherDetailInfo d = start(TeacherDetailInfo.class, new Intent().putExtra("uid", "u9")
				.putExtra("title", a.getString(R.string.yjfx)));
		waitFor(() -> d.findViewById(R.id.nodate).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, d.findViewById(R.id.detail_web).getVisibility());
	}

	@Test
	public void rowWithDateThatIsNotMillisShows() throws Exception {
		// The last-login value here is a date text rather than milliseconds, and the row must
		// still show.
		serve(TP + "getRecommendTeachers/0/20/-1.json",
				"{\"data\":[{\"userid\":\"u3\",\"name\":\"Zhao Lei\",\"lastlogindate\":\"2015-03-01\"}]}");
		TeacherMainActivity a = start(TeacherMainActivity.class, new Intent().putExtra("ENTRY", "ZY0"));
		ListView rec = list(a.getWindow().getDecorView(), R.id.info_list);
		waitFor(() -> count(rec) == 1);
		assertEquals("Zhao Lei", text(shownRow(rec, rec.getHeaderViewsCount()), R.id.name_text));
	}

	@Test
	public void failedPullEndsTheRefresh() throws Exception {
		serve(TP + "getTeachersByCollege/Law/0/20/-1.json", TEACHERS);
		TeacherCheckActivity a = start(TeacherCheckActivity.class, new Intent().putExtra("kind", "college").putExtra("college", "Law"));
		PullToRefreshListView pl = a.findViewById(R.id.check_listView);
		waitFor(() -> count(pl.getRefreshableView()) == 2);
		pl.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pl.setRefreshing(true); // page 1 is not served: the task gives null
		// Only the end of the refresh is checked: the indicator must stop even though the load
		// gave no result.
		waitFor(() -> !pl.isRefreshing());
	}
}
