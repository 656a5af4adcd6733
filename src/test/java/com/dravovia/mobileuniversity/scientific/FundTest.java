/*
 * Tests the fund income list and its search. The list comes from B's financeParagraph endpoint as
 * a bare JSON array, and a row opens a detail screen. The search button checks the chosen
 * condition and the text before opening the finance module's result screen.
 */
package com.dravovia.mobileuniversity.scientific;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.finance.FinanceSearchResultActivity;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FundTest extends KyTest {

	@Test
	public void incomeListOpensDetail() throws Exception {
		login(2);
		serve(B + "financeParagraph", "[{\"nm\":\"N1\",\"lkdw\":\"Ministry\",\"pzrq\":\"2015-01-02\",\"lkje\":\"500\",\"zy\":\"Grant\"},"
				+ "{\"nm\":\"N2\",\"lkdw\":\"City\",\"pzrq\":\"2015-02-03\",\"lkje\":\"80\",\"zy\":\"Prize\"}]");
		FundListActivity a = start(FundListActivity.class);
		// The list sits in the activity's own layout rather than in a pager fragment, so it is
		// looked up from the decor view.
		ListView lv = rows(a.getWindow().getDecorView(), R.id.listView);
		// Two entries plus the header make 3. Row 2 is the City entry, whose detail shows N2, 80
		// and Prize.
		waitFor(() -> lv.getCount() == 3);
		assertEquals("City", text(lv, 2, R.id.title_textView));
		tap(shownRow(lv, 2));
		Intent next = shadowOf(a).getNextStartedActivity();
		FundDetailActivity d = Robolectric.buildActivity(FundDetailActivity.class, next).setup().get();
		assertEquals("N2", ((TextView) d.findViewById(R.id.serial_num_textView)).getText().toString());
		assertEquals("80", ((TextView) d.findViewById(R.id.money_textView)).getText().toString());
		assertEquals("Prize", ((TextView) d.findViewById(R.id.use_textView)).getText().toString());
	}

	/** The search needs a key, a date when searching by date, and a well-formed amount; then it opens the results. */
	@Test
	public void searchChecksDateAndAmount() throws Exception {
		login(2);
		FundListActivity a = start(FundListActivity.class);
		EditText key = a.findViewById(R.id.input_et);
		// With the default condition and no text the search toasts. Each later choose switches the
		// condition, so the toast for the empty field changes.
		tap(a.findViewById(R.id.search_btn));
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		choose(a, R.id.laikuanriqi_text);
		tap(a.findViewById(R.id.search_btn));
		assertEquals("请输入日期", ShadowToast.getTextOfLatestToast());
		choose(a, R.id.laikuanjine_text);
		tap(a.findViewById(R.id.search_btn));
		assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
		// "012" is refused as an amount while "12.5" passes. The amount condition then sends lkje
		// as params and the text as key.
		key.setText("012");
		tap(a.findViewById(R.id.search_btn));
		assertEquals("请输入正确的金额格式", ShadowToast.getTextOfLatestToast());
		key.setText("12.5");
		tap(a.findViewById(R.id.search_btn));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(FinanceSearchResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("lkje", next.getStringExtra("params"));
		assertEquals("12.5", next.getStringExtra("key"));
	}

	/**
	 * Opens the condition dialog and taps the option in the latest dialog, so it relies on that
	 * dialog being the one just shown.
	 */
	static void choose(FundListActivity a, int option) {
		tap(a.findViewById(R.id.search_condition));
		Dialog d = ShadowDialog.getLatestDialog();
		tap(d.findViewById(option));
	}
}
