/*
 * Tests the free-classroom screen for one building: it loads occupancy for a date, shows a row per
 * room with two slot images for the chosen part of the day, and moves between dates by arrow
 * buttons and a date picker. Date paths and labels are computed from the current day so the stubs
 * line up with what the screen requests. A building with no stubbed reply shows the nodata view
 * instead of the list.
 */
package com.dravovia.mobileuniversity.schoollife;

import static com.dravovia.mobileuniversity.schoollife.ScheduleTest.rows;
import static com.dravovia.mobileuniversity.schoollife.ScheduleTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.AppTest;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

public class ClassroomDetailTest extends AppTest {

	/**
	 * Each load asks for this prefix plus the yyyy-MM-dd date, a slash, the building id and .json.
	 */
	static final String LEISURE = "api.campus.example/UniversityWS/rest/classRoom/queryClassRoomLeisure/";

	/** A room whose slots in used are taken, of eleven. */
	static String room(String name, int... used) {
		// Example: room("A101", 0, 5) gives SJ 0 and 5 isOccupy 1 and the other nine 0; a slot
		// repeated in used is simply set again.
		StringBuilder s = new StringBuilder("{\"JSMC\":\"" + name + "\",\"isOccupys\":[");
		for (int i = 0; i < 11; i++) {
			int u = 0;
			for (int x : used) {
				u |= x == i ? 1 : 0;
			}
			s.append(i == 0 ? "" : ",").append("{\"SJ\":\"").append(i).append("\",\"isOccupy\":").append(u).append("}");
		}
		return s + "]}";
	}

	/**
	 * The same day offset in two formats: day matches request paths, label matches the date text
	 * the screen shows.
	 */
	static String day(int plus) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, plus);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	static String label(int plus) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, plus);
		return new SimpleDateFormat("yyyy年M月d日").format(c.getTime());
	}

	static int image(View row, int id) throws Exception {
		ImageView iv = row.findViewById(id);
		// Picasso hands results over in batches after 200 ms of the looper clock
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			return iv.getDrawable() instanceof BitmapDrawable;
		});
		return shadowOf(((BitmapDrawable) iv.getDrawable()).getBitmap()).getCreatedFromResId();
	}

	/**
	 * lib becomes the screen title and BuildingId ends the request path.
	 */
	static ActivityController<ClassroomDetailActivity> open(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassroomDetailActivity.class)
				.putExtra("BuildingId", id).putExtra("lib", "主楼A");
		return Robolectric.buildActivity(ClassroomDetailActivity.class, intent).setup();
	}

	@Test
	public void occupancyByDateAndPartOfDay() throws Exception {
		// Today A101 has slots 0 and 5 taken; the morning images show slots 0 and 1, so image 1 is
		// label_yishiyong and image 2 label_kongxian.
		serve(LEISURE + day(0) + "/B1.json", "{\"code\":\"1\",\"dataList\":[" + room("A101", 0, 5) + "," + room("A102") + "]}");
		serve(LEISURE + day(1) + "/B1.json", "{\"code\":\"1\",\"dataList\":[" + room("A201") + "]}");
		serve(LEISURE + day(2) + "/B1.json", "{\"code\":\"1\",\"dataList\":[" + room("A301") + "]}");
		ActivityController<ClassroomDetailActivity> ctl = open("B1");
		ClassroomDetailActivity act = ctl.get();
		assertEquals("主楼A", ((TextView) act.findViewById(R.id.textViewTitle)).getText().toString());
		TextView date = act.findViewById(R.id.textView1);
		assertEquals(label(0), date.getText().toString());
		ListView lv = act.findViewById(R.id.listView1);
		waitFor(() -> lv.getCount() == 2);
		assertEquals(Arrays.asList("A101", "A102"), texts(lv, R.id.infotextView1));
		View row = rows(lv).get(0);
		assertEquals(R.drawable.label_yishiyong, image(row, R.id.infoimageView1));
		assertEquals(R.drawable.label_kongxian, image(row, R.id.infoimageView2));

		// afternoon: slots 4-7
		tap(act.findViewById(R.id.school_life_selectZW));
		// Afternoon starts at free slot 4 with taken slot 5 next, so the two images swap.
		assertEquals("14:00", ((TextView) act.findViewById(R.id.textView3)).getText().toString());
		row = rows(lv).get(0);
		assertEquals(R.drawable.label_kongxian, image(row, R.id.infoimageView1));
		assertEquals(R.drawable.label_yishiyong, image(row, R.id.infoimageView2));

		// next day, kept when the screen comes back
		tap(act.findViewById(R.id.imageView2));
		assertEquals(label(1), date.getText().toString());
		waitFor(() -> texts(lv, R.id.infotextView1).equals(Arrays.asList("A201")));
		server.requests().clear();
		// Pause and resume refetch the current date exactly once, still day+1 rather than today.
		ctl.pause().resume();
		waitFor(() -> server.requests().size() == 1);
		assertEquals("/UniversityWS/rest/classRoom/queryClassRoomLeisure/" + day(1) + "/B1.json",
				server.requests().get(0).path);

		// picker
		tap(date);
		// The picker is set to today+2; idle lets the dialog callback run before the label is
		// read.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 2);
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		idle();
		assertEquals(label(2), date.getText().toString());
		waitFor(() -> texts(lv, R.id.infotextView1).equals(Arrays.asList("A301")));

		// previous day
		tap(act.findViewById(R.id.imageView1));
		assertEquals(label(1), date.getText().toString());
		waitFor(() -> texts(lv, R.id.infotextView1).equals(Arrays.asList("A201")));
	}

	@Test
	public void failedLoadShowsNoData() throws Exception {
		// NONE has no stubbed reply, so the load fails; the list's empty view is set and nodata
		// shows while the list is gone.
		ClassroomDetailActivity act = open("NONE").get();
		ListView lv = act.findViewById(R.id.listView1);
		waitFor(() -> lv.getEmptyView() != null);
		assertEquals(View.VISIBLE, act.findViewById(R.id.nodata).getVisibility());
		assertEquals(View.GONE, lv.getVisibility());
	}
}
