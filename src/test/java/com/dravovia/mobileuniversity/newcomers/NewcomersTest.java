package com.dravovia.mobileuniversity.newcomers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.AppTest;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class NewcomersTest extends AppTest {

	static final String GUIDE = "api.campus.example/UniversityStudentGuide/rest/rest/mobileEnrollment/";

	static NewcomersDetailActivity detail(String code) {
		return Robolectric.buildActivity(NewcomersDetailActivity.class, new Intent().putExtra("ENTRY", code)).setup().get();
	}

	static String html(NewcomersDetailActivity a) {
		ShadowWebView.LoadDataWithBaseURL d = shadowOf((android.webkit.WebView) a.findViewById(R.id.content_web)).getLastLoadDataWithBaseURL();
		return d == null ? null : d.data;
	}

	static void query(NewcomersDetailActivity a, String no, String id) {
		((EditText) a.findViewById(R.id.no_edit)).setText(no);
		((EditText) a.findViewById(R.id.id_edit)).setText(id);
		a.findViewById(R.id.query_btn).performClick();
	}

	@Test
	public void menuEntriesReachThisPart() {
		String[][] menu = {{"GKK1", "OpenClassActivity"}, {"YKT0", "CardActivity"}, {"OA1", "OAFragmentActivity"}, {"OA2", "OAFragmentActivity"},
				{"CW3", "FinanceActivity"}, {"YDZS3", "MobileEnrollActivity"}, {"XSRX6", "NewcomersActivity"}};
		for (String[] m : menu) {
			assertEquals(m[1], com.dravovia.mobileuniversity.common.ColumnUtil.getEntry(m[0]).getSimpleName());
		}
	}

	@Test
	public void gridShowsSubColumnsAndOpensOne() throws Exception {
		serve("mo.campus.example/UniversityWS/rest/systemSet/getFunctionSubScribe/7/XSRX0.json",
				"[{\"subscribeCode\":\"XSRX1\"},{\"subscribeCode\":\"XSRX6\"},{\"subscribeCode\":\"NONE\"},{\"subscribeCode\":\"XSRX2\"}]");
		NewcomersActivity a = Robolectric.buildActivity(NewcomersActivity.class, new Intent().putExtra("ENTRY", "XSRX0")).setup().get();
		assertEquals("新生入学", ((TextView) a.findViewById(R.id.title_text)).getText().toString());
		ViewPager pager = a.findViewById(R.id.school_life_pager);
		waitFor(() -> pager.getChildCount() == 1);
		GridView grid = (GridView) pager.getChildAt(0);
		assertEquals(3, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(NewcomersDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("XSRX6", next.getStringExtra("ENTRY"));
	}

	@Test
	public void menuCodeOpensItsColumnAndFailedLoadOffersReload() throws Exception {
		NewcomersActivity a = Robolectric.buildActivity(NewcomersActivity.class, new Intent().putExtra("ENTRY", "XSRX3")).setup().get();
		assertEquals("XSRX3", shadowOf(a).getNextStartedActivity().getStringExtra("ENTRY"));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		server.requests().clear();
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> server.requests().size() == 1);
	}

	@Test
	public void guideLettersAndQuestionsShowTheirText() throws Exception {
		serve(GUIDE + "getMobileEntrollment/XSRX2.json", "{\"title\":\"指南\",\"content\":\"<p>报到</p>\"}");
		serve(GUIDE + "getMobileEntrollment/XSRX4.json", "{\"content\":\"<p>同学们</p>\"}");
		serve(GUIDE + "getMobileEntrollment/XSRX5.json", "{\"content\":\"<p>问答</p>\"}");
		String[][] want = {{"XSRX2", "学生入学指南", "<p>报到</p>"}, {"XSRX4", "致学生的一封信", "<p>同学们</p>"}, {"XSRX5", "百问百解", "<p>问答</p>"}};
		for (String[] w : want) {
			NewcomersDetailActivity a = detail(w[0]);
			assertEquals(w[1], ((TextView) a.findViewById(R.id.title_text)).getText().toString());
			waitFor(() -> w[2].equals(html(a)));
		}
		assertTrue(server.requests().toString().contains("GET api.campus.example/UniversityStudentGuide/rest/rest/mobileEnrollment/getMobileEntrollment/XSRX5.json"));
	}

	@Test
	public void noticeDormAndPhotoAskForNumbers() throws Exception {
		serve(GUIDE + "getElectricNotice/2026001.json", "{\"content\":\"<p>录取通知</p>\"}");
		serve("127.0.0.1/graduateCheckout/getstudentBedInfo/2026001", "%7B%22building%22%3A%2210%E5%8F%B7%E6%A5%BC%22%2C%22room%22%3A%22305%22%2C%22bed%22%3A%222%22%7D");
		serve("api.campus.example/WChat/winXinController.do_getUploadUrl_no=2026001_idcard=61010", "{\"url\":\"http://photo.campus.example/up\"}");
		NewcomersDetailActivity a = detail("XSRX1");
		assertEquals(View.VISIBLE, a.findViewById(R.id.query_layout).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.id_edit).getVisibility());
		query(a, "", "");
		assertEquals("请输入完整查询条件", ShadowToast.getTextOfLatestToast());
		query(a, "2026001", "");
		waitFor(() -> "<p>录取通知</p>".equals(html(a)));

		NewcomersDetailActivity dorm = detail("XSRX6");
		query(dorm, "2026001", "");
		waitFor(() -> "楼栋：10号楼<br/>房间：305<br/>床位：2".equals(html(dorm)));
		assertEquals("POST", server.requests().get(server.requests().size() - 1).method);

		NewcomersDetailActivity photo = detail("XSRX8");
		ShadowToast.reset();
		query(photo, "2026001", "");
		assertEquals("请输入完整查询条件", ShadowToast.getTextOfLatestToast());
		query(photo, "2026001", "61010");
		waitFor(() -> "http://photo.campus.example/up".equals(shadowOf((android.webkit.WebView) photo.findViewById(R.id.content_web)).getLastLoadedUrl()));
	}

	@Test
	public void emptyAnswerShowsNoData() throws Exception {
		NewcomersDetailActivity a = detail("XSRX3");
		waitFor(() -> server.requests().size() == 1);
		waitFor(() -> a.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, a.findViewById(R.id.content_web).getVisibility());
	}
}
