/*
 * Tests the library seat screen. open() serves one seat reply covering two libraries and starts
 * the screen for the library named in the "lib" extra, which picks that library's rooms out of the
 * reply. taken() counts the chairs whose background is the taken drawable in one row of ten, and
 * the tests check two rows per room. The tests cover room labels and chair rows, an offline room
 * with empty numbers, and a library absent from the reply.
 */
package com.dravovia.mobileuniversity.schoollife;

import static com.dravovia.mobileuniversity.schoollife.ScheduleTest.rows;
import static com.dravovia.mobileuniversity.schoollife.ScheduleTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dravovia.mobileuniversity.AppTest;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class LibraryTest extends AppTest {

	/**
	 * Builds one room; every room is on floor 1, and seat counts are sent as strings.
	 */
	static String room(String name, String statue, int all, int free) {
		return "{\"name\":\"" + name + "\",\"statue\":\"" + statue + "\",\"floor\":\"1\",\"allseats\":\"" + all
				+ "\",\"freeseats\":\"" + free + "\"}";
	}

	static LibDetailActivity open(String lib) throws Exception {
		serve("api.campus.example/UniversityWS/rest/library/getEleRoomFreeSeats.json", "{\"places\":["
				+ "{\"name\":\"钱学森图书馆\",\"rooms\":[" + room("一楼阅览室", "在线", 200, 50) + ","
				+ room("二楼阅览室", "离线", 100, 0) + "]},"
				+ "{\"name\":\"西校区图书馆\",\"rooms\":[" + room("西一楼", "在线", 10, 10) + "]}]}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LibDetailActivity.class).putExtra("lib", lib);
		return Robolectric.buildActivity(LibDetailActivity.class, intent).setup().get();
	}

	/** Taken chairs in a row of ten. */
	static int taken(View row, int id) {
		ViewGroup chairs = row.findViewById(id);
		int n = 0;
		for (int i = 0; i < chairs.getChildCount(); i++) {
			// A chair counts as taken when its background was created from icon_chair02.
			n += shadowOf(chairs.getChildAt(i).getBackground()).getCreatedFromResId() == R.drawable.icon_chair02 ? 1 : 0;
		}
		// Each row must hold exactly ten chairs, whatever the counts.
		assertEquals(10, chairs.getChildCount());
		return n;
	}

	@Test
	public void libraryRoomsWithFreeSeats() throws Exception {
		LibDetailActivity act = open("钱学森图书馆");
		ListView lv = act.findViewById(R.id.liblistview1);
		waitFor(() -> lv.getCount() == 2);
		assertEquals("钱学森图书馆", ((android.widget.TextView) act.findViewById(R.id.textViewTitle)).getText().toString());
		assertEquals(Arrays.asList("一楼阅览室", "二楼阅览室"), texts(lv, R.id.textView1));
		assertEquals(Arrays.asList("总座位数：200位", "总座位数：100位"), texts(lv, R.id.textView2));
		assertEquals(Arrays.asList("剩余：50位", "剩余：0位"), texts(lv, R.id.textView3));
		// 150 of 200 taken: 15 of 20 chairs; an offline room shows all taken
		View open = rows(lv).get(0);
		// Taken chairs fill the first row before the second, so 15 gives 10 and then 5.
		assertEquals(10, taken(open, R.id.ratingBar1));
		assertEquals(5, taken(open, R.id.ratingBar2));
		View offline = rows(lv).get(1);
		assertEquals(10, taken(offline, R.id.ratingBar1));
		assertEquals(10, taken(offline, R.id.ratingBar2));
		// an offline room without a total counts none
		serve("api.campus.example/UniversityWS/rest/library/getEleRoomFreeSeats.json", "{\"places\":[{\"name\":\"钱学森图书馆\",\"rooms\":["
				+ "{\"name\":\"二楼阅览室\",\"statue\":\"离线\",\"floor\":\"2\",\"allseats\":\"\",\"freeseats\":\"\"}]}]}");
		// Rebuilding with the same intent reads the new reply for the same library.
		LibDetailActivity again = Robolectric.buildActivity(LibDetailActivity.class, act.getIntent()).setup().get();
		ListView rooms = again.findViewById(R.id.liblistview1);
		waitFor(() -> rooms.getCount() == 1);
		// An empty allseats reads as 0 in the total label.
		assertEquals(Arrays.asList("总座位数：0位"), texts(rooms, R.id.textView2));
	}

	@Test
	public void libraryMissingFromTheReplyShowsNoData() throws Exception {
		// No library of this name is in the reply, so the list stays empty and nodata shows.
		LibDetailActivity act = open("雁塔图书馆");
		ListView lv = act.findViewById(R.id.liblistview1);
		waitFor(() -> lv.getEmptyView() != null);
		assertEquals(0, lv.getCount());
		assertEquals(View.VISIBLE, act.findViewById(R.id.nodata).getVisibility());
	}
}
