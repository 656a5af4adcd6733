/*
 * Robolectric tests for the rating and voting screens: the three-tab activity list, the detail
 * screen in its survey, rating-by-target and single-question forms, the group and department
 * pickers, and the comment screen. Each test logs in, stubs the web service paths it expects
 * through serve, builds the activity, then waits on the UI. It then reads what the stub server
 * recorded. Submit checks parse the last POST body as JSON, so lastPost and the device id set by
 * device must match the fields asserted. The shared QUESTIONS fixture lists questions and options
 * out of index order, which lets tests check the sorted order and the option ids it yields.
 */
package com.dravovia.mobileuniversity.rank;

import static com.dravovia.mobileuniversity.edu.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import android.widget.RadioGroup;
import android.widget.TextView;
import android.webkit.WebView;

import com.dravovia.mobileuniversity.AppTest;
import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.login.LoginWebActivity;
import com.dravovia.mobileuniversity.rank.model.VoteTarget;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.dravovia.stubserver.StubServer;
import com.solrifen.xjtu.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class RankTest extends AppTest {

	/**
	 * URL prefixes the stub server answers for the scoring service; every vote in these tests is
	 * posted to VOTE, which lastPost picks out of the recorded requests.
	 */
	static final String MO = "mo.campus.example/UniversityWS/rest/assessmentScoring/";
	static final String VOTE = "campus.example/UniversityWS/rest/assessmentScoring/voteByIDs.json";
	/**
	 * Q2 comes before Q1 and each question's options are out of index order; sorted by index, row
	 * 0 is Q1 (o11 Good, o12 Bad) and row 1 is Q2 (o21 Good, o22 Bad). Only Q1 carries
	 * questionContent.
	 */
	static final String QUESTIONS = "[{\"questionId\":\"q2\",\"questionTitle\":\"Q2\",\"questionIndex\":2,\"questionOptions\":["
			+ "{\"questionOptionId\":\"o22\",\"questionOptionText\":\"Bad\",\"questionOptionIndex\":2},"
			+ "{\"questionOptionId\":\"o21\",\"questionOptionText\":\"Good\",\"questionOptionIndex\":1}]},"
			+ "{\"questionId\":\"q1\",\"questionTitle\":\"Q1\",\"questionIndex\":1,\"questionContent\":\"<b>Why</b>\",\"questionOptions\":["
			+ "{\"questionOptionId\":\"o11\",\"questionOptionText\":\"Good\",\"questionOptionIndex\":1},"
			+ "{\"questionOptionId\":\"o12\",\"questionOptionText\":\"Bad\",\"questionOptionIndex\":2}]}]";

	/** The device id the code reads from this screen's TelephonyManager. */
	static void device(Activity a) {
		// The permission and the fake id are set together so the submit body and the comment URL
		// carry imei1, which the submit tests assert.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("imei1");
	}

	static RankDetailFragmentActivity detail(Intent i) {
		RankDetailFragmentActivity a = Robolectric.buildActivity(RankDetailFragmentActivity.class, i).setup().get();
		// The id is set after setup; this works because the screen reads it when submitting, as
		// the deviceId assertions show.
		device(a);
		return a;
	}

	/**
	 * kind and questionType carry the same value here; targets later overrides questionType to 2
	 * while kind stays 0.
	 */
	static Intent kind(String kind, String id) {
		return new Intent().putExtra("kind", kind).putExtra("id", id).putExtra("questionType", kind);
	}

	/**
	 * The question list sits inside a pull-to-refresh wrapper; rows are counted and tapped on its
	 * inner ListView.
	 */
	static ListView questionList(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.employ_info_list)).getRefreshableView();
	}

	/** Checks option k of question row i, as a tap on its radio button does. */
	static void choose(ListView lv, int i, int k) {
		tap(((RadioGroup) shownItem(lv, i).findViewById(R.id.option_group)).getChildAt(k));
	}

	/**
	 * Walks every recorded request and keeps the last POST, so the latest submit wins; returns
	 * null when no POST was made, which the back-press check asserts.
	 */
	static StubServer.Request lastPost() {
		StubServer.Request last = null;
		for (StubServer.Request r : server.requests()) {
			if (r.method.equals("POST")) {
				last = r;
			}
		}
		return last;
	}

	/**
	 * Tab 0 loads page 0 of list -1 (two rows); a pull of -400 asks for page 1 and appends Survey
	 * as row 2, while tab 2 reads list 2. Row 1 has userLimitFlag false and only toasts; row 2
	 * opens the detail screen with type 1 as both kind and questionType.
	 */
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
		// Only a row with activityQuestionStarttime shows a date, formatted yyyy/MM/dd in the
		// local zone; the second row has none and shows an empty string.
		assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date(t)), text(r0, R.id.employ_info_date));
		assertEquals("调查问卷", text(row(lv, 1), R.id.date_lable));
		assertEquals("", text(row(lv, 1), R.id.employ_info_date));
		pull((PullToRefreshListView) lv.getParent(), -400);
		waitFor(() -> rows(lv) == 3);
		tap(shownItem(lv, 1));
		assertEquals(a.getString(R.string.rank_no_permission), ShadowToast.getTextOfLatestToast());
		tap(shownItem(lv, 2));
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(RankDetailFragmentActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("1", i.getStringExtra("kind"));
		assertEquals("7", i.getStringExtra("id"));
		assertEquals("1", i.getStringExtra("questionType"));
		// The tab labelled like the type 1 row maps to page 2 of the pager, whose fragment then
		// loads list 2 with one row.
		tap(withText(a.findViewById(R.id.indicator), "调查问卷"));
		assertEquals(2, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
		waitFor(() -> page(a, 2) != null && rows(page(a, 2)) == 1);
	}

	/**
	 * Finds the fragment whose arguments hold the page number as a string key; returns null while
	 * that page has no view, which tabShownAgainReloadsItsList uses to see a page torn down.
	 */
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
		// With no login info, create alone makes the list screen toast, pass its ENTRY value to
		// the login screen as DIRECT_MODULE and finish.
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
		// The rating bottom bar is hidden in the survey form.
		assertEquals(View.GONE, a.findViewById(R.id.rating_list_bottom_bar).getVisibility());
		View r0 = row(lv, 0);
		assertEquals("Q1", text(r0, R.id.comments_text));
		assertEquals("Good", ((TextView) ((RadioGroup) r0.findViewById(R.id.option_group)).getChildAt(0)).getText().toString());
		// Clearing here means the body read later can only come from the real submit; an OK tap
		// with nothing chosen only toasts.
		server.requests().clear();
		tap(a.findViewById(R.id.ok_img));
		assertEquals(a.getString(R.string.nochoice), ShadowToast.getTextOfLatestToast());
		// Row 0 is Q1, so position 1 is o12; row 1 is Q2, whose position 0 after sorting is o21,
		// giving o12,o21 in the body.
		choose(lv, 0, 1);
		choose(lv, 1, 0);
		tap(a.findViewById(R.id.ok_img));
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		JSONObject body = new JSONObject(lastPost().body);
		assertEquals("1", body.getString("aqType"));
		assertEquals("7", body.getString("targetID"));
		assertEquals("o12,o21", body.getString("questionOptionIds"));
		assertEquals("u1", body.getString("netId"));
		assertEquals("imei1", body.getString("deviceId"));
		// A successful survey vote hands over to the comment screen with the activity id and the
		// user id, and the survey closes.
		assertEquals(RankSubmitCommentActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals("7", next[0].getStringExtra("id"));
		assertEquals("u1", next[0].getStringExtra("uid"));
		assertTrue(a.isFinishing());
		// back after a choice closes the survey without submitting it
		RankDetailFragmentActivity b = detail(kind("1", "7"));
		ListView bl = questionList(b);
		waitFor(() -> rows(bl) == 2);
		choose(bl, 0, 1);
		server.requests().clear();
		b.onBackPressed();
		assertTrue(b.isFinishing());
		assertNull(lastPost());
	}

	@Test
	public void ratingShowsDescriptionGroupsAndTargets() throws Exception {
		login(2);
		serve(MO + "getTargetGroupList.json", "{\"targetGroupList\":[{\"code\":\"g1\",\"name\":\"Teaching\"},{\"code\":\"g2\",\"name\":\"Offices\"}]}");
		// Group g1 has no targets but carries the HTML description; g2 has three targets out of
		// index order.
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
		tap(vote);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(RankTargetGroupActivity.class.getName(), i.getComponent().getClassName());
		RankTargetGroupActivity g = Robolectric.buildActivity(RankTargetGroupActivity.class, i).setup().get();
		ListView groups = g.findViewById(R.id.rank_target_group_listview);
		assertEquals(2, rows(groups));
		// Groups keep served order, so Offices (g2) is row 1.
		assertEquals("Offices", ((TextView) row(groups, 1)).getText().toString());
		tap(shownItem(groups, 1));
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(g).getNextStartedActivity()) != null);
		assertEquals(DepartmentListActivity.class.getName(), next[0].getComponent().getClassName());
		DepartmentListActivity d = Robolectric.buildActivity(DepartmentListActivity.class, next[0]).setup().get();
		assertEquals("Offices", ((TextView) d.findViewById(R.id.title_text)).getText().toString());
		ListView deps = d.findViewById(R.id.rank_target_group_listview);
		// Two rows appear from the three served targets, Finance first; tapping row 1 opens the
		// detail with kind 0, the activity id and index 1.
		assertEquals(2, rows(deps));
		assertEquals("Finance", ((TextView) row(deps, 0)).getText().toString());
		tap(shownItem(deps, 1));
		i = shadowOf(d).getNextStartedActivity();
		assertEquals(RankDetailFragmentActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("0", i.getStringExtra("kind"));
		assertEquals("5", i.getStringExtra("id"));
		assertEquals(1, i.getIntExtra("index", -1));
		tap(g.findViewById(R.id.rank_target_comment_imgbtn));
		assertEquals(RankSubmitCommentActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * mission may be null, as for Library in targets, and then no description is set.
	 */
	static VoteTarget target(String id, String name, String code, String mission) {
		VoteTarget t = new VoteTarget();
		t.setVoteTargetId(id);
		t.setVoteTargetName(name);
		t.setVoteTargetCode(code);
		t.setRatingContent(mission);
		return t;
	}

	/**
	 * Two targets starting at index 0: Finance has a description and Library has none, so the
	 * mission icon shows on the first screen.
	 */
	static Intent targets(String questions) {
		ArrayList<VoteTarget> list = new ArrayList<>(Arrays.asList(target("t2", "Finance", "d2", "<p>Duty</p>"),
				target("t3", "Library", "d3", null)));
		return kind("0", "5").putExtra("questionType", "2").putExtra("questions", questions)
				.putParcelableArrayListExtra("targetList", list).putExtra("index", 0);
	}

	static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.title_text)).getText().toString();
	}

	@Test
	public void ratingAnswersTargetByTarget() throws Exception {
		login(2);
		String voted = "campus.example/UniversityWS/rest/assessmentScoring/getVoteResult/";
		// Finance's earlier answer (Q2 Bad) is fetched by its code d2 and pre-checks Q2's second
		// option, id 1 in its group; Library's empty result leaves nothing checked.
		serve(voted + "d2/u1.json", "[{\"questionContent\":\"Q2\",\"questionOptionContent\":\"Bad\"}]");
		serve(voted + "d3/u1.json", "[]");
		serve(VOTE, "{\"success\":true}");
		RankDetailFragmentActivity a = detail(targets(QUESTIONS));
		assertEquals("Finance", title(a));
		assertEquals(View.VISIBLE, a.findViewById(R.id.mission_img).getVisibility());
		ListView lv = questionList(a);
		TextView page = a.findViewById(R.id.rating_page_tv);
		waitFor(() -> rows(lv) == 2 && ((RadioGroup) row(lv, 1).findViewById(R.id.option_group)).getCheckedRadioButtonId() == 1);
		assertEquals("1/2", page.getText().toString());
		// Only Q1 has questionContent; its detail icon opens a dialog with the text, bold tag
		// dropped.
		tap(shownItem(lv, 0).findViewById(R.id.comments_img_detail));
		assertEquals("Why", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
		tap(a.findViewById(R.id.mission_img));
		Intent m = shadowOf(a).getNextStartedActivity();
		RankMissionActivity mission = Robolectric.buildActivity(RankMissionActivity.class, m).setup().get();
		assertEquals("<p>Duty</p>", shadowOf((WebView) mission.findViewById(R.id.rank_mission_webview)).getLastLoadDataWithBaseURL().data);
		// Q1 Good is o11 and the pre-checked Q2 Bad is o22, so t2 is posted with o11,o22.
		choose(lv, 0, 0);
		tap(a.findViewById(R.id.rating_imgbtn_next_page));
		waitFor(() -> "Library".equals(title(a)));
		JSONObject body = new JSONObject(lastPost().body);
		assertEquals("2", body.getString("aqType"));
		assertEquals("t2", body.getString("targetID"));
		assertEquals("o11,o22", body.getString("questionOptionIds"));
		assertEquals("2/2", page.getText().toString());
		// For Library only Q2 Good is chosen before the last submit.
		choose(lv, 1, 0);
		tap(a.findViewById(R.id.rating_imgbtn_next_page));
		waitFor(a::isFinishing);
		assertEquals("t3", new JSONObject(lastPost().body).getString("targetID"));
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
	}

	@Test
	public void singleQuestionSubmitsCheckedOptions() throws Exception {
		login(2);
		serve(MO + "getActivityQuestion/3/9/u1.json", "{\"activityQuestionContent\":\"Pick\",\"question\":{\"questionTitle\":\"Lunch?\",\"questionOptions\":["
				+ "{\"questionOptionId\":\"o1\",\"questionOptionText\":\"Rice\"},{\"questionOptionId\":\"o2\",\"questionOptionText\":\"Noodles\"}]}}");
		serve(VOTE, "{\"success\":true}");
		RankDetailFragmentActivity a = detail(kind("3", "9"));
		ListView lv = a.findViewById(R.id.rank_info_list);
		waitFor(() -> rows(lv) == 2);
		assertEquals("Lunch?", text(a.getWindow().getDecorView(), R.id.question_title));
		assertEquals("Pick", text(a.getWindow().getDecorView(), R.id.question_content));
		assertEquals("Noodles", text(row(lv, 1), R.id.option));
		tap(shownItem(lv, 1));
		tap(a.findViewById(R.id.ok_img));
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		JSONObject body = new JSONObject(lastPost().body);
		assertEquals("3", body.getString("aqType"));
		assertEquals("o2", body.getString("questionOptionIds"));
		assertEquals(RankSubmitCommentActivity.class.getName(), next[0].getComponent().getClassName());
	}

	@Test
	public void commentLoadsCountsRefusesEmptyAndSubmits() throws Exception {
		login(2);
		serve(MO + "getVoteComment/u1.json", "{\"commentContent\":\"Fine\"}");
		// The comment goes in the path as question type, id, user, text and device id.
		serve("campus.example/UniversityWS/rest/assessmentScoring/commentByID/2/5/u1/Very good/imei1.json", "{\"success\":true}");
		RankSubmitCommentActivity c = Robolectric.buildActivity(RankSubmitCommentActivity.class,
				new Intent().putExtra("uid", "u1").putExtra("id", "5").putExtra("questionType", "2")).setup().get();
		device(c);
		EditText in = c.findViewById(R.id.input);
		waitFor(() -> "Fine".equals(in.getText().toString()));
		assertEquals(String.format(c.getString(R.string.word_limit), 251), text(c.getWindow().getDecorView(), R.id.text));
		in.setText("");
		tap(c.findViewById(R.id.ok_img));
		assertEquals(c.getString(R.string.please_input_sth), ShadowToast.getTextOfLatestToast());
		in.setText("Very good");
		tap(c.findViewById(R.id.ok_img));
		waitFor(c::isFinishing);
		assertEquals(c.getString(R.string.sbmit_ok), ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
	}

	@Test
	public void failedSubmitsAndLoadsSaySo() throws Exception {
		login(2);
		serve(MO + "getActivityQuestion/1/17/u1.json", "{\"questions\":" + QUESTIONS + "}");
		serve(VOTE, "{\"success\":false}");
		RankDetailFragmentActivity a = detail(kind("1", "17"));
		ListView lv = questionList(a);
		waitFor(() -> rows(lv) == 2);
		choose(lv, 0, 0);
		tap(a.findViewById(R.id.ok_img));
		waitFor(() -> a.getString(R.string.sbmit_faild).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!a.isFinishing());

		RankDetailFragmentActivity r = detail(targets(QUESTIONS));
		ListView rl = questionList(r);
		waitFor(() -> rows(rl) == 2);
		choose(rl, 0, 0);
		tap(r.findViewById(R.id.rating_imgbtn_next_page));
		waitFor(() -> r.getString(R.string.rank_submit_failed).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Finance", title(r));

		MJTUApp.getInstance().loginInfo.setUserId("nobody");
		RankFragmentActivity l = Robolectric.buildActivity(RankFragmentActivity.class, new Intent().putExtra("ENTRY", "PB0")).setup().get();
		// The nodata view is looked up two levels above the inner ListView.
		waitFor(() -> page(l, 0) != null && ((View) page(l, 0).getParent().getParent()).findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
	}

	@Test
	public void tabShownAgainReloadsItsList() throws Exception {
		login(2);
		serve(MO + "getActivityQuestionList/-1/0/20/u1.json", "{\"activityQuestionList\":[{\"activityQuestionId\":\"5\",\"activityQuestionTitle\":\"Best dept\",\"activityQuestionType\":\"2\",\"userLimitFlag\":true}]}");
		serve(MO + "getActivityQuestionList/-1/1/20/u1.json", "{\"activityQuestionList\":[{\"activityQuestionId\":\"7\",\"activityQuestionTitle\":\"Survey\",\"activityQuestionType\":\"1\",\"userLimitFlag\":true}]}");
		serve(MO + "getActivityQuestionList/2/0/20/u1.json", "{\"activityQuestionList\":[{\"activityQuestionId\":\"8\",\"activityQuestionTitle\":\"Poll\",\"activityQuestionType\":\"3\"}]}");
		RankFragmentActivity a = Robolectric.buildActivity(RankFragmentActivity.class, new Intent().putExtra("ENTRY", "PB0")).setup().get();
		ListView lv = page(a, 0);
		waitFor(() -> rows(lv) == 1);
		pull((PullToRefreshListView) lv.getParent(), -400);
		waitFor(() -> rows(lv) == 2);
		ViewPager pager = a.findViewById(R.id.pager);
		pager.setCurrentItem(2, false);
		waitFor(() -> page(a, 0) == null && page(a, 2) != null && rows(page(a, 2)) == 1);
		pager.setCurrentItem(0, false);
		waitFor(() -> page(a, 0) != null && rows(page(a, 0)) == 1);
	}

	@Test
	public void titleAndPageFollowTheTappedTarget() throws Exception {
		login(2);
		String voted = "campus.example/UniversityWS/rest/assessmentScoring/getVoteResult/";
		serve(voted + "d2/u1.json", "[]");
		serve(voted + "d3/u1.json", "[]");
		ArrayList<VoteTarget> list = new ArrayList<>(Arrays.asList(target("t1", "Mathematics", "d1", null),
				target("t2", "Finance", "d2", null), target("t3", "Library", "d3", null)));
		RankDetailFragmentActivity a = detail(kind("0", "5").putExtra("questionType", "2").putExtra("questions", QUESTIONS)
				.putParcelableArrayListExtra("targetList", list).putExtra("index", 1));
		ListView lv = questionList(a);
		TextView page = a.findViewById(R.id.rating_page_tv);
		waitFor(() -> rows(lv) == 2 && page.getText().length() > 0);
		assertEquals("Finance", title(a));
		assertEquals("1/2", page.getText().toString());
	}

	@Test
	public void loadedLongCommentIsCutToTheLimit() throws Exception {
		login(2);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < 300; i++) b.append('a');
		serve(MO + "getVoteComment/u1.json", "{\"commentContent\":\"" + b + "\"}");
		RankSubmitCommentActivity c = Robolectric.buildActivity(RankSubmitCommentActivity.class,
				new Intent().putExtra("uid", "u1").putExtra("id", "5").putExtra("questionType", "2")).setup().get();
		EditText in = c.findViewById(R.id.input);
		waitFor(() -> in.getText().length() > 0);
		assertEquals(255, in.getText().length());
	}
}
