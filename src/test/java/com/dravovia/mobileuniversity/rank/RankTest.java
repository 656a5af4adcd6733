package com.dravovia.mobileuniversity.rank;

import static com.dravovia.mobileuniversity.edu.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.webkit.WebView;

import com.dravovia.mobileuniversity.AppTest;
import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.login.LoginWebActivity;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.dravovia.stubserver.StubServer;
import com.solrifen.xjtu.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RankTest extends AppTest {

	static final String MO = "mo.campus.example/UniversityWS/rest/assessmentScoring/";
	static final String VOTE = "campus.example/UniversityWS/rest/assessmentScoring/voteByIDs.json";
	static final String QUESTIONS = "[{\"questionId\":\"q2\",\"questionTitle\":\"Q2\",\"questionIndex\":2,\"questionOptions\":["
			+ "{\"questionOptionId\":\"o22\",\"questionOptionText\":\"Bad\",\"questionOptionIndex\":2},"
			+ "{\"questionOptionId\":\"o21\",\"questionOptionText\":\"Good\",\"questionOptionIndex\":1}]},"
			+ "{\"questionId\":\"q1\",\"questionTitle\":\"Q1\",\"questionIndex\":1,\"questionContent\":\"<b>Why</b>\",\"questionOptions\":["
			+ "{\"questionOptionId\":\"o11\",\"questionOptionText\":\"Good\",\"questionOptionIndex\":1},"
			+ "{\"questionOptionId\":\"o12\",\"questionOptionText\":\"Bad\",\"questionOptionIndex\":2}]}]";

	/** The device id the code reads from this screen's TelephonyManager. */
	static void device(Activity a) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("imei1");
	}

	static RankDetailFragmentActivity detail(Intent i) {
		RankDetailFragmentActivity a = Robolectric.buildActivity(RankDetailFragmentActivity.class, i).setup().get();
		device(a);
		return a;
	}

	static Intent kind(String kind, String id) {
		return new Intent().putExtra("kind", kind).putExtra("id", id).putExtra("questionType", kind);
	}

	static ListView questionList(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.employ_info_list)).getRefreshableView();
	}

	/** Checks option k of question row i, as a tap on its radio button does. */
	static void choose(ListView lv, int i, int k) {
		((RadioButton) ((RadioGroup) row(lv, i).findViewById(R.id.option_group)).getChildAt(k)).performClick();
	}

	static StubServer.Request lastPost() {
		StubServer.Request last = null;
		for (StubServer.Request r : server.requests()) {
			if (r.method.equals("POST")) {
				last = r;
			}
		}
		return last;
	}

	@Test
	public void listsShowThreeTabsPageAndOpenAnActivity() throws Exception {
		login(2);
		long t = 1700000000000L;
		serve(MO + "getActivityQuestionList/-1/0/20/u1.json", "{\"activityQuestionList\":["
				+ "{\"activityQuestionId\":\"5\",\"activityQuestionTitle\":\"Best dept\",\"activityQuestionType\":\"2\",\"activityQuestionStarttime\":" + t + ",\"userLimitFlag\":true},"
				+ "{\"activityQuestionId\":\"6\",\"activityQuestionTitle\":\"Canteen\",\"activityQuestionType\":\"3\",\"userLimitFlag\":false}]}");
		serve(MO + "getActivityQuestionList/-1/1/20/u1.json", "{\"activityQuestionList\":[{\"activityQuestionId\":\"7\",\"activityQuestionTitle\":\"Survey\",\"activityQuestionType\":\"1\",\"userLimitFlag\":true}]}");
		serve(MO + "getActivityQuestionList/2/0/20/u1.json", "{\"activityQuestionList\":[{\"activityQuestionId\":\"8\",\"activityQuestionTitle\":\"Poll\",\"activityQuestionType\":\"3\"}]}");
		RankFragmentActivity a = Robolectric.buildActivity(RankFragmentActivity.class, new Intent().putExtra("ENTRY", "PB0")).setup().get();
		ListView lv = page(a, 0);
		waitFor(() -> rows(lv) == 2);
		View r0 = row(lv, 0);
		assertEquals("Best dept", text(r0, R.id.employ_info_text));
		assertEquals("活动评比", text(r0, R.id.date_lable));
		assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date(t)), text(r0, R.id.employ_info_date));
		assertEquals("调查问卷", text(row(lv, 1), R.id.date_lable));
		pull((PullToRefreshListView) lv.getParent(), true);
		waitFor(() -> rows(lv) == 3);
		row(lv, 1).performClick();
		assertEquals(a.getString(R.string.rank_no_permission), ShadowToast.getTextOfLatestToast());
		row(lv, 2).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(RankDetailFragmentActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("1", i.getStringExtra("kind"));
		assertEquals("7", i.getStringExtra("id"));
		assertEquals("1", i.getStringExtra("questionType"));
		withText(a.findViewById(R.id.indicator), "调查问卷").performClick();
		assertEquals(2, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
		waitFor(() -> page(a, 2) != null && rows(page(a, 2)) == 1);
	}

	static ListView page(RankFragmentActivity a, int p) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (f.getArguments().containsKey("" + p) && f.getView() != null) {
				return ((PullToRefreshListView) f.getView().findViewById(R.id.rank_info_list)).getRefreshableView();
			}
		}
		return null;
	}

	@Test
	public void guestIsSentToLogin() {
		MJTUApp.getInstance().loginInfo = null;
		RankFragmentActivity a = Robolectric.buildActivity(RankFragmentActivity.class, new Intent().putExtra("ENTRY", "PB0")).create().get();
		assertEquals(a.getString(R.string.rank_toast), ShadowToast.getTextOfLatestToast());
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(LoginWebActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("PB0", i.getStringExtra("DIRECT_MODULE"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void surveyShowsOrderedQuestionsAndSubmitsChoices() throws Exception {
		login(2);
		serve(MO + "getActivityQuestion/1/7/u1.json", "{\"questions\":" + QUESTIONS + "}");
		serve(VOTE, "{\"success\":true}");
		RankDetailFragmentActivity a = detail(kind("1", "7"));
		ListView lv = questionList(a);
		waitFor(() -> rows(lv) == 2);
		assertEquals(View.GONE, a.findViewById(R.id.rating_list_bottom_bar).getVisibility());
		View r0 = row(lv, 0);
		assertEquals("Q1", text(r0, R.id.comments_text));
		assertEquals("Good", ((TextView) ((RadioGroup) r0.findViewById(R.id.option_group)).getChildAt(0)).getText().toString());
		server.requests().clear();
		a.findViewById(R.id.ok_img).performClick();
		assertEquals(a.getString(R.string.nochoice), ShadowToast.getTextOfLatestToast());
		choose(lv, 0, 1);
		choose(lv, 1, 0);
		a.findViewById(R.id.ok_img).performClick();
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		JSONObject body = new JSONObject(lastPost().body);
		assertEquals("1", body.getString("aqType"));
		assertEquals("7", body.getString("targetID"));
		assertEquals("o12,o21", body.getString("questionOptionIds"));
		assertEquals("u1", body.getString("netId"));
		assertEquals("imei1", body.getString("deviceId"));
		assertEquals(RankSubmitCommentActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals("7", next[0].getStringExtra("id"));
		assertEquals("u1", next[0].getStringExtra("uid"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void ratingShowsDescriptionGroupsAndTargets() throws Exception {
		login(2);
		serve(MO + "getTargetGroupList.json", "{\"targetGroupList\":[{\"code\":\"g1\",\"name\":\"Teaching\"},{\"code\":\"g2\",\"name\":\"Offices\"}]}");
		serve(MO + "getActivityQuestion/2/5/u1/g1.json", "{\"voteTargetList\":[],\"ratingContent\":[{\"ratingContent\":\"<p>Rules</p>\"}],\"questions\":[]}");
		String targets = "{\"voteTargetList\":[{\"voteTargetId\":\"t3\",\"voteTargetName\":\"Library\",\"voteTargetCode\":\"d3\",\"voteTargetIndex\":3,\"ratingContent\":[]},"
				+ "{\"voteTargetId\":\"t1\",\"voteTargetName\":\"Math\",\"voteTargetCode\":\"d1\",\"voteTargetIndex\":1,\"ratingContent\":[]},"
				+ "{\"voteTargetId\":\"t2\",\"voteTargetName\":\"Finance\",\"voteTargetCode\":\"d2\",\"voteTargetIndex\":2,\"ratingContent\":[]}],"
				+ "\"ratingContent\":[],\"questions\":" + QUESTIONS + "}";
		serve(MO + "getActivityQuestion/2/5/u1/g2.json", targets);
		RankDetailFragmentActivity a = detail(kind("2", "5"));
		View vote = a.findViewById(R.id.rank_imgbtn_vote);
		waitFor(() -> shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null);
		assertEquals("<p>Rules</p>", shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
		assertEquals(View.VISIBLE, vote.getVisibility());
		vote.performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(RankTargetGroupActivity.class.getName(), i.getComponent().getClassName());
		RankTargetGroupActivity g = Robolectric.buildActivity(RankTargetGroupActivity.class, i).setup().get();
		ListView groups = g.findViewById(R.id.rank_target_group_listview);
		assertEquals(2, rows(groups));
		assertEquals("Offices", ((TextView) row(groups, 1)).getText().toString());
		row(groups, 1).performClick();
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(g).getNextStartedActivity()) != null);
		assertEquals(DepartmentListActivity.class.getName(), next[0].getComponent().getClassName());
		DepartmentListActivity d = Robolectric.buildActivity(DepartmentListActivity.class, next[0]).setup().get();
		assertEquals("Offices", ((TextView) d.findViewById(R.id.title_text)).getText().toString());
		ListView deps = d.findViewById(R.id.rank_target_group_listview);
		assertEquals(2, rows(deps));
		assertEquals("Finance", ((TextView) row(deps, 0)).getText().toString());
		row(deps, 1).performClick();
		i = shadowOf(d).getNextStartedActivity();
		assertEquals(RankDetailFragmentActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("0", i.getStringExtra("kind"));
		assertEquals("5", i.getStringExtra("id"));
		assertEquals(1, i.getIntExtra("index", -1));
		g.findViewById(R.id.rank_target_comment_imgbtn).performClick();
		assertEquals(RankSubmitCommentActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
	}
}
