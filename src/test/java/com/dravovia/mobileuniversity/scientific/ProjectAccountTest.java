/*
 * Tests the project-accounting screens. They cover a pager of my projects and income, and a
 * project row that opens either its sub-projects or its statements. They also cover a statements
 * screen with paged entries, an entry detail and per-subject totals. Codes such as cwbm and kmbh
 * pass between the screens as Intent extras.
 */
package com.dravovia.mobileuniversity.scientific;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dravovia.mobileuniversity.scientific.model.SubProject;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ProjectAccountTest extends KyTest {

	/**
	 * Subtotal and detailed-statement endpoints sit under C, and sub-project expenditure sits
	 * under D.
	 */
	static final String C = "mo.campus.example/UniversityMobile/rest/mobileResearch/";
	static final String D = "mo.campus.example/NewUniversityWS/rest/mobileResearch/";
	/**
	 * Two statement rows under c1: a full one with summary Travel, and a short one with summary
	 * Books. The paging test reuses it with Books replaced by Paper.
	 */
	static final String STATEMENTS = "{\"finaceStatement\":[{\"cwbm\":\"c1\",\"pzrq\":\"2014-03-01\",\"zy\":\"Travel\",\"jje\":\"120\",\"dje\":\"0\","
			+ "\"kmmc\":\"Trips\",\"kmbh\":\"k1\",\"pzbh\":\"P7\",\"flbh\":\"2\",\"fzr\":\"Li\"},{\"cwbm\":\"c1\",\"zy\":\"Books\",\"jje\":\"30\"}]}";

	@Test
	public void myProjectsWithIncomeOnSecondTab() throws Exception {
		login(2);
		serve(B + "projectAccounting/2014001", "[{\"xmmc\":\"Bridge\",\"xmbh\":\"X1\",\"jfkh\":\"c1\",\"htjf\":\"100\",\"dqye\":\"40\"},"
				+ "{\"xmmc\":\"Dam\",\"xmbh\":\"X2\",\"jfkh\":\"\"}]");
		serve(B + "queryToParagraph/2014001/0/20.json", "{\"toParagraphs\":[{\"xmmc\":\"Bridge\",\"rlsj\":\"2014-01-02\",\"bcxmdkje\":\"60\"},"
				+ "{\"xmmc\":\"Road\",\"rlsj\":\"2014-02-03\",\"bcxmdkje\":\"70\"}]}");
		ProjectAccountActivity a = start(ProjectAccountActivity.class);
		ListView lv = rows(page(a, 0), R.id.refresh_list);
		// Header plus two projects. Row 1, Bridge, shows its dqye of 40 as the balance.
		waitFor(() -> lv.getCount() == 3);
		assertEquals("Dam", text(lv, 2, R.id.account_title));
		assertEquals("余额：40", text(lv, 1, R.id.account_tv_r3));
		((RadioGroup) a.findViewById(R.id.scientific_account_radiogroup)).check(R.id.radio1);
		// Checking radio1 switches to the income page. Its second entry, Road, shows its bcxmdkje
		// of 70.
		ListView income = rows(page(a, 1), R.id.refresh_list);
		waitFor(() -> income.getCount() == 3);
		assertEquals("来款金额：70", text(income, 2, R.id.account_tv_r3));
	}

	/** A project with no fund code is refused; several sub-projects open the chooser, one opens the statements. */
	@Test
	public void projectOpensSubProjectsOrStatements() throws Exception {
		login(2);
		serve(B + "projectAccounting/2014001", "[{\"xmmc\":\"Bridge\",\"jfkh\":\"c1\",\"xmfzrid\":\"f1\",\"kyxmid\":\"y1\"},"
				+ "{\"xmmc\":\"Dam\",\"jfkh\":\"\"},{\"xmmc\":\"Road\",\"jfkh\":\"c3\",\"xmfzrid\":\"f3\",\"kyxmid\":\"y3\"}]");
		serve(D + "expenditureDetails/f1", "[{\"cwbm\":\"s1\",\"zktmc\":\"Piers\",\"xmfzrxm\":\"Li\"},{\"cwbm\":\"s2\",\"zktmc\":\"Deck\"}]");
		serve(D + "expenditureDetails/f3", "[{\"cwbm\":\"s3\",\"zktmc\":\"Asphalt\"}]");
		ProjectAccountActivity a = start(ProjectAccountActivity.class);
		ListView lv = rows(page(a, 0), R.id.refresh_list);
		// Three projects plus the header make 4: row 1 is Bridge, row 2 is Dam with an empty jfkh,
		// and row 3 is Road.
		waitFor(() -> lv.getCount() == 4);
		// Dam's empty fund code makes the tap toast no_payment_data and start nothing.
		tap(shownRow(lv, 2));
		assertEquals(a.getString(R.string.no_payment_data), ShadowToast.getTextOfLatestToast());
		// Road's f3 lookup returns one sub-project, so the statements open directly with Road's
		// own jfkh, c3, as cwbm.
		tap(shownRow(lv, 3));
		// A one-slot array lets the waitFor lambda keep the Intent, since a lambda cannot assign a
		// local variable.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		assertEquals(ProjectAccountListActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals("c3", next[0].getStringExtra("cwbm"));
		// Bridge's f1 lookup returns two sub-projects, so the chooser opens with both in
		// subproject-list.
		tap(shownRow(lv, 1));
		waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		assertEquals(2, next[0].<SubProject>getParcelableArrayListExtra("subproject-list").size());
		SubProjectListActivity s = Robolectric.buildActivity(SubProjectListActivity.class, next[0]).setup().get();
		ListView subs = rows(s.findViewById(R.id.scientific_account_fragment_subproject), R.id.refresh_list);
		assertEquals("负责人：Li", text(subs, 1, R.id.account_tv_r0));
		// Row 2 is the second sub-project, and its cwbm s2 is passed on.
		tap(shownRow(subs, 2));
		assertEquals("s2", shadowOf(s).getNextStartedActivity().getStringExtra("cwbm"));
	}

	@Test
	public void statementsPageAndOpenDetailAndSubjectTotals() throws Exception {
		login(2);
		serve(B + "queryFinanceStatement/c1/0/20.json", STATEMENTS);
		serve(B + "queryFinanceStatement/c1/1/20.json", STATEMENTS.replace("Books", "Paper"));
		serve(C + "queryFinanceSubtotals/c1.json", "[{\"kmmc\":\"Trips\",\"kmbh\":\"k1\",\"sumJje\":\"120\"},{\"kmmc\":\"Print\",\"kmbh\":\"k2\"}]");
		serve(C + "queryFinanceDetailed/c1/k1/0/20.json", STATEMENTS);
		// Only c1 URLs are served for cwbm "c1,c2", and the lists still load, so the screen
		// queries by c1.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ProjectAccountListActivity.class).putExtra("cwbm", "c1,c2");
		ProjectAccountListActivity a = Robolectric.buildActivity(ProjectAccountListActivity.class, i).setup().get();
		ListView lv = rows(page(a, 0), R.id.detail_content_refreshlist);
		waitFor(() -> lv.getCount() == 3);
		assertEquals("Books", text(lv, 2, R.id.content_item_tv1));
		PullToRefreshListView pull = (PullToRefreshListView) lv.getParent();
		// Pulling from the end loads page 1 and adds two rows. That makes 5 in all, with Paper at
		// index 4.
		pull.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pull.setRefreshing(true);
		waitFor(() -> lv.getCount() == 5);
		assertEquals("Paper", text(lv, 4, R.id.content_item_tv1));
		tap(shownRow(lv, 1));
		Intent next = shadowOf(a).getNextStartedActivity();
		ProjectAccountDetailActivity d = Robolectric.buildActivity(ProjectAccountDetailActivity.class, next).setup().get();
		assertEquals("Travel", ((TextView) d.findViewById(R.id.scientific_detail_content_title)).getText().toString());
		((RadioGroup) a.findViewById(R.id.scientific_account_radiogroup)).check(R.id.radio1);
		// The radio group drives the ViewPager, so radio1 moves it to page 1, the subject totals.
		assertEquals(1, ((ViewPager) a.findViewById(R.id.scientific_account_viewpager)).getCurrentItem());
		ListView sums = rows(page(a, 1), R.id.detail_content_refreshlist);
		waitFor(() -> sums.getCount() == 3);
		assertEquals("Print", text(sums, 2, R.id.content_item_tv0));
		// Row 1 is Trips with kmbh k1, which queryFinanceDetailed/c1/k1 lists on the sum screen.
		tap(shownRow(sums, 1));
		next = shadowOf(a).getNextStartedActivity();
		assertEquals("k1", next.getStringExtra("kmbh"));
		ProjectAccountSumListActivity s = Robolectric.buildActivity(ProjectAccountSumListActivity.class, next).setup().get();
		ListView detailed = rows(s.findViewById(R.id.scientific_account_fragment_subproject), R.id.detail_content_refreshlist);
		waitFor(() -> detailed.getCount() == 3);
		tap(shownRow(detailed, 1));
		d = Robolectric.buildActivity(ProjectAccountDetailActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
		assertEquals("Travel", ((TextView) d.findViewById(R.id.scientific_detail_content_title)).getText().toString());
	}
}
