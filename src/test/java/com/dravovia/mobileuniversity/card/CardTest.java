package com.dravovia.mobileuniversity.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.AppTest;
import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.login.model.LoginInfo;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public class CardTest extends AppTest {

	static final String YKT = "i.xjtu.edu.cn/UniversityJYWebServices/rest/rest/xjtuYktWs/";
	static final String ROW = "{\"sysname1\":\"%s\",\"ftranAmt\":\"%s\",\"fcardBalance\":\"80\",\"tranname\":\"消费\",\"jndatetime\":\"2026/12/01 12:00\"}";

	static void login() throws Exception {
		((MJTUApp) RuntimeEnvironment.getApplication()).loginInfo = LoginInfo.newInstance("{\"userid\":\"1\",\"usertype\":1,\"userno\":\"2014001\"}");
		RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN_INFO", 0).edit().putString("user_id", "1").putString("user_no", "2014001").putInt("user_type", 1).commit();
	}

	/** Taps a row of the card menu (YKT0) and starts the screen it opens. */
	static <T extends Activity> T open(int id, Class<T> cls) {
		CardActivity menu = Robolectric.buildActivity(CardActivity.class, new Intent().putExtra("ENTRY", "YKT0")).setup().get();
		menu.findViewById(id).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	static String row(ListView lv, int pos, int id) {
		return ((TextView) lv.getAdapter().getView(pos + 1, null, lv).findViewById(id)).getText().toString();
	}

	static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void infoShowsHolderRows() throws Exception {
		login();
		serve("i.campus.example/UniversityJYWebServices/rest/rest/campusYktWs/getUsrInfo/2014001.json",
				"{\"uno\":\"7\",\"uname\":\"张三\",\"ujg\":\"教工\",\"area\":\"兴庆\",\"idbirthday\":\"19900102\",\"nationname\":\"汉族\",\"peoplename\":\"中国\"}");
		CardInfoActivity a = open(R.id.tv_card_info, CardInfoActivity.class);
		ViewGroup vg = a.findViewById(R.id.vg_cardinfo);
		waitFor(() -> vg.getChildCount() == 19);
		String[][] want = {{"1", "姓名", "张三"}, {"4", "持卡人类型", "教工"}, {"6", "出生日期", "1990年01月02日"},
				{"9", "所属校区", "兴庆"}, {"12", "国籍", "中国"}, {"13", "民族", "汉族"}};
		for (String[] w : want) {
			ViewGroup r = (ViewGroup) vg.getChildAt(Integer.parseInt(w[0]));
			assertEquals(w[1], ((TextView) r.findViewById(R.id.view_cardinfo_key)).getText().toString());
			assertEquals(w[2], ((TextView) r.findViewById(R.id.tv_cardinfo_value)).getText().toString());
		}
		assertTrue(vg.getChildAt(1).getBackground() instanceof ColorDrawable);
		assertEquals(null, vg.getChildAt(0).getBackground());
	}

	@Test
	public void historyPagesOpensDetailAndEndsSession() throws Exception {
		login();
		ZonedDateTime now = ZonedDateTime.now(ZoneId.of("GMT+8"));
		String start = now.getYear() + "0101", end = now.format(DateTimeFormatter.ofPattern("yyyyMMdd"));
		serve(YKT + "getSessionId.json", "S1");
		serve(YKT + "accHisConsubDzzfLog/2014001/S1/" + start + "/" + end + "/20.json", "ok");
		serve(YKT + "accHisConsubDzzfBrows/S1/" + start + "/" + end + "/20/1.json",
				"{\"webTrjnDTO\":[" + String.format(ROW, "食堂", "12.5") + "," + String.format(ROW, "浴室", "3") + "]}");
		serve(YKT + "accHisConsubDzzfBrows/S1/" + start + "/" + end + "/20/2.json", "{\"webTrjnDTO\":[" + String.format(ROW, "超市", "9") + "]}");
		CardHistoryActivity a = open(R.id.tv_card_history, CardHistoryActivity.class);
		assertEquals("历史明细查询", ((TextView) a.findViewById(R.id.title)).getText().toString());
		PullToRefreshListView ptr = a.findViewById(R.id.lv_card_search);
		ListView lv = ptr.getRefreshableView();
		waitFor(() -> lv.getAdapter().getCount() == 3);
		a.onPullUpToRefresh(ptr);
		waitFor(() -> lv.getAdapter().getCount() == 4);
		assertEquals("浴室", row(lv, 1, R.id.tv_list_item_card_search_account));
		assertEquals("超市", row(lv, 2, R.id.tv_list_item_card_search_account));
		assertEquals("2026-12-01 12:00", row(lv, 0, R.id.tv_list_item_card_search_time));
		lv.getAdapter().getView(1, null, lv).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		CardsHistoryDetailActivity d = Robolectric.buildActivity(CardsHistoryDetailActivity.class, next).setup().get();
		assertEquals("￥12.5", ((TextView) d.findViewById(R.id.tv_card_history_detail_jiaoyie)).getText().toString());
		assertEquals("￥80", ((TextView) d.findViewById(R.id.tv_card_history_detail_yue)).getText().toString());
		assertEquals("消费", ((TextView) d.findViewById(R.id.tv_card_history_detail_leixing)).getText().toString());
		a.findViewById(R.id.img_title_back).performClick();
		waitFor(() -> server.requests().toString().contains("mo.xjtu.edu.cn/UniversityJYWebServices/rest/rest/xjtuYktWs/delSessionOut/S1.json"));
	}

	@Test
	public void todayConsumePages() throws Exception {
		login();
		serve(YKT + "TodayTrjnDzzfLogBrows/2014001/all/20/1.json",
				"{\"webTrjnDTO\":[" + String.format(ROW, "食堂", "5") + "," + String.format(ROW, "浴室", "2") + "]}");
		serve(YKT + "TodayTrjnDzzfLogBrows/2014001/all/20/2.json", "{\"webTrjnDTO\":[" + String.format(ROW, "超市", "9") + "]}");
		CardHistoryActivity a = open(R.id.tv_card_consume, CardHistoryActivity.class);
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
		assertEquals("当日消费查询", ((TextView) a.findViewById(R.id.title)).getText().toString());
		PullToRefreshListView ptr = a.findViewById(R.id.lv_card_search);
		ListView lv = ptr.getRefreshableView();
		waitFor(() -> lv.getAdapter().getCount() == 3);
		a.onPullUpToRefresh(ptr);
		waitFor(() -> lv.getAdapter().getCount() == 4);
		a.onPullDownToRefresh(ptr);
		waitFor(() -> lv.getAdapter().getCount() == 3);
		assertEquals("5", row(lv, 0, R.id.tv_list_item_card_search_money));
	}

	@Test
	public void lossAndPasswordCheckFieldsAndShowAnswer() throws Exception {
		login();
		CardLossActivity loss = open(R.id.tv_card_loss, CardLossActivity.class);
		loss.findViewById(R.id.btn_confirm).performClick();
		assertEquals("请输入账户名称", alert());
		((EditText) loss.findViewById(R.id.edit_card_account)).setText("1001");
		loss.findViewById(R.id.btn_confirm).performClick();
		assertEquals("请输入密码", alert());
		serve("mo.campus.example/UniversityJYWebServices/rest/rest/campusYktWs/accountDoLoss/1001/p 1.json", "挂失成功");
		((EditText) loss.findViewById(R.id.edit_card_pwd)).setText("p 1");
		loss.findViewById(R.id.btn_confirm).performClick();
		waitFor(() -> "挂失成功".equals(alert()));

		CardPasswordActivity pwd = open(R.id.tv_card_password, CardPasswordActivity.class);
		String[] fields = {"请输入账户名称", "请输入旧的用户密码", "请输入新的用户密码"};
		int[] ids = {R.id.edit_card_account, R.id.edit_card_old_password, R.id.edit_card_new_password};
		for (int i = 0; i < 3; i++) {
			pwd.findViewById(R.id.imgbtn_confirm).performClick();
			assertEquals(fields[i], alert());
			((EditText) pwd.findViewById(ids[i])).setText("x");
		}
		pwd.findViewById(R.id.imgbtn_confirm).performClick();
		waitFor(() -> "输入信息有误,请重新输入".equals(alert()));
		serve("mo.campus.example/UniversityJYWebServices/rest/rest/campusYktWs/accountDocpwd/x/x/x.json", "修改成功");
		pwd.findViewById(R.id.imgbtn_confirm).performClick();
		waitFor(() -> "修改成功".equals(alert()));
	}

	@Test
	public void noSessionSaysNoDataAndLoggedOutInfoSendsNothing() throws Exception {
		login();
		serve(YKT + "getSessionId.json", "");
		CardHistoryActivity a = open(R.id.tv_card_history, CardHistoryActivity.class);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "暂无数据".equals(alert()));
		((MJTUApp) RuntimeEnvironment.getApplication()).loginInfo = null;
		server.requests().clear();
		CardInfoActivity info = open(R.id.tv_card_info, CardInfoActivity.class);
		Thread.sleep(300);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(0, server.requests().size());
		assertEquals(0, ((ViewGroup) info.findViewById(R.id.vg_cardinfo)).getChildCount());
	}
}
