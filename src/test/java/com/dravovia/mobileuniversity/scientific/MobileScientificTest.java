/*
 * Covers the research module's entry grid and its guards. Subscribed sub-column codes fill the
 * grid, a caller without login is sent to login, and a login(1) user is refused. A failed grid
 * load offers a reload dialog, and a screen's side menu opens other columns, passing the menu list
 * on.
 */
package com.dravovia.mobileuniversity.scientific;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.home.HomeActivity;
import com.dravovia.mobileuniversity.login.LoginWebActivity;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class MobileScientificTest extends KyTest {

	/**
	 * Grid endpoint for module KY0. The tests serve different bodies to it to vary the columns.
	 */
	static final String GRID = "mo.campus.example/UniversityWS/rest/systemSet/getFunctionSubScribe/7/KY0.json";

	@Test
	public void gridListsSubColumnsAndOpensOne() throws Exception {
		login(2);
		serve(GRID, "[{\"subscribeCode\":\"KY1\"},{\"subscribeCode\":\"KY5\"},{\"subscribeCode\":\"KY3\"},"
				+ "{\"subscribeCode\":\"KY4\"},{\"subscribeCode\":\"KY6\"},{\"subscribeCode\":\"KY2\"}]");
		MobileScientificActivity a = start(MobileScientificActivity.class);
		GridView grid = a.findViewById(R.id.gridView);
		waitFor(() -> grid.getAdapter() != null);
		assertEquals(6, grid.getAdapter().getCount());
		shadowOf(grid).populateItems();
		assertEquals("办事指南", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
		// Cell 1 opens WorkFingerpostActivity. Its Sliding-List reads KY1, KY2, KY4, KY6, KY5,
		// KY3, not the served order, so the grid imposes its own order.
		tap(shownRow(grid, 1));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(WorkFingerpostActivity.class.getName(), next.getComponent().getClassName());
		ArrayList<String> codes = next.getStringArrayListExtra("Sliding-List");
		assertEquals("[KY1, KY2, KY4, KY6, KY5, KY3]", codes.toString());
		// fewer than six columns are all shown
		serve(GRID, "[{\"subscribeCode\":\"KY1\"},{\"subscribeCode\":\"KY6\"},{\"subscribeCode\":\"KY3\"}]");
		// Three served codes give three cells, so the grid does not pad to six.
		MobileScientificActivity b = start(MobileScientificActivity.class);
		GridView few = b.findViewById(R.id.gridView);
		waitFor(() -> few.getAdapter() != null);
		assertEquals(3, few.getAdapter().getCount());
	}

	/** A guest is sent to login with the module to come back to; a student is refused. */
	@Test
	public void guestGoesToLoginAndStudentIsRefused() throws Exception {
		// No login call is made, so the screen finishes during setup and isFinishing is already
		// true when start returns.
		serve(GRID, "[]");
		MobileScientificActivity a = start(MobileScientificActivity.class);
		assertTrue(a.isFinishing());
		assertEquals(a.getString(R.string.rank_toast), ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(LoginWebActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("KY0", next.getStringExtra("DIRECT_MODULE"));
		// Another research screen finishes the same way without a login.
		assertTrue(start(ProjectAccountActivity.class).isFinishing());
		// After login(1) the award screen finishes and toasts permission_denied, unlike under the
		// login(2) the other tests use.
		login(1);
		AwardActivity b = start(AwardActivity.class);
		assertTrue(b.isFinishing());
		assertTrue(ShadowToast.showedToast(b.getString(R.string.permission_denied)));
	}

	@Test
	public void failedLoadOffersReload() throws Exception {
		login(2);
		// An empty body makes the grid load fail and raises the alert dialog.
		serve(GRID, "");
		MobileScientificActivity a = start(MobileScientificActivity.class);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("数据加载失败", shadowOf(d).getMessage().toString());
		// The valid body is served before the positive button is tapped, so the reload it triggers
		// fetches six codes.
		serve(GRID, "[{\"subscribeCode\":\"KY1\"},{\"subscribeCode\":\"KY5\"},{\"subscribeCode\":\"KY3\"},"
				+ "{\"subscribeCode\":\"KY4\"},{\"subscribeCode\":\"KY6\"},{\"subscribeCode\":\"KY2\"}]");
		tap(d.getButton(DialogInterface.BUTTON_POSITIVE));
		GridView grid = a.findViewById(R.id.gridView);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
	}

	/** Each screen's side menu opens the other columns (and home) with the menu list. */
	@Test
	public void sideMenuOpensOtherColumns() throws Exception {
		login(2);
		// The announcement screen loads notifications on start, so an empty list is served for it.
		serve(A + "getNotifyList/0/20.json", "{\"notification\":[]}");
		AnnouncementListActivity a = start(AnnouncementListActivity.class);
		ListView menu = a.findViewById(R.id.menu_listView);
		// Menu row 0 is home, so row 3 is the extension-project column. It gets ENTRY KY3 and a
		// Sliding-List starting with home.
		assertEquals("推广项目", text(menu, 3, R.id.tv_name));
		// The menu is opened with menu_button before each row tap.
		tap(a.findViewById(R.id.menu_button));
		tap(shownRow(menu, 3));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ExtensionProjectActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("KY3", next.getStringExtra("ENTRY"));
		assertEquals("home", next.getStringArrayListExtra("Sliding-List").get(0));
		tap(a.findViewById(R.id.menu_button));
		tap(shownRow(menu, 0));
		assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
