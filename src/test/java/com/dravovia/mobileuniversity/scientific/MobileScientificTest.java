package com.dravovia.mobileuniversity.scientific;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.solrifen.xjtu.R;

import org.junit.Test;

import java.util.ArrayList;

public class MobileScientificTest extends KyTest {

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
		shadowOf(grid).performItemClick(1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(WorkFingerpostActivity.class.getName(), next.getComponent().getClassName());
		ArrayList<String> codes = next.getStringArrayListExtra("Sliding-List");
		assertEquals("[KY1, KY2, KY4, KY6, KY5, KY3]", codes.toString());
	}
}
