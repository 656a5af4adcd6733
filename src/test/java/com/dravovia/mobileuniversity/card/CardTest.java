/*
 * Drives the card screens under Robolectric. Each test logs in, registers canned answers for
 * service paths, opens a screen through the card menu with open, and checks the rows, toasts,
 * alerts and intents that follow. Record pages come from page and fill pull-to-refresh lists whose
 * adapter position 0 is a header, so a count of n means n - 1 records. A pull with a negative
 * distance loads the next page and a positive one reloads the first. The history screen embeds a
 * session id from its first answer in every later path.
 */
package com.dravovia.mobileuniversity.card;

import static com.dravovia.mobileuniversity.card.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.dravovia.mobileuniversity.AppTest;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public class CardTest extends AppTest {

	/**
	 * Path prefixes the tests append a method and its arguments to, so each canned body answers
	 * only the exact path a screen builds.
	 */
	static final String YKT = "i.xjtu.edu.cn/UniversityJYWebServices/rest/rest/xjtuYktWs/";
	static final String CAMPUS = "mo.campus.example/UniversityJYWebServices/rest/rest/campusYktWs/";

	/** Taps a row of the card menu (YKT0) and starts the screen it opens. */
	static <T extends Activity> T open(int id, Class<T> cls) {
		// The menu starts with entry code YKT0. The tapped row's intent is checked for its target
		// class before that screen starts, so a row wired to the wrong screen fails here.
		CardActivity menu = start(CardActivity.class, entry("YKT0"));
		tap(menu.findViewById(id));
		Intent i = next(menu);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return start(cls, i);
	}

	/** A page of records from (place, amount) pairs. */
	static String page(String... r) {
		// Needs an even number of arguments, because each step reads r[i + 1]. For example,
		// page("A", "1", "B", "2") yields two records joined by one comma, both with the same
		// fixed time text.
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < r.length; i += 2) {
			b.append(i == 0 ? "" : ",").append("{\"sysname1\":\"").append(r[i]).append("\",\"ftranAmt\":\"").append(r[i + 1])
					.append("\",\"jndatetime\":\"2026/12/01 12:00\"}");
		}
		return "{\"webTrjnDTO\":[" + b + "]}";
	}

	@Test
	public void infoShowsHolderRows() throws Exception {
		login(1);
		serve("i.campus.example/UniversityJYWebServices/rest/rest/campusYktWs/getUsrInfo/2014001.json",
				"{\"ujg\":\"教工\",\"area\":\"兴庆\",\"idbirthday\":\"19900102\",\"nationname\":\"汉族\",\"peoplename\":\"中国\"}");
		CardInfoActivity a = open(R.id.tv_card_info, CardInfoActivity.class);
		ViewGroup vg = a.findViewById(R.id.vg_cardinfo);
		// Rows are built only after the info answer arrives, so the full 19 children are awaited
		// before any is read.
		waitFor(() -> vg.getChildCount() == 19);
		// Each entry is a child index, the expected key label and the expected value. The birthday
		// row expects the raw eight-digit field reformatted, and the others pass fields through
		// unchanged.
		String[][] want = {{"4", "持卡人类型", "教工"}, {"6", "出生日期", "1990年01月02日"}, {"9", "所属校区", "兴庆"}, {"12", "国籍", "中国"}};
		for (String[] w : want) {
			ViewGroup r = (ViewGroup) vg.getChildAt(Integer.parseInt(w[0]));
			assertEquals(w[1], text(r, R.id.view_cardinfo_key));
			assertEquals(w[2], text(r, R.id.tv_cardinfo_value));
		}
		assertTrue(vg.getChildAt(1).getBackground() instanceof ColorDrawable);
	}

	@Test
	public void historyPagesOpensDetailAndEndsSession() throws Exception {
		login(1);
		// The span runs from the first day of the current year to today, both as yyyyMMdd in
		// GMT+8, followed by page size 20. It is computed the same way the screen does, so that
		// the served paths match.
		ZonedDateTime now = ZonedDateTime.now(ZoneId.of("GMT+8"));
		String span = "/" + now.getYear() + "0101/" + now.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + "/20";
		serve(YKT + "getSessionId.json", "S1");
		serve(YKT + "accHisConsubDzzfLog/2014001/S1" + span + ".json", "ok");
		serve(YKT + "accHisConsubDzzfBrows/S1" + span + "/1.json", page("食堂", "12.5", "浴室", "3"));
		serve(YKT + "accHisConsubDzzfBrows/S1" + span + "/2.json", page("超市", "9"));
		CardHistoryActivity a = open(R.id.tv_card_history, CardHistoryActivity.class);
		PullToRefreshListView ptr = a.findViewById(R.id.lv_card_search);
		ListView lv = list(ptr);
		// 3 is the header plus page 1's two records, and the upward pull adds page 2's single
		// record for 4.
		waitFor(() -> lv.getAdapter().getCount() == 3);
		pull(ptr, -400);
		waitFor(() -> lv.getAdapter().getCount() == 4);
		// row adds one for the header, so row 2 is the first record of page 2. Row 0's time is
		// expected with dashes where the answer has slashes.
		assertEquals("超市", text(row(lv, 2), R.id.tv_list_item_card_search_account));
		assertEquals("2026-12-01 12:00", text(row(lv, 0), R.id.tv_list_item_card_search_time));
		// Position 1 is the first record, whose amount 12.5 must reach the detail screen with the
		// currency sign in front.
		tap(shownRow(lv, 1));
		assertEquals("￥12.5", text(start(CardsHistoryDetailActivity.class, next(a)), R.id.tv_card_history_detail_jiaoyie));
		tap(a.findViewById(R.id.img_title_back));
		waitFor(() -> server.requests().toString().contains("GET mo.xjtu.edu.cn/UniversityJYWebServices/rest/rest/xjtuYktWs/delSessionOut/S1.json"));
	}

	@Test
	public void todayConsumePages() throws Exception {
		login(1);
		serve(YKT + "TodayTrjnDzzfLogBrows/2014001/all/20/1.json", page("食堂", "5", "浴室", "2"));
		serve(YKT + "TodayTrjnDzzfLogBrows/2014001/all/20/2.json", page("超市", "9"));
		CardHistoryActivity a = open(R.id.tv_card_consume, CardHistoryActivity.class);
		// The no-data toast is expected right after opening, yet the served page 1 still fills the
		// list afterwards.
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
		PullToRefreshListView ptr = a.findViewById(R.id.lv_card_search);
		ListView lv = list(ptr);
		waitFor(() -> lv.getAdapter().getCount() == 3);
		pull(ptr, -400);
		waitFor(() -> lv.getAdapter().getCount() == 4);
		// The downward pull reloads from page 1 and drops page 2's row, going back to 3.
		pull(ptr, 400);
		waitFor(() -> lv.getAdapter().getCount() == 3);
		assertEquals("5", text(row(lv, 0), R.id.tv_list_item_card_search_money));
		pull(ptr, -400);
		waitFor(() -> lv.getAdapter().getCount() == 4);
		pull(ptr, -400); // page 3 is not served: the body is no JSON
		waitFor(() -> "数据请求失败".equals(alert()));
		// The failed third page leaves the four rows already loaded in place.
		assertEquals(4, lv.getAdapter().getCount());
	}

	@Test
	public void lossAndPasswordCheckFieldsAndShowAnswer() throws Exception {
		login(1);
		CardLossActivity loss = open(R.id.tv_card_loss, CardLossActivity.class);
		// Validation runs in field order: with both fields empty, the account message comes first.
		tap(loss.findViewById(R.id.btn_confirm));
		assertEquals("请输入账户名称", alert());
		((EditText) loss.findViewById(R.id.edit_card_account)).setText("1001");
		tap(loss.findViewById(R.id.btn_confirm));
		assertEquals("请输入密码", alert());
		// The password contains a space, and the served path keeps it as typed.
		serve(CAMPUS + "accountDoLoss/1001/p 1.json", "挂失成功");
		((EditText) loss.findViewById(R.id.edit_card_pwd)).setText("p 1");
		tap(loss.findViewById(R.id.btn_confirm));
		waitFor(() -> "挂失成功".equals(alert()));

		CardPasswordActivity pwd = open(R.id.tv_card_password, CardPasswordActivity.class);
		String[] fields = {"请输入账户名称", "请输入旧的用户密码", "请输入新的用户密码"};
		int[] ids = {R.id.edit_card_account, R.id.edit_card_old_password, R.id.edit_card_new_password};
		for (int i = 0; i < 3; i++) {
			tap(pwd.findViewById(R.id.imgbtn_confirm));
			assertEquals(fields[i], alert());
			((EditText) pwd.findViewById(ids[i])).setText("x");
		}
		// All three fields are set, but no answer is registered yet, so the screen shows its
		// input-error alert. Registering the path afterwards lets the same tap succeed.
		tap(pwd.findViewById(R.id.imgbtn_confirm));
		waitFor(() -> "输入信息有误,请重新输入".equals(alert()));
		serve(CAMPUS + "accountDocpwd/x/x/x.json", "修改成功");
		tap(pwd.findViewById(R.id.imgbtn_confirm));
		waitFor(() -> "修改成功".equals(alert()));
	}

	@Test
	public void noSessionSaysNoDataAndLoggedOutInfoSendsNothing() throws Exception {
		login(1);
		// An empty session body leaves the history screen with no session to query with, so it
		// reports no data.
		serve(YKT + "getSessionId.json", "");
		open(R.id.tv_card_history, CardHistoryActivity.class);
		waitFor(() -> "暂无数据".equals(alert()));
		logout();
		server.requests().clear();
		CardInfoActivity info = open(R.id.tv_card_info, CardInfoActivity.class);
		// The sleep and idle give any background request time to happen before asserting that none
		// did.
		Thread.sleep(300);
		idle();
		assertEquals(0, server.requests().size());
		assertEquals(0, ((ViewGroup) info.findViewById(R.id.vg_cardinfo)).getChildCount());
	}
}
