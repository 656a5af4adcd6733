/*
 * Tests of the enrolment area. MobileEnrollActivity turns the YDZS0 subscription reply into a
 * grid, and MeFragmentActivity shows the column that its entry code names: the undergraduate
 * (YDZS1) and graduate (YDZS4) news lists, the score-line query (YDZS2), the admission query
 * (YDZS3) and the enrolment plan (YDZS5). Pickers open as a dialog fragment tagged ORDialog0, and
 * pick drives one of them. Queries check that every field is filled before any request is made,
 * then show the result in the same screen; back returns to the query form.
 */
package com.dravovia.mobileuniversity.mobileenroll;

import static com.dravovia.mobileuniversity.card.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dravovia.mobileuniversity.AppTest;
import com.dravovia.mobileuniversity.info.InfoDetailFragmentActivity;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class MobileEnrollTest extends AppTest {

	static final String LIST = "mo.campus.example/UniversityWS/rest/researchInformation/getEnrollmentList/";
	/**
	 * Admission results are fetched at this prefix plus <student number>/<id number>.json.
	 */
	static final String ADMISSION = "api.campus.example/UniversityGuide/rest/rest/qureyAdmission/admissionCardQurey/";

	/** MeFragmentActivity as the enrolment grid starts it. */
	static MeFragmentActivity screen(String code) {
		return start(MeFragmentActivity.class, entry(code).putStringArrayListExtra("Sliding-List", new ArrayList<>(Arrays.asList("YDZS1", "YDZS2", "YDZS3"))));
	}

	/** Opens the picker of the field id and takes option pos. */
	static void pick(MeFragmentActivity a, int id, int pos) {
		tap(a.findViewById(id));
		idle();
		// ORDialog0 is the tag the picker dialog must carry; a different tag makes this cast fail
		// on null.
		DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("ORDialog0");
		tap(shownRow((ListView) d.getDialog().findViewById(R.id.option_listview), pos));
		idle();
	}

	static String news(String... r) {
		StringBuilder b = new StringBuilder();
		for (String t : r) {
			b.append(b.length() == 0 ? "" : ",").append("{\"enrollmentId\":\"").append(t.hashCode()).append("\",\"enrollmentTitle\":\"").append(t).append("\",\"enrollmentType\":2}");
		}
		return "{\"enrollmentList\":[" + b + "]}";
	}

	@Test
	public void gridOpensSubColumn() throws Exception {
		serve("mo.campus.example/UniversityWS/rest/systemSet/getFunctionSubScribe/7/YDZS0.json",
				"[{\"subscribeCode\":\"YDZS1\"},{\"subscribeCode\":\"XX9\"},{\"subscribeCode\":\"YDZS3\"},{\"subscribeCode\":\"YDZS2\"}]");
		MobileEnrollActivity a = start(MobileEnrollActivity.class, entry("YDZS0"));
		ViewPager pager = a.findViewById(R.id.school_life_pager);
		waitFor(() -> pager.getChildCount() == 1);
		GridView grid = (GridView) pager.getChildAt(0);
		// Four codes are served, but XX9 is not an enrolment column, so the grid keeps three.
		assertEquals(3, grid.getAdapter().getCount());
		tap(shownRow(grid, 1));
		Intent i = next(a);
		assertEquals(MeFragmentActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("YDZS3", i.getStringExtra("ENTRY"));
		// The grid and the Sliding-List keep the served order YDZS1, YDZS3, YDZS2, so position 1
		// is YDZS3.
		assertEquals(Arrays.asList("YDZS1", "YDZS3", "YDZS2"), i.getStringArrayListExtra("Sliding-List"));
	}

	@Test
	public void newsListsPageAndOpenDetail() throws Exception {
		// Type 2 in the path is the undergraduate list opened by YDZS1; type 1 is the graduate
		// list opened by YDZS4.
		serve(LIST + "2/0/20.json", news("本科招生简章", "本科专业"));
		serve(LIST + "2/1/20.json", news("本科第二页"));
		serve(LIST + "1/0/20.json", news("研究生简章", "复试"));
		MeFragmentActivity a = screen("YDZS1");
		assertEquals("本科生招生", text(a, R.id.title_tv));
		View ptr = a.findViewById(R.id.employ_info_list);
		ListView lv = list(ptr);
		// The adapter counts one entry beyond the served rows: two served titles give 3, and the
		// extra page gives 4.
		waitFor(() -> lv.getAdapter().getCount() == 3);
		pull(ptr, -400);
		waitFor(() -> lv.getAdapter().getCount() == 4);
		View r = row(lv, 2);
		assertEquals("本科第二页", text(r, R.id.employ_info_text));
		// pulling down reloads page 0, and the next pull-up asks for page 1 again
		pull(ptr, 400);
		waitFor(() -> lv.getAdapter().getCount() == 3);
		// Clearing the log first means the check below sees only the request made by the second
		// pull-up.
		server.requests().clear();
		pull(ptr, -400);
		waitFor(() -> lv.getAdapter().getCount() == 4);
		assertTrue(server.requests().toString().contains(LIST + "2/1/20.json"));
		tap(shownRow(lv, 3));
		Intent i = next(a);
		assertEquals(InfoDetailFragmentActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("" + "本科第二页".hashCode(), i.getStringExtra("DETAIL_ID"));

		MeFragmentActivity g = screen("YDZS4");
		assertEquals("研究生招生", text(g, R.id.title_tv));
		ListView glv = list(g.findViewById(R.id.employ_info_list));
		waitFor(() -> glv.getAdapter().getCount() == 3);
		assertEquals("复试", text(row(glv, 1), R.id.employ_info_text));
	}

	@Test
	public void admissionQueryNeedsEveryFieldAndShowsResult() throws Exception {
		// Here msg is a JSON string holding the Data object, while emptyAdmissionSaysNoInfo serves
		// msg as a plain object; both forms are read.
		serve(ADMISSION + "K01/610101200001011234.json", "{\"success\":\"true\",\"msg\":\"{\\\"Data\\\":{\\\"studentName\\\":\\\"李四\\\","
				+ "\\\"number\\\":\\\"610101200001011234\\\",\\\"specialty\\\":\\\"电气\\\",\\\"ID\\\":\\\"K01\\\",\\\"isAccess\\\":\\\"已录取\\\"}}\"}");
		MeFragmentActivity a = screen("YDZS3");
		assertEquals("录取查询", text(a, R.id.title_tv));
		tap(a.findViewById(R.id.query_btn));
		// Pressing query with no field filled only toasts; no request is made.
		assertEquals("请输入完整查询条件", ShadowToast.getTextOfLatestToast());
		pick(a, R.id.year_choose, 1);
		tap(a.findViewById(R.id.province_choose));
		idle();
		// 香港 is option 31; the dialog list is too short to scroll to it with shownRow
		((ListView) ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("ORDialog0")).getDialog()
				.findViewById(R.id.option_listview)).performItemClick(null, 31, 0);
		idle();
		assertEquals("香港", text(a, R.id.province_choose));
		// Picking again replaces the earlier province, so the query below is made for option 22.
		pick(a, R.id.province_choose, 22);
		assertEquals("陕西", text(a, R.id.province_choose));
		((EditText) a.findViewById(R.id.name_edit)).setText("李四");
		((EditText) a.findViewById(R.id.stu_no_edit)).setText("K01");
		ShadowToast.reset();
		tap(a.findViewById(R.id.query_btn));
		// With the id number still empty, the query shows exactly one toast and sends nothing.
		assertEquals(1, ShadowToast.shownToastCount());
		((EditText) a.findViewById(R.id.stu_id_edit)).setText("610101200001011234");
		tap(a.findViewById(R.id.query_btn));
		idle();
		waitFor(() -> "已录取".equals(text(a, R.id.res_text)));
		assertEquals("李四", text(a, R.id.name_text));
		assertEquals("性别：男", text(a, R.id.gender_text));
		assertEquals("专业：电气", text(a, R.id.major_text));
	}

	@Test
	public void scoreLinesNeedYearAndProvince() throws Exception {
		MeFragmentActivity a = screen("YDZS2");
		assertEquals("历年录取分数线查询", text(a, R.id.title_tv));
		tap(a.findViewById(R.id.query_btn));
		assertEquals("请选择年度", ShadowToast.getTextOfLatestToast());
		pick(a, R.id.year_choose, 0);
		String year = text(a, R.id.year_choose);
		tap(a.findViewById(R.id.query_btn));
		assertEquals("请选择省份", ShadowToast.getTextOfLatestToast());
		pick(a, R.id.province_choose, 22);
		tap(a.findViewById(R.id.query_btn));
		idle();
		// After a query the title reads the chosen year, then "年陕西省录取分数线".
		assertEquals(year + "年陕西省录取分数线", text(a, R.id.title_tv));
		WebView web = (WebView) a.getSupportFragmentManager().findFragmentById(R.id.info_fragment).getView();
		// The URL is getScoreLine/<URL-encoded province name>/<year>.
		assertEquals("http://mo.campus.example:8099/UniversityWS/rest/researchInformation/getScoreLine/%E9%99%95%E8%A5%BF%E7%9C%81/" + year,
				shadowOf(web).getLastLoadedUrl());
		tap(a.findViewById(R.id.title_img_back));
		idle();
		assertEquals("历年录取分数线查询", text(a, R.id.title_tv));
		// The back button restores the query form's title and its ScoreLevelQueryFragment.
		assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.info_fragment) instanceof ScoreLevelQueryFragment);

		MeFragmentActivity plan = screen("YDZS5");
		assertEquals("招生计划", text(plan, R.id.title_tv));
		assertTrue(plan.getSupportFragmentManager().findFragmentById(R.id.info_fragment).getView() instanceof WebView);
	}

	@Test
	public void emptyAdmissionSaysNoInfo() throws Exception {
		serve(ADMISSION + "K02/1.json", "{\"success\":\"true\",\"msg\":{\"Data\":{\"studentName\":\"王五\"}}}");
		MeFragmentActivity a = screen("YDZS3");
		// The arguments are province, year, name, student number and id number; the last two form
		// the path K02/1.json.
		a.onEnroll("陕西", "2026", "王五", "K02", "1");
		idle();
		// The reply's Data has only a name and no admission fields, which must be shown as "no
		// admission information".
		waitFor(() -> "暂无录取信息".equals(text(a, R.id.res_text)));
		assertEquals(View.GONE, a.findViewById(R.id.title_img_sliding).getVisibility());
		a.onBackPressed();
		idle();
		assertEquals(View.VISIBLE, a.findViewById(R.id.title_img_sliding).getVisibility());
	}

	@Test
	public void pickerOpenWhileTheScreenTurns() throws Exception {
		org.robolectric.android.controller.ActivityController<MeFragmentActivity> c = org.robolectric.Robolectric.buildActivity(MeFragmentActivity.class,
				entry("YDZS3").putStringArrayListExtra("Sliding-List", new ArrayList<>(Arrays.asList("YDZS1", "YDZS2", "YDZS3")))).setup();
		tap(c.get().findViewById(R.id.year_choose));
		idle();
		// The activity is rebuilt while the year dialog is open; the dialog must then still
		// deliver the choice to the new instance that c.get() returns.
		c.recreate();
		idle();
		pick(c.get(), R.id.year_choose, 0);
		assertTrue(text(c.get(), R.id.year_choose).length() > 0);
	}
}
