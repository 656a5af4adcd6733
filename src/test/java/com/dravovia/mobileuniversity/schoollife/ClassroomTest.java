/*
 * Drives the empty-classroom screen against canned building lists for two campuses. open() serves
 * both lists and starts the activity with the XY17 entry, and each test waits for the list to fill
 * before acting on it. Rows are read through list() and texts(), and search() types into the
 * search box. The first test goes from the list to the map, then a name search, then a campus tab.
 * The second checks search edge cases and where the row buttons lead, and the third selects a
 * campus whose reply is never served.
 */
package com.dravovia.mobileuniversity.schoollife;

import static com.dravovia.mobileuniversity.schoollife.ScheduleTest.rows;
import static com.dravovia.mobileuniversity.schoollife.ScheduleTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.dravovia.mobileuniversity.AppTest;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClassroomTest extends AppTest {

	/**
	 * Base path of the building-list requests; the suffix is the campus number, then 0/100, then
	 * .json, as served in open().
	 */
	static final String BUILDINGS = "mo.campus.example/UniversityWS/rest/classRoom/getCommBuildingList/";

	/**
	 * Builds one building object; every building gets the same coordinates, so only id, name and
	 * count tell them apart.
	 */
	static String building(String id, String name, int count) {
		return "{\"idBuilding\":\"" + id + "\",\"nameBuilding\":\"" + name + "\",\"classRoomCount\":" + count
				+ ",\"latitude\":\"34.24\",\"longitude\":\"108.98\",\"isBudilding\":true}";
	}

	/** Started as the home grid's XY17 item starts it. */
	static EmptyClassRoomActivity open() throws Exception {
		// Campus 1 has four buildings, the first with a count of 0; that row later shows a seat
		// label instead of a total and opens the library screen.
		serve(BUILDINGS + "1/0/100.json", "[" + building("lib", "钱学森图书馆", 0) + ","
				+ building("B1", "主楼A", 12) + "," + building("B2", "主楼B", 8) + "," + building("B3", "东教楼", 5) + "]");
		// Campus 2 gets a shorter list; campus 3 is left unserved for the failure test.
		serve(BUILDINGS + "2/0/100.json", "[" + building("lib", "西校区图书馆", 0) + "," + building("Y1", "教学楼", 3) + "]");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmptyClassRoomActivity.class)
				.putExtra("ENTRY", "XY17");
		return Robolectric.buildActivity(EmptyClassRoomActivity.class, intent).setup().get();
	}

	static ListView list(EmptyClassRoomActivity act) {
		// The pull-to-refresh wrapper holds the real ListView, whose header views shift row
		// positions.
		return ((PullToRefreshListView) act.findViewById(R.id.schoollifelv)).getRefreshableView();
	}

	static void search(EmptyClassRoomActivity act, String text) {
		EditText input = act.findViewById(R.id.editText1);
		input.setText(text);
		// Sending IME_ACTION_SEARCH to the field runs the screen's search as the keyboard's search
		// key would.
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void campusBuildingsListedSearchedAndOnTheMap() throws Exception {
		EmptyClassRoomActivity act = open();
		// getCount includes the list's header view, so four buildings give five.
		waitFor(() -> list(act).getCount() == 5);
		ListView lv = list(act);
		assertEquals(Arrays.asList("钱学森图书馆", "主楼A", "主楼B", "东教楼"), texts(lv, R.id.textView1));
		// A count of 0 shows the seat label instead of a total; a count of 12 gives 总共：12间.
		assertEquals(Arrays.asList("查看座位", "总共：12间", "总共：8间", "总共：5间"), texts(lv, R.id.textView2));

		// map: one marker per building, a tap shows its title
		tap(act.findViewById(R.id.buttonchange));
		MapView map = act.findViewById(R.id.bmapView);
		assertEquals(View.VISIBLE, map.getVisibility());
		assertFalse(lv.isShown());
		BaiduMap baidu = map.getMap();
		List<String> titles = new ArrayList<>();
		for (Marker m : baidu.getMarkers()) {
			titles.add(m.getTitle());
		}
		// Titles of counted buildings carry the count in brackets; the zero-count library keeps
		// its bare name.
		assertEquals(Arrays.asList("钱学森图书馆", "主楼A(共:12间)", "主楼B(共:8间)", "东教楼(共:5间)"), titles);
		// Marker 1 is 主楼A, the second building, so its info window must show that title.
		baidu.getOnMarkerClickListener().onMarkerClick(baidu.getMarkers().get(1));
		assertEquals("主楼A(共:12间)",
				((TextView) baidu.getInfoWindow().getView().findViewById(R.id.pop_textView1)).getText().toString());
		// The same button toggles back: the map is hidden and the list is shown again.
		tap(act.findViewById(R.id.buttonchange));
		assertEquals(View.GONE, map.getVisibility());
		assertTrue(lv.isShown());

		// name search lists every building whose name holds the text
		search(act, "主楼");
		assertEquals(Arrays.asList("主楼A", "主楼B"), texts(lv, R.id.textView1));

		// another campus tab loads its own buildings
		TabLayout tabs = act.findViewById(R.id.tablayout);
		// Tab index 1 loads campus 2, that is, the 2/0/100.json path served in open().
		tabs.getTabAt(1).select();
		waitFor(() -> texts(lv, R.id.textView1).equals(Arrays.asList("西校区图书馆", "教学楼")));
	}

	@Test
	public void searchRulesAndRowButtonsOpenLibraryOrClassrooms() throws Exception {
		EmptyClassRoomActivity act = open();
		waitFor(() -> list(act).getCount() == 5);
		ListView lv = list(act);
		// blank input changes nothing; a miss keeps the list and says so
		search(act, "  ");
		assertEquals(4, texts(lv, R.id.textView1).size());
		search(act, "图书");
		// The miss comes after the library filter, so the list it keeps is that one-row result.
		search(act, "无此楼");
		assertEquals("没有找到该信息", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("钱学森图书馆"), texts(lv, R.id.textView1));

		// The first building row sits after the header views; its second text opens the seat
		// screen for the zero-count library.
		tap(shownRow(lv, lv.getHeaderViewsCount()).findViewById(R.id.textView2));
		Intent lib = shadowOf(act).getNextStartedActivity();
		assertEquals(LibDetailActivity.class.getName(), lib.getComponent().getClassName());
		assertEquals("钱学森图书馆", lib.getStringExtra("lib"));

		search(act, "东教");
		tap(shownRow(lv, lv.getHeaderViewsCount()).findViewById(R.id.textView2));
		Intent room = shadowOf(act).getNextStartedActivity();
		assertEquals(ClassroomDetailActivity.class.getName(), room.getComponent().getClassName());
		// A counted building opens the classroom screen with its id and name instead.
		assertEquals("B3", room.getStringExtra("BuildingId"));
		assertEquals("东教楼", room.getStringExtra("lib"));
	}

	@Test
	public void campusWithoutDataDoesNotCrash() throws Exception {
		EmptyClassRoomActivity act = open();
		waitFor(() -> list(act).getCount() == 5);
		TabLayout tabs = act.findViewById(R.id.tablayout);
		// Tab index 2 asks for campus 3, which open() never serves.
		tabs.getTabAt(2).select();
		waitFor(() -> server.requests().stream().anyMatch(r -> r.path.contains("getCommBuildingList/3/")));
		// The pause lets the unserved request finish before idle() and the visibility check.
		Thread.sleep(500);
		idle();
		assertTrue(list(act).isShown());
	}
}
