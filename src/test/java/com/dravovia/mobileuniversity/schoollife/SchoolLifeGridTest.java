/*
 * Tests the school-life grid. A subscription reply lists column codes, the pager shows them as
 * grids of up to 12 cells per page, and a tapped cell opens SLFragmentActivity with its code as
 * ENTRY and the shown codes as "Sliding-List". Inside a column, the sliding menu opened from the
 * title image switches the fragment, starts home or starts an outside app. An empty subscription
 * reply brings up a load-error dialog whose button asks again.
 */
package com.dravovia.mobileuniversity.schoollife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.home.HomeActivity;

import java.util.ArrayList;
import java.util.Arrays;

import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SchoolLifeGridTest extends SLTest {

	static final String SUB = "mo.campus.example/UniversityWS/rest/systemSet/getFunctionSubScribe/7/XY0.json";

	@Test
	public void gridListsSubColumnsInPagesAndOpensOne() throws Exception {
		// Seventeen codes: XY1 to XY16, then XY18.
		StringBuilder b = new StringBuilder("[");
		for (int i = 1; i <= 16; i++) {
			b.append("{\"subscribeCode\":\"XY").append(i).append("\"},");
		}
		serve(SUB, b.append("{\"subscribeCode\":\"XY18\"}]").toString());
		SchoolLifeActivity a = Robolectric.buildActivity(SchoolLifeActivity.class).setup().get();
		ViewPager pager = a.findViewById(R.id.school_life_pager);
		// Only 16 of the 17 codes are shown (12 on the first page and 4 on the second), which also
		// matches the 16 entries of the sliding list below.
		waitFor(() -> pager.getAdapter().getCount() == 2);
		frame();
		// The pager's last child is the grid of the first page, and child 0 holds the second page.
		GridView first = (GridView) pager.getChildAt(pager.getChildCount() - 1);
		assertEquals(12, first.getChildCount());
		assertEquals(4, ((GridView) pager.getChildAt(0)).getAdapter().getCount());
		// Cell 2 is the third shown code, so ENTRY must be "XY3".
		tap(first.getChildAt(2));
		Intent i = next(a);
		assertEquals(SLFragmentActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("XY3", i.getStringExtra("ENTRY"));
		assertEquals(16, i.getStringArrayListExtra("Sliding-List").size());
		// the column opens on its own screen (XY3 lost its trailing space)
		SLFragmentActivity col = Robolectric.buildActivity(SLFragmentActivity.class, i).setup().get();
		// Code XY3 puts an EquipmentFragment into info_fragment.
		assertTrue(col.getSupportFragmentManager().findFragmentById(R.id.info_fragment) instanceof EquipmentFragment);
		// the right-hand menu switches columns, and its first row goes home
		tap(col.findViewById(R.id.title_img_sliding));
		// Menu rows are found by their text, and tap climbs up to the clickable row.
		tap(col, "校园广播");
		frame();
		assertTrue(col.getSupportFragmentManager().findFragmentById(R.id.info_fragment) instanceof SchoolRadioListFragment);
		assertEquals("校园广播", ((TextView) col.findViewById(R.id.title_tv)).getText().toString());
		tap(col.findViewById(R.id.title_img_sliding));
		tap(col, "首页");
		assertEquals(HomeActivity.class.getName(), next(col).getComponent().getClassName());
	}

	@Test
	public void emptyListOffersReload() throws Exception {
		// An empty array is treated as a load error.
		serve(SUB, "[]");
		SchoolLifeActivity a = Robolectric.buildActivity(SchoolLifeActivity.class).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.load_error), shadowOf(d).getMessage().toString());
		// Served before the dialog's button is pressed, so the reload finds two codes, which fit
		// on one page.
		serve(SUB, "[{\"subscribeCode\":\"XY4\"},{\"subscribeCode\":\"XY5\"}]");
		tap(d.getButton(DialogInterface.BUTTON_POSITIVE));
		ViewPager pager = a.findViewById(R.id.school_life_pager);
		waitFor(() -> pager.getAdapter().getCount() == 1);
		frame();
		assertEquals(2, ((GridView) pager.getChildAt(0)).getChildCount());
	}

	@Test
	public void menuOpensScheduleAndOutsideAppOnce() throws Exception {
		// The menu's list holds XY16, the outside-app column, so the tap below exercises that menu
		// entry.
		Intent i = entry("XY2").putStringArrayListExtra("Sliding-List", new ArrayList<>(Arrays.asList("XY2", "XY1", "XY16")));
		SLFragmentActivity col = Robolectric.buildActivity(SLFragmentActivity.class, i).setup().get();
		tap(col.findViewById(R.id.title_img_sliding));
		tap(col, "日程安排");
		frame();
		assertTrue(col.getSupportFragmentManager().findFragmentById(R.id.info_fragment) instanceof ScheduleFragment);
		tap(col.findViewById(R.id.title_img_sliding));
		tap(col, "虚拟校园");
		assertEquals(Intent.ACTION_VIEW, next(col).getAction());
		// Only one intent was started, and the column activity stays open. Opening XY16 directly,
		// as in WebColumnTest, finishes the activity instead.
		assertNull(next(col));
		assertFalse(col.isFinishing());
	}
}
