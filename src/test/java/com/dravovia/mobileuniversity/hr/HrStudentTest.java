/*
 * Tests for the HR and student column screens and the screens they open: a home activity gets its
 * sub-column codes from the subscription service for its "ENTRY" code and shows one grid cell per
 * code. A tap on a cell starts the matching fragment activity with that code as "ENTRY" and all
 * the codes as "Sliding-List"; the HR news list then pages, searches and opens details. The SUB
 * and NEWS prefixes are joined with a suffix to build each response path.
 */
package com.dravovia.mobileuniversity.hr;

import static com.dravovia.mobileuniversity.edu.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dravovia.mobileuniversity.AppTest;
import com.dravovia.mobileuniversity.info.InfoDetailFragmentActivity;
import com.dravovia.mobileuniversity.info.InfoNewsSearchResultActivity;
import com.dravovia.mobileuniversity.student.StudentFragmentActivity;
import com.dravovia.mobileuniversity.student.StudentHomeActivity;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class HrStudentTest extends AppTest {

	/**
	 * Joined with the entry code and ".json", as in SUB + "RS0.json", to give the subscription
	 * path of one home screen.
	 */
	static final String SUB = "mo.campus.example/UniversityWS/rest/systemSet/getFunctionSubScribe/7/";
	/**
	 * The "-1" segment stands where a search keyword goes, so replacing it with "prize/" gives the
	 * search path; the segments after it are a page number and 20.
	 */
	static final String NEWS = "mo.campus.example/UniversityWS/rest/researchInformation/getResearchNewsList/-1/";

	@Test
	public void hrGridOpensNews() throws Exception {
		// The HR grid is only filled for a logged-in user here, so login happens before the
		// activity is built.
		login(2);
		serve(SUB + "RS0.json", "[{\"subscribeCode\":\"RS1\"},{\"subscribeCode\":\"RS2\"}]");
		HRHomeActivity a = Robolectric.buildActivity(HRHomeActivity.class, new Intent().putExtra("ENTRY", "RS0")).setup().get();
		GridView g = a.findViewById(R.id.universityoverview_gridview_main);
		// Two served codes give two cells, and the grid must be visible, not only filled.
		waitFor(() -> g.getAdapter().getCount() == 2);
		assertTrue(shown(g));
		tap(shownRow(g, 0));
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(HRFragmentActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("RS1", i.getStringExtra("ENTRY"));
		// The sliding list passes on every served code, not only the tapped one.
		assertEquals(2, i.getStringArrayListExtra("Sliding-List").size());
	}

	@Test
	public void hrNewsPagesSearchesAndOpensDetail() throws Exception {
		serve(NEWS + "0/20.json", "{\"researchNews\":[{\"researchNewsId\":\"n1\",\"researchNewsTitle\":\"A\",\"researchNewsTime\":\"0\"},"
				+ "{\"researchNewsId\":\"n2\",\"researchNewsTitle\":\"B\",\"researchNewsTime\":\"0\"}]}");
		serve(NEWS + "1/20.json", "{\"researchNews\":[{\"researchNewsId\":\"n3\",\"researchNewsTitle\":\"C\",\"researchNewsTime\":\"0\"}]}");
		HRFragmentActivity a = Robolectric.buildActivity(HRFragmentActivity.class, new Intent().putExtra("ENTRY", "RS1")
				.putStringArrayListExtra("Sliding-List", new ArrayList<>(Arrays.asList("RS1", "RS2")))).setup().get();
		PullToRefreshListView p = a.findViewById(R.id.info_refresh_list_news);
		ListView lv = p.getRefreshableView();
		// Page 0 holds two rows, and row 1 must show the second title, "B".
		waitFor(() -> rows(lv) == 2);
		assertEquals("B", text(row(lv, 1), R.id.info_tv_news_list_title));
		// A pull up by 400 asks for page 1, whose single item becomes row 2, giving three rows in
		// all.
		pull(p, -400);
		waitFor(() -> rows(lv) == 3);
		tap(shownItem(lv, 2));
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(InfoDetailFragmentActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("n3", i.getStringExtra("DETAIL_ID"));
		EditText e = a.findViewById(R.id.search_edit);
		e.setText("prize");
		// The search starts from the keyboard search action, with no button tap.
		e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		i = shadowOf(a).getNextStartedActivity();
		assertEquals(InfoNewsSearchResultActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("prize", i.getStringExtra("KEY_WORD"));
		// Served only after the search intent is checked, and read once the result activity is
		// built from that intent.
		serve(NEWS.replace("-1/", "prize/") + "0/20.json", "{\"researchNews\":[{\"researchNewsTitle\":\"P1\",\"researchNewsTime\":\"0\"},"
				+ "{\"researchNewsTitle\":\"P2\",\"researchNewsTime\":\"0\"}]}");
		InfoNewsSearchResultActivity s = Robolectric.buildActivity(InfoNewsSearchResultActivity.class, i).setup().get();
		ListView found = ((PullToRefreshListView) s.findViewById(R.id.info_refresh_list_search_result)).getRefreshableView();
		waitFor(() -> rows(found) == 2);
		// the right-hand menu names its columns
		tap(a.findViewById(R.id.title_img_sliding));
		frame();
		// The right-hand menu is checked by the text of an entry it must show once opened.
		assertTrue(shown(withText(a.getSlidingMenu(), "办事指南")));
	}

	@Test
	public void studentGridOpensItsColumn() throws Exception {
		serve(SUB + "XS0.json", "[{\"subscribeCode\":\"XS1\"},{\"subscribeCode\":\"XS2\"}]");
		StudentHomeActivity a = Robolectric.buildActivity(StudentHomeActivity.class, new Intent().putExtra("ENTRY", "XS0")).setup().get();
		GridView g = a.findViewById(R.id.universityoverview_gridview_main);
		waitFor(() -> g.getAdapter().getCount() == 2);
		assertTrue(shown(g));
		// Row 1 is the second code, so the started column must be XS2.
		tap(shownRow(g, 1));
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(StudentFragmentActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("XS2", i.getStringExtra("ENTRY"));
		assertNotNull(Robolectric.buildActivity(StudentFragmentActivity.class, i).setup().get());
	}

	@Test
	public void failedColumnLoadOffersReload() throws Exception {
		// An empty code list is handled as a failed load, which shows the load-error dialog.
		serve(SUB + "RS0.json", "[]");
		HRHomeActivity a = Robolectric.buildActivity(HRHomeActivity.class, new Intent().putExtra("ENTRY", "RS0")).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.load_error), shadowOf(d).getMessage().toString());
		// Clearing the recorded requests leaves only the reload's own request to follow.
		server.requests().clear();
		serve(SUB + "RS0.json", "[{\"subscribeCode\":\"RS1\"}]");
		// The positive button reloads, and the one code now served gives a grid of one cell.
		tap(d.getButton(AlertDialog.BUTTON_POSITIVE));
		GridView g = a.findViewById(R.id.universityoverview_gridview_main);
		waitFor(() -> g.getAdapter().getCount() == 1);
	}
}
