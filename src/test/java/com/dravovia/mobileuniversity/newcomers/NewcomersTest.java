/*
 * Tests of the newcomers area. NewcomersActivity turns the XSRX0 subscription reply into a grid
 * and starts NewcomersDetailActivity with the tapped code; given a column code as its entry, it
 * starts that column right away. The detail screen's entry code chooses what it shows: guide texts
 * are loaded as HTML into content_web, while notice, dorm and photo columns first ask for a number
 * and, for the photo, an id card. The helpers read the web view's last loaded HTML and fill and
 * submit the query fields.
 */
package com.dravovia.mobileuniversity.newcomers;

import static com.dravovia.mobileuniversity.card.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.dravovia.mobileuniversity.AppTest;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class NewcomersTest extends AppTest {

	static final String GUIDE = "api.campus.example/UniversityStudentGuide/rest/rest/mobileEnrollment/";
	static final String SUB = "mo.campus.example/UniversityWS/rest/systemSet/getFunctionSubScribe/7/XSRX0.json";

	static NewcomersDetailActivity detail(String code) {
		return start(NewcomersDetailActivity.class, entry(code));
	}

	static WebView web(NewcomersDetailActivity a) {
		return a.findViewById(R.id.content_web);
	}

	static String html(NewcomersDetailActivity a) {
		ShadowWebView.LoadDataWithBaseURL d = shadowOf(web(a)).getLastLoadDataWithBaseURL();
		// Returns null while nothing is loaded, so conditions written as want.equals(html(a)) stay
		// false until the content arrives.
		return d == null ? null : d.data;
	}

	static void query(NewcomersDetailActivity a, String no, String id) {
		((EditText) a.findViewById(R.id.no_edit)).setText(no);
		((EditText) a.findViewById(R.id.id_edit)).setText(id);
		tap(a.findViewById(R.id.query_btn));
	}

	@Test
	public void gridShowsSubColumnsAndOpensOne() throws Exception {
		serve(SUB, "[{\"subscribeCode\":\"XSRX1\"},{\"subscribeCode\":\"XSRX6\"},{\"subscribeCode\":\"NONE\"},{\"subscribeCode\":\"XSRX2\"}]");
		NewcomersActivity a = start(NewcomersActivity.class, entry("XSRX0"));
		assertEquals("新生入学", text(a, R.id.title_text));
		ViewPager pager = a.findViewById(R.id.school_life_pager);
		waitFor(() -> pager.getChildCount() == 1);
		GridView grid = (GridView) pager.getChildAt(0);
		// NONE is not a newcomers column, so three of the four served codes remain, in served
		// order, and position 1 is XSRX6.
		assertEquals(3, grid.getAdapter().getCount());
		tap(shownRow(grid, 1));
		Intent i = next(a);
		assertEquals(NewcomersDetailActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("XSRX6", i.getStringExtra("ENTRY"));
	}

	@Test
	public void menuCodeOpensItsColumnAndFailedLoadOffersReload() throws Exception {
		serve(SUB, "[]");
		NewcomersActivity a = start(NewcomersActivity.class, entry("XSRX3"));
		assertEquals("XSRX3", next(a).getStringExtra("ENTRY"));
		// The "[]" reply leads to a dialog, and its positive button must send exactly one new
		// request.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		server.requests().clear();
		tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		waitFor(() -> server.requests().size() == 1);
	}

	@Test
	public void guideLettersAndQuestionsShowTheirText() throws Exception {
		String[][] want = {{"XSRX2", "学生入学指南", "<p>报到</p>"}, {"XSRX4", "致学生的一封信", "<p>同学们</p>"}, {"XSRX5", "百问百解", "<p>问答</p>"}};
		for (String[] w : want) {
			// Each guide code fetches getMobileEntrollment/<code>.json, and its content field
			// becomes the web view's HTML.
			serve(GUIDE + "getMobileEntrollment/" + w[0] + ".json", "{\"content\":\"" + w[2] + "\"}");
			NewcomersDetailActivity a = detail(w[0]);
			assertEquals(w[1], text(a, R.id.title_text));
			waitFor(() -> w[2].equals(html(a)));
		}
	}

	@Test
	public void noticeDormAndPhotoAskForNumbers() throws Exception {
		serve(GUIDE + "getElectricNotice/2026001.json", "{\"content\":\"<p>录取通知</p>\"}");
		// The bed information is served URL-encoded; the screen must show it as building, room and
		// bed lines.
		serve("127.0.0.1/graduateCheckout/getstudentBedInfo/2026001", "%7B%22building%22%3A%2210%E5%8F%B7%E6%A5%BC%22%2C%22room%22%3A%22305%22%2C%22bed%22%3A%222%22%7D");
		serve("api.campus.example/WChat/winXinController.do_getUploadUrl_no=2026001_idcard=61010", "{\"url\":\"http://photo.campus.example/up\"}");
		NewcomersDetailActivity a = detail("XSRX1");
		assertEquals(View.VISIBLE, a.findViewById(R.id.query_layout).getVisibility());
		// The notice needs only a number, so the id field is hidden.
		assertEquals(View.GONE, a.findViewById(R.id.id_edit).getVisibility());
		query(a, "", "");
		assertEquals("请输入完整查询条件", ShadowToast.getTextOfLatestToast());
		query(a, "2026001", "");
		waitFor(() -> "<p>录取通知</p>".equals(html(a)));

		NewcomersDetailActivity dorm = detail("XSRX6");
		query(dorm, "2026001", "");
		waitFor(() -> "楼栋：10号楼<br/>房间：305<br/>床位：2".equals(html(dorm)));
		// The bed information must be requested with POST.
		assertEquals("POST", server.requests().get(server.requests().size() - 1).method);

		NewcomersDetailActivity photo = detail("XSRX8");
		ShadowToast.reset();
		query(photo, "2026001", "");
		// The photo column also needs the id card, so a number alone only toasts.
		assertEquals("请输入完整查询条件", ShadowToast.getTextOfLatestToast());
		query(photo, "2026001", "61010");
		// The upload URL comes back in the reply and is loaded into the web view.
		waitFor(() -> "http://photo.campus.example/up".equals(shadowOf(web(photo)).getLastLoadedUrl()));
	}

	@Test
	public void emptyAnswerShowsNoData() throws Exception {
		NewcomersDetailActivity a = detail("XSRX3");
		// Nothing is served for XSRX3, so the screen must show nodata and hide the web view.
		waitFor(() -> a.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, web(a).getVisibility());
	}
}
