package com.dravovia.mobileuniversity.scientific;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.dravovia.mobileuniversity.scientific.model.SubProject;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ProjectAccountTest extends KyTest {

	static final String C = "mo.campus.example/UniversityMobile/rest/mobileResearch/";
	static final String D = "mo.campus.example/NewUniversityWS/rest/mobileResearch/";
	static final String STATEMENTS = "{\"finaceStatement\":[{\"cwbm\":\"c1\",\"pzrq\":\"2014-03-01\",\"zy\":\"Travel\",\"jje\":\"120\",\"dje\":\"0\","
			+ "\"kmmc\":\"Trips\",\"kmbh\":\"k1\",\"pzbh\":\"P7\",\"flbh\":\"2\",\"fzr\":\"Li\"},{\"cwbm\":\"c1\",\"zy\":\"Books\",\"jje\":\"30\"}]}";

	@Test
	public void myProjectsWithIncomeOnSecondTab() throws Exception {
		login(2);
		serve(B + "projectAccounting/T01", "[{\"xmmc\":\"Bridge\",\"xmbh\":\"X1\",\"jfkh\":\"c1\",\"htjf\":\"100\",\"dqye\":\"40\"},"
				+ "{\"xmmc\":\"Dam\",\"xmbh\":\"X2\",\"jfkh\":\"\"}]");
		serve(B + "queryToParagraph/T01/0/20.json", "{\"toParagraphs\":[{\"xmmc\":\"Bridge\",\"rlsj\":\"2014-01-02\",\"bcxmdkje\":\"60\"},"
				+ "{\"xmmc\":\"Road\",\"rlsj\":\"2014-02-03\",\"bcxmdkje\":\"70\"}]}");
		ProjectAccountActivity a = start(ProjectAccountActivity.class);
		ListView lv = rows(page(a, 0), R.id.refresh_list);
		waitFor(() -> lv.getCount() == 3);
		assertEquals("Dam", text(lv, 2, R.id.account_title));
		assertEquals("Balance: 40", text(lv, 1, R.id.account_tv_r3));
		((RadioGroup) a.findViewById(R.id.scientific_account_radiogroup)).check(R.id.radio1);
		ListView income = rows(page(a, 1), R.id.refresh_list);
		waitFor(() -> income.getCount() == 3);
		assertEquals("Income amount: 70", text(income, 2, R.id.account_tv_r3));
	}
}
