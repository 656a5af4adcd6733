/*
 * Drives the award screen under Robolectric. The achievement types served as JSON become tabs, and
 * each tab's fragment loads that type's award list. Tapping a row opens a detail screen that is
 * built from the Intent.
 */
package com.dravovia.mobileuniversity.scientific;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AwardTest extends KyTest {

	/**
	 * Two achievement types, c1 and c2. Their codes pick the per-tab list URLs, so the second test
	 * swaps c2 for c9 to leave that tab's URL unserved.
	 */
	static final String TYPES = "{\"achievementType\":[{\"achievementCode\":\"c1\",\"achievementName\":\"National\"},"
			+ "{\"achievementCode\":\"c2\",\"achievementName\":\"Province\"}]}";

	/**
	 * Activity-level counterpart of the row-based text helper. It casts, so the id must name a
	 * TextView.
	 */
	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void typesAsTabsListAwardsAndOpenDetail() throws Exception {
		login(2);
		serve(A + "getAchievementTypeList/0/20.json", TYPES);
		serve(A + "getAchievementList/c1/0/20.json", "{\"achievementInfo\":[{\"achievementInfoName\":\"Bridge\",\"achievementInfoTime\":\"2014\","
				+ "\"achievementInfoGrade\":\"First\",\"achievementInfoBranch\":\"Ministry\",\"achievementInfoDepartment\":\"Civil\","
				+ "\"achievementInfoPersonnel\":\"Wang\"},{\"achievementInfoName\":\"Tunnel\",\"achievementInfoTime\":\"2013\"}]}");
		serve(A + "getAchievementList/c2/0/20.json", "{\"achievementInfo\":[]}");
		AwardActivity a = start(AwardActivity.class);
		// Tabs appear only after the type list loads, so the test waits for a second tab to exist.
		waitFor(() -> tab(a, 1) != null);
		assertEquals("National", tab(a, 0).getText().toString());
		ListView lv = rows(page(a, 0), R.id.listView);
		// Two awards plus the list header give a count of 3, so index 2 is the second award,
		// Tunnel.
		waitFor(() -> lv.getCount() == 3);
		assertEquals("2013", text(lv, 2, R.id.date_textView));
		// Row 1 is Bridge. Its Intent carries the tab name as type, which the detail screen shows
		// as the category.
		tap(shownRow(lv, 1));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("National", next.getStringExtra("type"));
		AwardDetailActivity d = Robolectric.buildActivity(AwardDetailActivity.class, next).setup().get();
		assertEquals("Bridge", text(d, R.id.title_textView));
		assertEquals("National", text(d, R.id.award_category_textView));
		assertEquals("First", text(d, R.id.award_grade_textView));
		assertEquals("Ministry", text(d, R.id.award_send_department_textView));
		assertEquals("Civil", text(d, R.id.award_recevier_department_textView));
		assertEquals("2014", text(d, R.id.award_date_textView));
		assertEquals("Wang", text(d, R.id.award_people_textView));
		// re-created, the first tab lists its awards again
		ActivityController<AwardActivity> c = Robolectric.buildActivity(AwardActivity.class, a.getIntent()).setup();
		// Recreating a fresh copy of the screen rebuilds its fragments, which must fetch the c1
		// list again.
		c.recreate();
		ListView again = rows(page(c.get(), 0), R.id.listView);
		waitFor(() -> again.getCount() == 3);
	}

	/** A failed load of a tab says the network failed; an empty first page toasts nothing. */
	@Test
	public void emptyOrFailedPageIsShown() throws Exception {
		login(2);
		serve(A + "getAchievementTypeList/0/20.json", TYPES.replace("c2", "c9"));
		serve(A + "getAchievementList/c1/0/20.json", "{\"achievementInfo\":[]}");
		AwardActivity a = start(AwardActivity.class);
		// Asking for page 1 makes the pager create the c9 fragment, whose list URL has no served
		// body.
		page(a, 1);
		// Three requests are expected: the type list, the empty c1 page and the failed c9 page.
		waitFor(() -> server.requests().size() == 3 && ShadowToast.showedToast("网络连接错误，请重试"));
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
