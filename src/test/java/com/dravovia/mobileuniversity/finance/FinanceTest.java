package com.dravovia.mobileuniversity.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.AppTest;
import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.login.LoginWebActivity;
import com.dravovia.mobileuniversity.login.model.LoginInfo;
import com.dravovia.mobileuniversity.mobileenroll.MobileEnrollTest;
import com.dravovia.mobileuniversity.scientific.FundDetailActivity;
import com.dravovia.mobileuniversity.scientific.model.FundItem;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FinanceTest extends AppTest {

	static final String WS = "mo.campus.example/UniversityWS/rest/";
	static final String SALARY = WS + "querySalary/querySalary/2014001/";

	static void login(int type) throws Exception {
		((MJTUApp) RuntimeEnvironment.getApplication()).loginInfo = LoginInfo.newInstance("{\"userid\":\"1\",\"usertype\":" + type + ",\"userno\":\"2014001\"}");
	}

	static FinanceActivity open(String entry) {
		return Robolectric.buildActivity(FinanceActivity.class, new Intent().putExtra("ENTRY", entry)).setup().get();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String salary(String month, String pay) {
		return "[{\"xmmc\":\"年 份\",\"xh\":\"2026\"},{\"xmmc\":\"月份\",\"xh\":\"" + month + "\"},{\"xmmc\":\"职工号\",\"xh\":\"2014001\"},"
				+ "{\"xmmc\":\"姓名\",\"xh\":\"张三\"},{\"xmmc\":\"实发工资\",\"xh\":\"" + pay + "\"},"
				+ "{\"xmmc\":\"岗位工资\",\"xh\":\"3000\"},{\"xmmc\":\"津贴\",\"xh\":\"900\"},{\"xmmc\":\"扣款\",\"xh\":\"10\"}]";
	}

	@Test
	public void infoListPagesAndOpensDetail() throws Exception {
		login(2);
		String row = "{\"mobileFinanceId\":\"%s\",\"mobileFinanceTitle\":\"%s\",\"mobileFinanceTime\":\"2026-12-01\"}";
		serve(WS + "mobileFinance/getMobileFinanceList/0/20.json", "{\"mobileFinanceList\":[" + String.format(row, "f1", "报销通知") + "," + String.format(row, "f2", "年终结账") + "]}");
		serve(WS + "mobileFinance/getMobileFinanceList/1/20.json", "{\"mobileFinanceList\":[" + String.format(row, "f3", "第二页") + "]}");
		serve(WS + "mobileFinance/getMobileFinance/f3.json", "{\"mobileFinanceId\":\"f3\",\"mobileFinanceContent\":\"<p>细则</p>\"}");
		FinanceActivity a = open("CW0");
		assertEquals("财务信息", text(a.getWindow().getDecorView(), R.id.title_text));
		PullToRefreshListView ptr = a.findViewById(R.id.finance_info_list);
		ListView lv = ptr.getRefreshableView();
		waitFor(() -> lv.getAdapter().getCount() == 3);
		MobileEnrollTest.pull(ptr, true);
		waitFor(() -> lv.getAdapter().getCount() == 4);
		View r = lv.getAdapter().getView(3, null, lv);
		assertEquals("第二页", text(r, R.id.employ_info_text));
		assertEquals("2026-12-01", text(r, R.id.employ_info_date));
		r.performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("f3", next.getStringExtra("financeID"));
		FinanceDetailActivity d = Robolectric.buildActivity(FinanceDetailActivity.class, next).setup().get();
		WebView web = d.findViewById(R.id.content_web);
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertEquals("<p>细则</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void salaryShowsLatestMonthAndArrowsMove() throws Exception {
		login(2);
		serve(WS + "querySalary/queryMonth.json", "[{\"xh\":\"12\"},{\"xh\":\"11\"}]");
		serve(SALARY + "12.json", salary("12", "5000"));
		serve(SALARY + "11.json", salary("11", "4800"));
		FinanceActivity a = open("CW2");
		View root = a.getWindow().getDecorView();
		assertEquals("工资查询", text(root, R.id.title_text));
		waitFor(() -> text(root, R.id.time_picker_text).equals("2026年12月"));
		assertEquals("职工号：2014001", text(root, R.id.person_code_text));
		assertEquals("姓名：张三", text(root, R.id.person_name_text));
		assertEquals("实发工资:   ￥5000", text(root, R.id.payment_text));
		ListView lv = a.findViewById(R.id.salary_list);
		assertEquals(2, lv.getAdapter().getCount());
		View r = lv.getAdapter().getView(1, null, lv);
		assertEquals("扣款", text(r, R.id.itme1_name_text));
		assertEquals("", text(r, R.id.itme3_name_text));
		a.findViewById(R.id.left_img).performClick();
		waitFor(() -> text(root, R.id.time_picker_text).equals("2026年11月"));
		assertEquals("实发工资:   ￥4800", text(root, R.id.payment_text));
		a.findViewById(R.id.right_img).performClick();
		waitFor(() -> text(root, R.id.time_picker_text).equals("2026年12月"));
		server.requests().clear();
		a.findViewById(R.id.right_img).performClick();
		Thread.sleep(300);
		assertEquals(0, server.requests().size());
	}

	@Test
	public void schoolIncomeListSearchAndDetail() throws Exception {
		login(2);
		String items = "[{\"id\":\"1\",\"lkdw\":\"电信公司\",\"lkje\":\"100\",\"pzrq\":\"2026-01-02\"},{\"id\":\"2\",\"lkdw\":\"基金委\",\"lkje\":\"50\",\"pzrq\":\"2026-02-03\"}]";
		serve("i.campus.example/NewUniversityWS/rest/mobileResearch/financeParagraph", items);
		serve("i.campus.example/NewUniversityWS/rest/mobileResearch/queryParagraph/电信/lkdw", "[{\"id\":\"1\",\"lkdw\":\"电信公司\"}]");
		FinanceActivity a = open("CW3");
		assertEquals(View.VISIBLE, a.findViewById(R.id.search_title).getVisibility());
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.listView)).getRefreshableView();
		waitFor(() -> lv.getAdapter().getCount() == 3);
		assertEquals("基金委", text(lv.getAdapter().getView(2, null, lv), R.id.title_textView));
		lv.performItemClick(null, 2, 2);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(FundDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("基金委", ((FundItem) next.getParcelableExtra("FundItem")).getLkdw());

		EditText key = a.findViewById(R.id.input_et);
		String[][] cases = {{"laikuanriqi_text", "", "请输入日期"}, {"laikuanriqi_text", "2026-13-01", "请按照日期格式输入 例:2000-01-01"},
				{"laikuanjine_text", "", "请输入金额"}, {"laikuanjine_text", "0.5", "请输入正确的金额格式"}, {"laikuandanwei_text", "", "请输入搜索关键字"}};
		for (String[] c : cases) {
			a.findViewById(R.id.search_condition).performClick();
			ShadowDialog.getLatestDialog().findViewById(a.getResources().getIdentifier(c[0], "id", a.getPackageName())).performClick();
			key.setText(c[1]);
			a.findViewById(R.id.search_btn).performClick();
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		assertEquals("来款单位", text(a.getWindow().getDecorView(), R.id.search_condition));
		key.setText("电信");
		a.findViewById(R.id.search_btn).performClick();
		next = shadowOf(a).getNextStartedActivity();
		assertEquals("lkdw", next.getStringExtra("params"));
		assertEquals("电信", next.getStringExtra("key"));
		FinanceSearchResultActivity res = Robolectric.buildActivity(FinanceSearchResultActivity.class, next).setup().get();
		ListView rlv = ((PullToRefreshListView) res.findViewById(R.id.listView)).getRefreshableView();
		waitFor(() -> rlv.getAdapter().getCount() == 2);
		rlv.performItemClick(null, 1, 1);
		assertEquals("电信公司", ((FundItem) shadowOf(res).getNextStartedActivity().getParcelableExtra("FundItem")).getLkdw());
	}

	@Test
	public void onlyStaffMayEnter() throws Exception {
		((MJTUApp) RuntimeEnvironment.getApplication()).loginInfo = null;
		FinanceActivity a = open("CW1");
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(LoginWebActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("CW", next.getStringExtra("DIRECT_MODULE"));
		assertTrue(a.isFinishing());
		login(1);
		FinanceActivity b = open("CW1");
		assertEquals(a.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
		assertTrue(b.isFinishing());
	}
}
