package com.dravovia.mobileuniversity.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dravovia.mobileuniversity.AppTest;
import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.login.LoginWebActivity;
import com.dravovia.mobileuniversity.login.model.LoginInfo;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;

public class OATest extends AppTest {

	static final String OA = "oa.university.example/form/user/anonymous/";

	static void login(int type) throws Exception {
		((MJTUApp) RuntimeEnvironment.getApplication()).loginInfo = LoginInfo.newInstance("{\"userid\":\"1\",\"usertype\":" + type + ",\"userno\":\"9001\"}");
	}

	static String month(int plus) {
		return YearMonth.now().plusMonths(plus).format(DateTimeFormatter.ofPattern("yyyy-MM"));
	}

	static OAFragmentActivity open(Intent i) {
		return Robolectric.buildActivity(OAFragmentActivity.class, i).setup().get();
	}

	/** The view of the OA page (0 notices, 1 meetings). */
	static View page(OAFragmentActivity a, Class<?> cls) {
		for (Fragment f : a.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().getFragments()) {
			if (cls.isInstance(f)) return f.getView();
		}
		throw new AssertionError(cls.getName());
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static View row(ListView lv, int pos) {
		return lv.getAdapter().getView(pos + 1, null, lv);
	}

	@Test
	public void noticesOfAMonthAndTheirDetail() throws Exception {
		login(2);
		String n = "{\"procid\":\"%s\",\"ggzt\":\"%s\",\"ggfbsj\":\"2026-12-01\"}";
		serve(OA + "zxgg_index_exchange_json.jsp_ksrq=" + month(0) + "-01_jsrq=" + month(0) + "-31", "[" + String.format(n, "p1", "放假通知") + "," + String.format(n, "p2", "体检安排") + "]");
		serve(OA + "zxgg_index_exchange_json.jsp_ksrq=" + month(-1) + "-01_jsrq=" + month(-1) + "-31", "[" + String.format(n, "p3", "上月通知") + "]");
		serve(OA + "zxgg_detail_exchange_json.jsp_procid=p3", "{\"procid\":\"p3\",\"ggzt\":\"上月通知\",\"ggfbsj\":\"2026-11-05\",\"tznr\":\"<P>内容</P>\"}");
		OAFragmentActivity a = open(new Intent().putExtra("ENTRY", "OA1"));
		assertEquals("通知公告", text(a.getWindow().getDecorView(), R.id.title_text));
		View p = page(a, NotificationFragment.class);
		ListView lv = ((PullToRefreshListView) p.findViewById(R.id.finance_info_list)).getRefreshableView();
		waitFor(() -> lv.getAdapter().getCount() == 3);
		assertEquals("体检安排", text(row(lv, 1), R.id.employ_info_text));
		assertEquals(month(0).replace("-", " - "), text(p, R.id.tv_date));
		p.findViewById(R.id.left).performClick();
		assertEquals(month(-1).replace("-", " - "), text(p, R.id.tv_date));
		waitFor(() -> lv.getAdapter().getCount() == 2);
		row(lv, 0).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("notification", next.getStringExtra("from"));
		assertEquals("p3", next.getStringExtra("OAID"));
		OADetailActivity d = Robolectric.buildActivity(OADetailActivity.class, next).setup().get();
		waitFor(() -> "上月通知".equals(text(d.getWindow().getDecorView(), R.id.finance_info_title_text)));
		assertEquals("发布时间：2026-11-05", text(d.getWindow().getDecorView(), R.id.publish_date_text));
		assertEquals("<P style=\"text-indent: 2em\">内容</P>", shadowOf((WebView) d.findViewById(R.id.content_web)).getLastLoadDataWithBaseURL().data);
		p.findViewById(R.id.right).performClick();
		waitFor(() -> lv.getAdapter().getCount() == 3);
	}

	@Test
	public void meetingWeeksOpenTheirMeetings() throws Exception {
		login(2);
		String w = "{\"sj\":\"%s\",\"hymc\":\"%s\",\"ksrq\":\"2026-12-07\",\"jsrq\":\"2026-12-13\",\"zhou\":\"15\"}";
		serve(OA + "mzhy_zshy_exchange_json.jsp_ksrq=" + month(0) + "-01_jsrq=" + month(0) + "-31", "[" + String.format(w, "12月7日", "第15周会单") + "," + String.format(w, "12月14日", "第16周会单") + "]");
		serve("oa.university.example/MobileOA/rest/mobileOA/queryOAHY/2026-12-07.json",
				"[{\"sj\":\"12月8日(星期一)下午3:00\",\"hymc\":\"校务会\",\"cjry\":\"全体<校领导>\",\"zcr\":\"王校长\",\"dd\":\"主楼\",\"cbdw\":\"校办\"},{\"sj\":\"12月9日(星期二)上午9:00\",\"hymc\":\"党委会\"}]");
		OAFragmentActivity a = open(new Intent().putExtra("ENTRY", "OA2"));
		((RadioGroup) a.findViewById(R.id.oa_group)).check(R.id.meeting_info);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("每周会单", text(a.getWindow().getDecorView(), R.id.title_text));
		ListView lv = ((PullToRefreshListView) page(a, MeetingFragment.class).findViewById(R.id.employ_info_list)).getRefreshableView();
		waitFor(() -> lv.getAdapter().getCount() == 3);
		assertEquals("12月14日 第16周会单", text(row(lv, 1), R.id.employ_info_text));
		row(lv, 0).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("meetingsublist", next.getStringExtra("from"));
		OAFragmentActivity sub = open(next);
		assertEquals("2026-12-07", text(sub.getWindow().getDecorView(), R.id.startTime));
		assertEquals("至2026-12-13(第15周)", text(sub.getWindow().getDecorView(), R.id.endTime));
		ListView slv = ((PullToRefreshListView) sub.findViewById(R.id.employ_info_list)).getRefreshableView();
		waitFor(() -> slv.getAdapter().getCount() == 3);
		View r = row(slv, 0);
		assertEquals("校务会", text(r, R.id.employ_info_text));
		assertEquals("12月8日星期一下午3:00", text(r, R.id.employ_info_date));
		r.performClick();
		OADetailActivity d = Robolectric.buildActivity(OADetailActivity.class, shadowOf(sub).getNextStartedActivity()).setup().get();
		View root = d.getWindow().getDecorView();
		assertEquals("会议详情", text(root, R.id.title_text));
		assertEquals("会议时间：下午3:00", text(root, R.id.publish_date_text));
		assertTrue(shadowOf((WebView) d.findViewById(R.id.content_web)).getLastLoadDataWithBaseURL().data
				.startsWith("<html>参会人员：全体&lt;校领导&gt;<br/>主持人：王校长<br/>地点：主楼<br/>"));
	}

	@Test
	public void onlyStaffEnterAndTheAppLinkOpens() throws Exception {
		((MJTUApp) RuntimeEnvironment.getApplication()).loginInfo = null;
		OAFragmentActivity a = open(new Intent().putExtra("ENTRY", "OA1"));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(LoginWebActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("OA", next.getStringExtra("DIRECT_MODULE"));
		assertTrue(a.isFinishing());
		login(1);
		OAFragmentActivity b = open(new Intent().putExtra("ENTRY", "OA1"));
		assertEquals(b.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
		assertTrue(b.isFinishing());
		login(2);
		OAFragmentActivity c = open(new Intent().putExtra("ENTRY", "OA1"));
		c.findViewById(R.id.goto_img).performClick();
		assertEquals("http://apk.hiapk.com/html/2014/04/2546531.html", shadowOf(c).getNextStartedActivity().getDataString());
	}

	@Test
	public void missingNoticeShowsNoData() throws Exception {
		login(2);
		OADetailActivity d = Robolectric.buildActivity(OADetailActivity.class, new Intent().putExtra("from", "notification").putExtra("OAID", "none")).setup().get();
		waitFor(() -> d.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, d.findViewById(R.id.content_web).getVisibility());
	}
}
