package com.dravovia.mobileuniversity.mobileenroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.AppTest;
import com.dravovia.mobileuniversity.info.InfoDetailFragmentActivity;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class MobileEnrollTest extends AppTest {

	static final String LIST = "mo.campus.example/UniversityWS/rest/researchInformation/getEnrollmentList/";

	/** Drags the list down (or up) far enough to refresh. */
	public static void pull(View v, boolean up) {
		float d = up ? -600 : 600;
		long t = SystemClock.uptimeMillis();
		float[] ys = {500, 500 + d / 3, 500 + d, 500 + d};
		int[] acts = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < 4; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, acts[i], 10, ys[i], 0));
		}
	}

	static MeFragmentActivity screen(String code) {
		return Robolectric.buildActivity(MeFragmentActivity.class, new Intent().putExtra("ENTRY", code)
				.putStringArrayListExtra("Sliding-List", new ArrayList<>(Arrays.asList("YDZS1", "YDZS2", "YDZS3", "YDZS4")))).setup().get();
	}

	static String title(MeFragmentActivity a) {
		return ((TextView) a.findViewById(R.id.title_tv)).getText().toString();
	}

	static void pick(MeFragmentActivity a, int id, int pos) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("ORDialog0");
		ListView lv = d.getDialog().findViewById(R.id.option_listview);
		lv.performItemClick(null, pos, pos);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void gridOpensSubColumn() throws Exception {
		serve("mo.campus.example/UniversityWS/rest/systemSet/getFunctionSubScribe/7/YDZS0.json",
				"[{\"subscribeCode\":\"YDZS1\"},{\"subscribeCode\":\"XX9\"},{\"subscribeCode\":\"YDZS3\"},{\"subscribeCode\":\"YDZS2\"}]");
		MobileEnrollActivity a = Robolectric.buildActivity(MobileEnrollActivity.class, new Intent().putExtra("ENTRY", "YDZS0")).setup().get();
		ViewPager pager = a.findViewById(R.id.school_life_pager);
		waitFor(() -> pager.getChildCount() == 1);
		GridView grid = (GridView) pager.getChildAt(0);
		assertEquals(3, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MeFragmentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("YDZS3", next.getStringExtra("ENTRY"));
		assertEquals(Arrays.asList("YDZS1", "YDZS3", "YDZS2"), next.getStringArrayListExtra("Sliding-List"));
	}

	@Test
	public void newsListsPageAndOpenDetail() throws Exception {
		String row = "{\"enrollmentId\":\"%s\",\"enrollmentTitle\":\"%s\",\"enrollmentType\":2,\"enrollmentTime\":0}";
		serve(LIST + "2/0/20.json", "{\"enrollmentList\":[" + String.format(row, "a1", "本科招生简章") + "," + String.format(row, "a2", "本科专业") + "]}");
		serve(LIST + "2/1/20.json", "{\"enrollmentList\":[" + String.format(row, "a3", "本科第二页") + "]}");
		serve(LIST + "1/0/20.json", "{\"enrollmentList\":[" + String.format(row, "g1", "研究生简章") + "," + String.format(row, "g2", "复试") + "]}");
		MeFragmentActivity a = screen("YDZS1");
		assertEquals("本科生招生", title(a));
		PullToRefreshListView ptr = a.findViewById(R.id.employ_info_list);
		ListView lv = ptr.getRefreshableView();
		waitFor(() -> lv.getAdapter().getCount() == 3);
		pull(ptr, true);
		waitFor(() -> lv.getAdapter().getCount() == 4);
		View r = lv.getAdapter().getView(3, null, lv);
		assertEquals("本科第二页", ((TextView) r.findViewById(R.id.employ_info_text)).getText().toString());
		r.performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(InfoDetailFragmentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("a3", next.getStringExtra("DETAIL_ID"));

		MeFragmentActivity g = screen("YDZS4");
		assertEquals("研究生招生", title(g));
		ListView glv = ((PullToRefreshListView) g.findViewById(R.id.employ_info_list)).getRefreshableView();
		waitFor(() -> glv.getAdapter().getCount() == 3);
		assertEquals("复试", ((TextView) glv.getAdapter().getView(2, null, glv).findViewById(R.id.employ_info_text)).getText().toString());
	}

	@Test
	public void admissionQueryNeedsEveryFieldAndShowsResult() throws Exception {
		serve("api.campus.example/UniversityGuide/rest/rest/qureyAdmission/admissionCardQurey/K01/610101200001011234.json",
				"{\"success\":\"true\",\"msg\":\"{\\\"Data\\\":{\\\"studentName\\\":\\\"李四\\\",\\\"number\\\":\\\"610101200001011234\\\",\\\"specialty\\\":\\\"电气\\\",\\\"ID\\\":\\\"K01\\\",\\\"isAccess\\\":\\\"已录取\\\"}}\"}");
		MeFragmentActivity a = screen("YDZS3");
		assertEquals("录取查询", title(a));
		a.findViewById(R.id.query_btn).performClick();
		assertEquals("请输入完整查询条件", ShadowToast.getTextOfLatestToast());
		pick(a, R.id.year_choose, 1);
		pick(a, R.id.province_choose, 22);
		assertEquals("陕西", ((TextView) a.findViewById(R.id.province_choose)).getText().toString());
		((EditText) a.findViewById(R.id.name_edit)).setText("李四");
		((EditText) a.findViewById(R.id.stu_no_edit)).setText("K01");
		ShadowToast.reset();
		a.findViewById(R.id.query_btn).performClick();
		assertEquals(1, ShadowToast.shownToastCount());
		((EditText) a.findViewById(R.id.stu_id_edit)).setText("610101200001011234");
		a.findViewById(R.id.query_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> a.findViewById(R.id.name_text) != null && "已录取".equals(((TextView) a.findViewById(R.id.res_text)).getText().toString()));
		assertEquals("李四", ((TextView) a.findViewById(R.id.name_text)).getText().toString());
		assertEquals("性别：男", ((TextView) a.findViewById(R.id.gender_text)).getText().toString());
		assertEquals("专业：电气", ((TextView) a.findViewById(R.id.major_text)).getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.title_img_sliding).getVisibility());
	}

	@Test
	public void scoreLinesNeedYearAndProvince() throws Exception {
		MeFragmentActivity a = screen("YDZS2");
		assertEquals("历年录取分数线查询", title(a));
		a.findViewById(R.id.query_btn).performClick();
		assertEquals("请选择年度", ShadowToast.getTextOfLatestToast());
		pick(a, R.id.year_choose, 0);
		String year = ((TextView) a.findViewById(R.id.year_choose)).getText().toString();
		a.findViewById(R.id.query_btn).performClick();
		assertEquals("请选择省份", ShadowToast.getTextOfLatestToast());
		pick(a, R.id.province_choose, 22);
		a.findViewById(R.id.query_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(year + "年陕西省录取分数线", title(a));
		WebView web = (WebView) a.getSupportFragmentManager().findFragmentById(R.id.info_fragment).getView();
		assertEquals("http://mo.campus.example:8099/UniversityWS/rest/researchInformation/getScoreLine/%E9%99%95%E8%A5%BF%E7%9C%81/" + year,
				shadowOf(web).getLastLoadedUrl());
		a.findViewById(R.id.title_img_back).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("历年录取分数线查询", title(a));
		assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.info_fragment) instanceof ScoreLevelQueryFragment);

		MeFragmentActivity plan = screen("YDZS5");
		assertEquals("招生计划", title(plan));
		assertTrue(plan.getSupportFragmentManager().findFragmentById(R.id.info_fragment).getView() instanceof WebView);
	}

	@Test
	public void emptyAdmissionSaysNoInfo() throws Exception {
		serve("api.campus.example/UniversityGuide/rest/rest/qureyAdmission/admissionCardQurey/K02/1.json",
				"{\"success\":\"true\",\"msg\":{\"Data\":{\"studentName\":\"王五\"}}}");
		MeFragmentActivity a = screen("YDZS3");
		a.onEnroll("陕西", "2026", "王五", "K02", "1");
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> "暂无录取信息".equals(((TextView) a.findViewById(R.id.res_text)).getText().toString()));
	}
}
