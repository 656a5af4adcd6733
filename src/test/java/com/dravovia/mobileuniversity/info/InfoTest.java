package com.dravovia.mobileuniversity.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.AppTest;
import com.dravovia.mobileuniversity.hr.HRFragmentActivity;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

public class InfoTest extends AppTest {

	static final String RI = "mo.campus.example/UniversityWS/rest/researchInformation/";

	/** Starts a from the intent its caller gives. */
	public static <T extends Activity> T start(Class<T> a, Intent i) {
		return Robolectric.buildActivity(a, i).setup().get();
	}

	public static Intent entry(String code) {
		return new Intent().putExtra("ENTRY", code);
	}

	/** Row i (header left out) of a pull list, as its adapter makes it. */
	public static View row(View list, int i) {
		ListView lv = ((PullToRefreshListView) list).getRefreshableView();
		return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
	}

	public static int rows(View list) {
		ListView lv = ((PullToRefreshListView) list).getRefreshableView();
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount();
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Pulls the list up, as the user's drag does. */
	@SuppressWarnings("unchecked")
	public static void pullUp(View list) throws Exception {
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(list)).onPullUpToRefresh((PullToRefreshListView) list);
	}

	public static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	public static String html(Activity a, int id) {
		return shadowOf((WebView) a.findViewById(id)).getLastLoadDataWithBaseURL().data;
	}

	static String news(String id, String title) {
		return "{\"researchNewsId\":\"" + id + "\",\"researchNewsTitle\":\"" + title + "\",\"researchNewsTime\":\"0\"}";
	}

	@Test
	public void gridOffersReloadThenOpensColumn() throws Exception {
		String path = "mo.campus.example/UniversityWS/rest/systemSet/getFunctionSubScribe/7/ZX0.json";
		new File(data, path).delete();
		InfoHomeActivity a = start(InfoHomeActivity.class, entry("ZX0"));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("数据加载失败", shadowOf(d).getMessage().toString());
		serve(path, "[{\"subscribeCode\":\"ZX1\"},{\"subscribeCode\":\"ZX3\"},{\"subscribeCode\":\"ZX5\"},{\"subscribeCode\":\"ZX9\"}]");
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		GridView g = a.findViewById(R.id.universityoverview_gridview_main);
		waitFor(() -> g.getAdapter().getCount() == 3);
		g.getAdapter().getView(1, null, g).performClick();
		Intent i = next(a);
		assertEquals(InfoFragmentActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("ZX1", i.getStringExtra("ENTRY"));
		assertEquals(Arrays.asList("ZX5", "ZX1", "ZX3"), i.getStringArrayListExtra("Sliding-List"));
	}

	@Test
	public void researchNewsPagesAndDetail() throws Exception {
		serve(RI + "getResearchNewsList/-1/0/20.json", "{\"researchNews\":[" + news("7", "A") + "," + news("8", "B") + "]}");
		serve(RI + "getResearchNewsList/-1/1/20.json", "{\"researchNews\":[" + news("9", "C") + "]}");
		serve(RI + "getResearchNews/8.json", "{\"researchNewsContent\":\"x<br />&nbsp;<br />y\"}");
		InfoFragmentActivity a = start(InfoFragmentActivity.class, entry("ZX1"));
		View list = a.findViewById(R.id.info_refresh_list_news);
		waitFor(() -> rows(list) == 2);
		pullUp(list);
		waitFor(() -> rows(list) == 3);
		assertEquals("C", text(row(list, 2), R.id.info_tv_news_list_title));
		row(list, 1).performClick();
		Intent i = next(a);
		assertEquals("ZX1", i.getStringExtra("ENTRY"));
		assertEquals("8", i.getStringExtra("DETAIL_ID"));
		InfoDetailFragmentActivity d = start(InfoDetailFragmentActivity.class, i);
		assertEquals("B", text(d.getWindow().getDecorView(), R.id.info_tv_news_detail));
		waitFor(() -> shadowOf((WebView) d.findViewById(R.id.info_webview_news_detail)).getLastLoadDataWithBaseURL() != null);
		assertTrue(html(d, R.id.info_webview_news_detail).contains("x<p>y"));
		d.findViewById(R.id.web_footer_img_zoomout).performClick();
		assertEquals(150, ((WebView) d.findViewById(R.id.info_webview_news_detail)).getSettings().getTextZoom());
	}

	@Test
	public void hrSearchListsMatchingNews() throws Exception {
		serve(RI + "getResearchNewsList/AI/0/20.json", "{\"researchNews\":[" + news("1", "AI a") + "," + news("2", "AI b") + "]}");
		HRFragmentActivity h = start(HRFragmentActivity.class, entry("RS1"));
		EditText e = h.findViewById(R.id.search_edit);
		e.setText("AI");
		e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent i = next(h);
		assertEquals("AI", i.getStringExtra("KEY_WORD"));
		InfoNewsSearchResultActivity a = start(InfoNewsSearchResultActivity.class, i);
		View list = a.findViewById(R.id.info_refresh_list_search_result);
		waitFor(() -> rows(list) == 2);
		assertEquals("AI b", text(row(list, 1), R.id.info_tv_news_list_title));
		assertEquals("AI", text(a.getWindow().getDecorView(), R.id.title_tv));
	}
}
