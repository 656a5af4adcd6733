/*
 * Drives the OA screens under Robolectric by registering JSON replies under paths built from OA,
 * starting OAFragmentActivity or OADetailActivity with an intent, and asserting on the text,
 * intents and visibility that result. month builds a month's list path relative to the current
 * month, so the tests hold whenever they run. page finds a tab's view among the container
 * fragment's child fragments, and html reads the markup last loaded into the detail WebView. Login
 * state is set before each activity starts: login(1) is refused and login(2) is admitted, as the
 * third test shows.
 */
package com.dravovia.mobileuniversity.oa;

import static com.dravovia.mobileuniversity.card.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.dravovia.mobileuniversity.AppTest;
import com.dravovia.mobileuniversity.login.LoginWebActivity;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;

public class OATest extends AppTest {

	/**
	 * Prefix of every OA reply path; month and the detail paths append their keys to it.
	 */
	static final String OA = "oa.university.example/form/user/anonymous/";

	/** The stand-in file of a month's list ("zxgg_index" notices, "mzhy_zshy" meetings), plus months from now. */
	static String month(String list, int plus) {
		// The month is formatted as four-digit year, dash, two-digit month, so plus -1 gives the
		// month before now. The range runs from day 01 to day 31 for every month, shorter ones
		// included.
		String m = YearMonth.now().plusMonths(plus).format(DateTimeFormatter.ofPattern("yyyy-MM"));
		return OA + list + "_exchange_json.jsp_ksrq=" + m + "-01_jsrq=" + m + "-31";
	}

	/** The view of the OA page of the given fragment class. */
	static View page(OAFragmentActivity a, Class<?> cls) {
		// The tabs are child fragments of the fragment in R.id.container, not fragments of the
		// activity's own manager, so the search goes one level down. The first fragment of the
		// requested class wins.
		for (Fragment f : a.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().getFragments()) {
			if (cls.isInstance(f)) return f.getView();
		}
		// No matching tab fails the test, with the class name as the message.
		throw new AssertionError(cls.getName());
	}

	static String html(android.app.Activity a) {
		// Expects at least one loadDataWithBaseURL call on the WebView, since the shadow returns
		// null before that.
		return shadowOf((WebView) a.findViewById(R.id.content_web)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void noticesOfAMonthAndTheirDetail() throws Exception {
		login(2);
		// Template for one notice with procid and ggzt. The current month gets two notices and the
		// previous month one.
		String n = "{\"procid\":\"%s\",\"ggzt\":\"%s\"}";
		serve(month("zxgg_index", 0), "[" + String.format(n, "p1", "放假通知") + "," + String.format(n, "p2", "体检安排") + "]");
		serve(month("zxgg_index", -1), "[" + String.format(n, "p3", "上月通知") + "]");
		serve(OA + "zxgg_detail_exchange_json.jsp_procid=p3", "{\"procid\":\"p3\",\"ggzt\":\"上月通知\",\"ggfbsj\":\"2026-11-05\",\"tznr\":\"<P>内容</P>\"}");
		OAFragmentActivity a = start(OAFragmentActivity.class, entry("OA1"));
		assertEquals("通知公告", text(a, R.id.title_text));
		View p = page(a, NotificationFragment.class);
		ListView lv = list(p.findViewById(R.id.finance_info_list));
		// The adapter counts one row more than the served notices: 3 rows for 2 notices here, and
		// 2 rows for 1 notice after stepping back.
		waitFor(() -> lv.getAdapter().getCount() == 3);
		assertEquals("体检安排", text(row(lv, 1), R.id.employ_info_text));
		String now = text(p, R.id.tv_date);
		// Tapping left steps back one month. The label uses a spaced pattern, year,
		// space-dash-space, month, unlike the unspaced request path.
		tap(p.findViewById(R.id.left));
		assertEquals(YearMonth.now().minusMonths(1).format(DateTimeFormatter.ofPattern("yyyy - MM")), text(p, R.id.tv_date));
		waitFor(() -> lv.getAdapter().getCount() == 2);
		// The previous month's only notice hands the detail screen its procid as OAID, with
		// notification as from.
		tap(shownRow(lv, 1));
		Intent i = next(a);
		assertEquals("notification", i.getStringExtra("from"));
		assertEquals("p3", i.getStringExtra("OAID"));
		OADetailActivity d = start(OADetailActivity.class, i);
		waitFor(() -> "上月通知".equals(text(d, R.id.finance_info_title_text)));
		assertEquals("发布时间：2026-11-05", text(d, R.id.publish_date_text));
		// The detail keeps the served paragraph but adds a two-em text indent to its P tag.
		assertEquals("<P style=\"text-indent: 2em\">内容</P>", html(d));
		// A reply that is not JSON makes the detail show nodata and hide the WebView.
		serve(OA + "zxgg_detail_exchange_json.jsp_procid=p9", "oops");
		OADetailActivity bad = start(OADetailActivity.class, new Intent().putExtra("from", "notification").putExtra("OAID", "p9"));
		waitFor(() -> bad.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, bad.findViewById(R.id.content_web).getVisibility());
		// Tapping right returns to the current month: the label goes back to its starting text and
		// the list refills to three rows.
		tap(p.findViewById(R.id.right));
		assertEquals(now, text(p, R.id.tv_date));
		waitFor(() -> lv.getAdapter().getCount() == 3);
	}

	@Test
	public void meetingWeeksOpenTheirMeetings() throws Exception {
		login(2);
		// Template for one meeting week. Both served weeks carry the same start date, end date and
		// zhou, so the second row still leads to the meetings path keyed by that start date.
		String w = "{\"sj\":\"%s\",\"hymc\":\"%s\",\"ksrq\":\"2026-12-07\",\"jsrq\":\"2026-12-13\",\"zhou\":\"15\"}";
		serve(month("mzhy_zshy", 0), "[" + String.format(w, "12月7日", "第15周会单") + "," + String.format(w, "12月14日", "第16周会单") + "]");
		// A week's meetings come from a path ending in the week's start date and .json. The first
		// meeting has every field, while the second has only time and name.
		serve("oa.university.example/MobileOA/rest/mobileOA/queryOAHY/2026-12-07.json", "[{\"sj\":\"12月8日(星期一)下午3:00\",\"hymc\":\"校务会\","
				+ "\"cjry\":\"全体<校领导>\",\"zcr\":\"王校长\",\"dd\":\"主楼\",\"cbdw\":\"校办\"},{\"sj\":\"12月9日(星期二)上午9:00\",\"hymc\":\"党委会\"}]");
		OAFragmentActivity a = start(OAFragmentActivity.class, entry("OA2"));
		((RadioGroup) a.findViewById(R.id.oa_group)).check(R.id.meeting_info);
		// Checking the meeting radio button switches the tab; idle lets that change run before the
		// title is read.
		idle();
		assertEquals("每周会单", text(a, R.id.title_text));
		ListView lv = list(page(a, MeetingFragment.class).findViewById(R.id.employ_info_list));
		waitFor(() -> lv.getAdapter().getCount() == 3);
		// Each week row joins sj and hymc with a single space.
		assertEquals("12月14日 第16周会单", text(row(lv, 1), R.id.employ_info_text));
		tap(shownRow(lv, 1));
		Intent i = next(a);
		assertEquals("meetingsublist", i.getStringExtra("from"));
		OAFragmentActivity sub = start(OAFragmentActivity.class, i);
		assertEquals("2026-12-07", text(sub, R.id.startTime));
		// The end label wraps jsrq and zhou in fixed text on both sides.
		assertEquals("至2026-12-13(第15周)", text(sub, R.id.endTime));
		ListView slv = list(sub.findViewById(R.id.employ_info_list));
		waitFor(() -> slv.getAdapter().getCount() == 3);
		View r = row(slv, 0);
		assertEquals("校务会", text(r, R.id.employ_info_text));
		// The meeting row drops the parentheses around the weekday in sj.
		assertEquals("12月8日星期一下午3:00", text(r, R.id.employ_info_date));
		tap(shownRow(slv, 1));
		OADetailActivity d = start(OADetailActivity.class, next(sub));
		assertEquals("会议详情", text(d, R.id.title_text));
		// The detail keeps only the part of sj after the closing parenthesis as the meeting time.
		assertEquals("会议时间：下午3:00", text(d, R.id.publish_date_text));
		// Values are HTML-escaped before they go into the markup, so the angle brackets in cjry
		// arrive as entities. The labelled lines are joined with br tags.
		assertTrue(html(d).startsWith("<html>参会人员：全体&lt;校领导&gt;<br/>主持人：王校长<br/>地点：主楼<br/>"));
	}

	@Test
	public void onlyStaffEnterAndTheAppLinkOpens() throws Exception {
		// Without login, the OA entry starts the web login with DIRECT_MODULE set to OA and
		// finishes itself.
		logout();
		OAFragmentActivity a = start(OAFragmentActivity.class, entry("OA1"));
		Intent i = next(a);
		assertEquals(LoginWebActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("OA", i.getStringExtra("DIRECT_MODULE"));
		assertTrue(a.isFinishing());
		login(1);
		OAFragmentActivity b = start(OAFragmentActivity.class, entry("OA1"));
		// login(1) is turned away with the permission_denied toast, and the activity finishes.
		assertEquals(b.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
		assertTrue(b.isFinishing());
		login(2);
		OAFragmentActivity c = start(OAFragmentActivity.class, entry("OA1"));
		// The goto image starts an intent whose data is a fixed download page address.
		tap(c.findViewById(R.id.goto_img));
		assertEquals("http://apk.hiapk.com/html/2014/04/2546531.html", next(c).getDataString());
	}

	@Test
	public void missingNoticeShowsNoData() throws Exception {
		// An OAID with no registered reply still ends in the nodata view with the WebView gone,
		// and no login is set first.
		OADetailActivity d = start(OADetailActivity.class, new Intent().putExtra("from", "notification").putExtra("OAID", "none"));
		waitFor(() -> d.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, d.findViewById(R.id.content_web).getVisibility());
	}
}
