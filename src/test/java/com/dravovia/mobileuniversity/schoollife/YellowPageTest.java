/*
 * Tests the yellow pages column, XY7. One department list reply fills an expandable list:
 * departments are shown at first, a tap on a department shows its subjects, and a tap on a subject
 * shows its numbers in a dialog whose OK starts a dial intent. The tests also cover a pull at the
 * top, a subject with no numbers, and a failed load.
 */
package com.dravovia.mobileuniversity.schoollife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class YellowPageTest extends SLTest {

	@Test
	public void departmentsSubjectsAndDialAfterPrompt() throws Exception {
		// Two departments: the first has two subjects with one number each, and the second has no
		// subjects.
		serve(API + "getSlDepartmentList/0/1000.json", "{\"slDepartmentList\":[{\"departmentId\":\"1\",\"departmentName\":\"Library\",\"subjectList\":["
				+ "{\"subjectId\":\"s1\",\"subjectName\":\"Desk\",\"yellowPages\":[{\"yellowPagesTel\":\"029-7\"}]},"
				+ "{\"subjectId\":\"s2\",\"subjectName\":\"Office\",\"yellowPages\":[{\"yellowPagesTel\":\"029-8\"}]}]},"
				+ "{\"departmentId\":\"2\",\"departmentName\":\"Clinic\",\"subjectList\":[]}]}");
		SLFragmentActivity a = column("XY7");
		waitFor(() -> texts(a).contains("Clinic"));
		// Subjects stay hidden until their department is expanded.
		assertFalse(texts(a).contains("Desk"));
		// a pull at the top leaves the list as it is, not stuck refreshing
		PullToRefreshListView list = a.findViewById(R.id.yellow_pages);
		pull(list, 400);
		frame();
		// The pull must end on its own; a list left refreshing would block later pulls.
		assertFalse(list.isRefreshing());
		tap(a, "Library");
		assertTrue(texts(a).containsAll(java.util.Arrays.asList("Desk", "Office")));
		tap(a, "Office");
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(texts(d.getWindow().getDecorView()).contains("029-8"));
		// The OK button is found by the platform's own ok string.
		tap(find(d.getWindow().getDecorView(), a.getString(android.R.string.ok)));
		Intent dial = next(a);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The number goes into the tel: URI unchanged.
		assertEquals("tel:029-8", dial.getDataString());
		// a subject without numbers: its tap starts nothing
		serve(API + "getSlDepartmentList/0/1000.json", "{\"slDepartmentList\":[{\"departmentId\":\"1\",\"departmentName\":\"Library\",\"subjectList\":["
				+ "{\"subjectId\":\"s1\",\"subjectName\":\"Desk\",\"yellowPages\":[]}]}]}");
		// A new column reads the replaced reply, whose only subject has an empty number list.
		SLFragmentActivity b = column("XY7");
		waitFor(() -> texts(b).contains("Library"));
		tap(b, "Library");
		tap(b, "Desk");
		// No dialog appears, so no intent is started.
		assertEquals(null, next(b));
	}

	@Test
	public void failedLoadShowsNoData() throws Exception {
		// With the reply gone, the department request fails.
		new java.io.File(data, API + "getSlDepartmentList/0/1000.json").delete();
		SLFragmentActivity a = column("XY7");
		waitFor(() -> a.findViewById(com.solrifen.xjtu.R.id.nodata).isShown());
	}
}
