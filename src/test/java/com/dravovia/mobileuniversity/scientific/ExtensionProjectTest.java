/*
 * Exercises the extension-project screens. Project types become tabs, each tab lists its projects,
 * and a row opens a detail screen whose WebView renders the fetched HTML. The search box either
 * refuses the input or opens a result list for the current type. With no types loaded, a search
 * starts nothing.
 */
package com.dravovia.mobileuniversity.scientific;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ExtensionProjectTest extends KyTest {

	/**
	 * Template for two rows: %s is the id prefix and %<s reuses the same argument, so format(ROWS,
	 * "e") gives ids e1 and e2.
	 */
	static final String ROWS = "{\"projectInfos\":[{\"projectInfoId\":\"%s1\",\"projectInfoTille\":\"Solar\"},"
			+ "{\"projectInfoId\":\"%<s2\",\"projectInfoTille\":\"Wind\"}]}";

	@Test
	public void typesAsTabsListProjectsAndOpenDetail() throws Exception {
		login(2);
		serve(A + "getProjectTypeList/0/20.json", "{\"projectTypes\":[{\"projectCode\":\"p1\",\"projectName\":\"Energy\"},"
				+ "{\"projectCode\":\"p2\",\"projectName\":\"Water\"}]}");
		// In the search test the keyword takes the place of -1 in this URL.
		serve(A + "getProjectInfoList/p1/-1/0/20.json", String.format(ROWS, "e"));
		serve(A + "getProjectInfoList/p2/-1/0/20.json", "{\"projectInfos\":[]}");
		serve(A + "getProjectInfo/e2.json", "{\"projectInfoId\":\"e2\",\"projectInfoContent\":\"<p>Wind farm</p>\"}");
		ExtensionProjectActivity a = start(ExtensionProjectActivity.class);
		waitFor(() -> tab(a, 1) != null);
		assertEquals("Water", tab(a, 1).getText().toString());
		ListView lv = rows(page(a, 0), R.id.listView);
		waitFor(() -> lv.getCount() == 3);
		assertEquals("Wind", text(lv, 2, R.id.title_textView));
		// Row 2 is e2, so the detail screen requests getProjectInfo/e2.json.
		tap(shownRow(lv, 2));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("e2", next.getStringExtra("projectInfoId"));
		ExtensionProjectDetailActivity d = Robolectric.buildActivity(ExtensionProjectDetailActivity.class, next).setup().get();
		WebView web = d.findViewById(R.id.webView);
		// The HTML arrives asynchronously, so the test waits for loadDataWithBaseURL before
		// checking the data and the base URL.
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertEquals("<p>Wind farm</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
		assertEquals("http://std.university.example", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
	}

	@Test
	public void searchRefusesEmptyKeywordAndListsResults() throws Exception {
		login(2);
		serve(A + "getProjectTypeList/0/20.json", "{\"projectTypes\":[{\"projectCode\":\"p1\",\"projectName\":\"Energy\"}]}");
		serve(A + "getProjectInfoList/p1/-1/0/20.json", String.format(ROWS, "e"));
		serve(A + "getProjectInfoList/p1/solar cell/0/20.json", String.format(ROWS, "s"));
		ExtensionProjectActivity a = start(ExtensionProjectActivity.class);
		waitFor(() -> tab(a, 0) != null);
		EditText search = a.findViewById(R.id.search_editText);
		// Whitespace alone counts as no keyword, so the search toasts and starts no activity.
		search.setText("   ");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
		// The keyword is trimmed before it goes into KeyWords, and the tab's code p1 goes as Key.
		// The result screen's URL then holds "solar cell" with its inner space kept.
		search.setText(" solar cell ");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("solar cell", next.getStringExtra("KeyWords"));
		assertEquals("p1", next.getStringExtra("Key"));
		ExtensionProjectSearchResultActivity r = Robolectric.buildActivity(ExtensionProjectSearchResultActivity.class, next).setup().get();
		ListView lv = ((PullToRefreshListView) r.findViewById(R.id.listView)).getRefreshableView();
		waitFor(() -> lv.getCount() == 3);
		// Results row 1 is s1, from the template formatted with "s".
		tap(shownRow(lv, 1));
		assertEquals("s1", shadowOf(r).getNextStartedActivity().getStringExtra("projectInfoId"));
		// no project type loaded: a search starts nothing
		serve(A + "getProjectTypeList/0/20.json", "{\"projectTypes\":[]}");
		ExtensionProjectActivity b = start(ExtensionProjectActivity.class);
		waitFor(() -> b.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
		EditText none = b.findViewById(R.id.search_editText);
		none.setText("solar");
		none.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertNull(shadowOf(b).getNextStartedActivity());
	}
}
