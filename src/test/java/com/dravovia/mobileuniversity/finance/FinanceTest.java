/*
 * Covers the finance screens that one activity shows for entry codes CW0, CW2 and CW3, plus their
 * detail and search-result screens. Each test logs in, registers canned answers under WS or
 * RESEARCH, starts the screen and waits for the list or text the answer fills. It then follows
 * taps through the intents they fire. Pull-to-refresh lists hold a header at adapter position 0,
 * which row skips and shownRow positions include.
 */
package com.dravovia.mobileuniversity.finance;

import static com.dravovia.mobileuniversity.card.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.dravovia.mobileuniversity.AppTest;
import com.dravovia.mobileuniversity.scientific.FundDetailActivity;
import com.dravovia.mobileuniversity.scientific.model.FundItem;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FinanceTest extends AppTest {

	static final String WS = "mo.campus.example/UniversityWS/rest/";
	static final String RESEARCH = "i.campus.example/NewUniversityWS/rest/mobileResearch/";

	/** A month's salary items as (xmmc, xh) pairs, header items first. */
	static String salary(String month, String pay) {
		String[] r = {"年 份", "2026", "月份", month, "职工号", "2014001", "姓名", "张三", "实发工资", pay, "岗位工资", "3000", "津贴", "900", "扣款", "10"};
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < r.length; i += 2) {
			b.append(i == 0 ? "[" : ",").append("{\"xmmc\":\"").append(r[i]).append("\",\"xh\":\"").append(r[i + 1]).append("\"}");
		}
		return b + "]";
	}

	@Test
	public void infoListPagesAndOpensDetail() throws Exception {
		login(2);
		// One list record as id and title, with a fixed time.
		String row = "{\"mobileFinanceId\":\"%s\",\"mobileFinanceTitle\":\"%s\",\"mobileFinanceTime\":\"2026-12-01\"}";
		serve(WS + "mobileFinance/getMobileFinanceList/0/20.json", "{\"mobileFinanceList\":[" + String.format(row, "f1", "报销通知") + "," + String.format(row, "f2", "年终结账") + "]}");
		serve(WS + "mobileFinance/getMobileFinanceList/1/20.json", "{\"mobileFinanceList\":[" + String.format(row, "f3", "第二页") + "]}");
		serve(WS + "mobileFinance/getMobileFinance/f3.json", "{\"mobileFinanceId\":\"f3\",\"mobileFinanceContent\":\"<p>细则</p>\"}");
		FinanceActivity a = start(FinanceActivity.class, entry("CW0"));
		assertEquals("财务信息", text(a, R.id.title_text));
		View ptr = a.findViewById(R.id.finance_info_list);
		ListView lv = list(ptr);
		// 3 is the header plus page 1's two notices, and page index 1 adds the third.
		waitFor(() -> lv.getAdapter().getCount() == 3);
		pull(ptr, -400);
		waitFor(() -> lv.getAdapter().getCount() == 4);
		View r = row(lv, 2);
		assertEquals("第二页", text(r, R.id.employ_info_text));
		// Position 3 is the third record, so the tap must open f3. Its content is then expected to
		// be loaded into the WebView unchanged, as data.
		tap(shownRow(lv, 3));
		Intent i = next(a);
		assertEquals("f3", i.getStringExtra("financeID"));
		WebView web = start(FinanceDetailActivity.class, i).findViewById(R.id.content_web);
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertEquals("<p>细则</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void salaryShowsLatestMonthAndArrowsMove() throws Exception {
		login(2);
		// Months arrive newest first, and the screen is expected to open on the first entry, month
		// 12.
		serve(WS + "querySalary/queryMonth.json", "[{\"xh\":\"12\"},{\"xh\":\"11\"}]");
		serve(WS + "querySalary/querySalary/2014001/12.json", salary("12", "5000"));
		serve(WS + "querySalary/querySalary/2014001/11.json", salary("11", "4800"));
		FinanceActivity a = start(FinanceActivity.class, entry("CW2"));
		assertEquals("工资查询", text(a, R.id.title_text));
		waitFor(() -> text(a, R.id.time_picker_text).equals("2026年12月"));
		assertEquals("职工号：2014001", text(a, R.id.person_code_text));
		assertEquals("实发工资:   ￥5000", text(a, R.id.payment_text));
		ListView lv = a.findViewById(R.id.salary_list);
		// Two list rows remain after the header items. The second row starts with the last item
		// and leaves its third slot blank.
		assertEquals(2, lv.getAdapter().getCount());
		View r = lv.getAdapter().getView(1, null, lv);
		assertEquals("扣款", text(r, R.id.itme1_name_text));
		assertEquals("", text(r, R.id.itme3_name_text));
		// The left arrow steps to the older month and the right one steps back. At the newest
		// month, the right arrow must send no request.
		tap(a.findViewById(R.id.left_img));
		waitFor(() -> text(a, R.id.payment_text).equals("实发工资:   ￥4800"));
		assertEquals("2026年11月", text(a, R.id.time_picker_text));
		tap(a.findViewById(R.id.right_img));
		waitFor(() -> text(a, R.id.time_picker_text).equals("2026年12月"));
		server.requests().clear();
		tap(a.findViewById(R.id.right_img));
		Thread.sleep(300);
		assertEquals(0, server.requests().size());
	}

	@Test
	public void schoolIncomeListSearchAndDetail() throws Exception {
		login(2);
		serve(RESEARCH + "financeParagraph", "[{\"id\":\"1\",\"lkdw\":\"电信公司\",\"pzrq\":\"2026-01-02\"},{\"id\":\"2\",\"lkdw\":\"基金委\",\"pzrq\":\"2026-02-03\"}]");
		serve(RESEARCH + "queryParagraph/电信/lkdw", "[{\"id\":\"1\",\"lkdw\":\"电信公司\"}]");
		FinanceActivity a = start(FinanceActivity.class, entry("CW3"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.search_title).getVisibility());
		ListView lv = list(a.findViewById(R.id.listView));
		waitFor(() -> lv.getAdapter().getCount() == 3);
		assertEquals("基金委", text(row(lv, 1), R.id.title_textView));
		// Position 2 is the second record, and the detail intent carries it whole as a FundItem
		// parcelable.
		tap(shownRow(lv, 2));
		Intent i = next(a);
		assertEquals(FundDetailActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("基金委", ((FundItem) i.getParcelableExtra("FundItem")).getLkdw());

		EditText key = a.findViewById(R.id.input_et);
		// Each case picks a condition in the dialog by view id name, enters text and expects that
		// toast. A month of 13 fails the format check, and 0.5 fails the amount check.
		String[][] cases = {{"laikuanriqi_text", "", "请输入日期"}, {"laikuanriqi_text", "2026-13-01", "请按照日期格式输入 例:2000-01-01"},
				{"laikuanjine_text", "", "请输入金额"}, {"laikuanjine_text", "0.5", "请输入正确的金额格式"}, {"laikuandanwei_text", "", "请输入搜索关键字"}};
		for (String[] c : cases) {
			tap(a.findViewById(R.id.search_condition));
			tap(ShadowDialog.getLatestDialog().findViewById(a.getResources().getIdentifier(c[0], "id", a.getPackageName())));
			key.setText(c[1]);
			tap(a.findViewById(R.id.search_btn));
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// The last condition picked stays shown. Searching then passes lkdw and the key to a
		// result screen rather than filtering in place.
		assertEquals("来款单位", text(a, R.id.search_condition));
		key.setText("电信");
		tap(a.findViewById(R.id.search_btn));
		i = next(a);
		assertEquals("lkdw", i.getStringExtra("params"));
		assertEquals("电信", i.getStringExtra("key"));
		FinanceSearchResultActivity res = start(FinanceSearchResultActivity.class, i);
		ListView rlv = list(res.findViewById(R.id.listView));
		// The header plus the one matching record.
		waitFor(() -> rlv.getAdapter().getCount() == 2);
		tap(shownRow(rlv, 1));
		assertEquals("电信公司", ((FundItem) next(res).getParcelableExtra("FundItem")).getLkdw());
	}

	@Test
	public void searchAnswerThatIsNoListShowsNoData() throws Exception {
		login(2);
		// An object where a list is expected must end in the no-data view.
		serve(RESEARCH + "queryParagraph/x/lkdw", "{\"msg\":\"none\"}");
		FinanceSearchResultActivity res = start(FinanceSearchResultActivity.class,
				new Intent().putExtra("params", "lkdw").putExtra("key", "x"));
		waitFor(() -> res.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
	}

	@Test
	public void schoolIncomeAnswerThatIsNoListShowsNoData() throws Exception {
		login(2);
		serve(RESEARCH + "financeParagraph", "{\"msg\":\"none\"}");
		FinanceActivity a = start(FinanceActivity.class, entry("CW3"));
		// Here the list itself is hidden, and the no-data view under the same parent is shown.
		waitFor(() -> a.findViewById(R.id.listView).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, ((View) a.findViewById(R.id.listView).getParent()).findViewById(R.id.nodata).getVisibility());
	}
}
