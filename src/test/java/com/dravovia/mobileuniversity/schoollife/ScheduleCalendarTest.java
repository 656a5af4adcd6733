/*
 * Tests the schedule calendar: the schedule column's calendar button opens a month grid, days that
 * a served schedule covers get marked, a marked day opens that day's list, and a row there opens
 * its detail. The JSON builders and row readers come from ScheduleTest. Each test works out the
 * grid position of a day from the weekday of the current month's first, so it holds whatever month
 * the run falls in. The second test holds background tasks in a queue so the month can change
 * twice before any reply arrives.
 */
package com.dravovia.mobileuniversity.schoollife;

import static com.dravovia.mobileuniversity.schoollife.ScheduleTest.MO;
import static com.dravovia.mobileuniversity.schoollife.ScheduleTest.item;
import static com.dravovia.mobileuniversity.schoollife.ScheduleTest.list;
import static com.dravovia.mobileuniversity.schoollife.ScheduleTest.rows;
import static com.dravovia.mobileuniversity.schoollife.ScheduleTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.AppTest;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

public class ScheduleCalendarTest extends AppTest {

	/**
	 * Shared by the month request path and the expected day titles. SimpleDateFormat is not
	 * thread-safe, so it must only be used from the test thread.
	 */
	static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Asks the adapter for a new view with no view to recycle, so the result reflects the
	 * adapter's current data rather than whatever the grid last laid out. Positions count from the
	 * grid's first cell, so day d of the month is at offset + d - 1.
	 */
	static View cell(GridView days, int position) {
		return days.getAdapter().getView(position, null, days);
	}

	/**
	 * Only a plain ColorDrawable of exactly this color counts as marked; any other background, or
	 * none at all, reads as unmarked.
	 */
	static boolean marked(View cell) {
		return cell.getBackground() instanceof ColorDrawable
				&& ((ColorDrawable) cell.getBackground()).getColor() == 0xFFFF8800;
	}

	@Test
	public void calendarMarksTheMonthsSchedulesAndOpensADaysList() throws Exception {
		SLFragmentActivity act = ScheduleTest.openSchedule();
		ViewGroup tabs = (ViewGroup) ((ViewGroup) act.findViewById(R.id.schedule_tab)).getChildAt(0);
		// The tabs are built only after the type list reply arrives.
		waitFor(() -> tabs.getChildCount() == 2);
		// the calendar shows the type of the chosen tab
		tap(tabs.getChildAt(1));
		tap(act.findViewById(R.id.calendar_img));
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(ScheduleCalendarActivity.class.getName(), intent.getComponent().getClassName());
		// Tab 1 is the second type served by openSchedule, so its code is passed to the calendar.
		assertEquals("B", intent.getStringExtra("CONTENT_CODE"));

		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		String first = DAY.format(c.getTime());
		// Number of leading cells before the 1st in a week that starts on Sunday: if the 1st is a
		// Wednesday (DAY_OF_WEEK 4), offset is 3 and the 10th sits at position 3 + 9 = 12.
		int offset = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		c.set(Calendar.DAY_OF_MONTH, 10);
		// Midday keeps the timestamp well inside the 10th, whatever the local zone's offset.
		c.set(Calendar.HOUR_OF_DAY, 12);
		long d10 = c.getTimeInMillis();
		// The first item runs from the 10th to one day (86400000 ms) later, and the second lies
		// within the 10th, so the 10th and 11th should be marked and the 12th should not.
		serve(MO + "getScheduleListByMonth/" + first + "/B.json",
				list(item("7", "讲座一", d10, d10 + 86400000L), item("8", "讲座二", d10, d10)));
		// Started with the intent the schedule screen produced, so CONTENT_CODE "B" reaches the
		// calendar and selects the month request path served above.
		ScheduleCalendarActivity cal = Robolectric.buildActivity(ScheduleCalendarActivity.class, intent).setup().get();
		GridView weekdays = cal.findViewById(R.id.caldroid_weekdays);
		assertEquals(7, weekdays.getAdapter().getCount());
		GridView days = cal.findViewById(R.id.caldroid_days);
		// The marks appear only after the month reply has been handled.
		waitFor(() -> marked(cell(days, offset + 9)));
		assertEquals("10", ((TextView) cell(days, offset + 9)).getText().toString());
		assertEquals(true, marked(cell(days, offset + 10)));
		assertEquals(false, marked(cell(days, offset + 11)));

		// a day without schedules opens nothing; a marked day opens its schedules
		tap(shownRow(days, offset + 11));
		assertNull(shadowOf(cal).getNextStartedActivity());
		tap(shownRow(days, offset + 9));
		Intent day = shadowOf(cal).getNextStartedActivity();
		assertEquals(ScheduleDateListActivity.class.getName(), day.getComponent().getClassName());
		c.set(Calendar.DAY_OF_MONTH, 10);
		assertEquals(DAY.format(c.getTime()), day.getStringExtra("CONTENT_TITLE"));

		ScheduleDateListActivity dayList = Robolectric.buildActivity(ScheduleDateListActivity.class, day).setup().get();
		assertEquals(DAY.format(c.getTime()), ((TextView) dayList.findViewById(R.id.title_text)).getText().toString());
		ListView lv = ((PullToRefreshListView) dayList.findViewById(R.id.schedule_date_refreshlist)).getRefreshableView();
		// Both items fall on the 10th and keep the order of the reply.
		assertEquals(Arrays.asList("讲座一", "讲座二"), texts(lv, R.id.item_title));
		// Header count plus one is the second data row, the item with id "8".
		tap(shownRow(lv, lv.getHeaderViewsCount() + 1));
		Intent detail = shadowOf(dayList).getNextStartedActivity();
		assertEquals(ScheduleDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("8", detail.getStringExtra("CONTENT_CODE"));

		// the arrow moves on to the next month, which is loaded in its turn
		c.set(Calendar.DAY_OF_MONTH, 1);
		// The first of the next month forms the path the next-month request must use.
		c.add(Calendar.MONTH, 1);
		String next = "/UniversityWS/rest/schoolLife/getScheduleListByMonth/" + DAY.format(c.getTime()) + "/B.json";
		// Cleared so that the wait below only sees requests made after the tap.
		server.requests().clear();
		tap(cal.findViewById(R.id.caldroid_next));
		waitFor(() -> server.requests().stream().anyMatch(r -> r.path.equals(next)));
		// The grid now shows the next month, so the position that held this month's 10th is no
		// longer marked.
		assertEquals(false, marked(cell(days, offset + 9)));

		// a swipe to the right goes back to this month and its marks
		long t = SystemClock.uptimeMillis();
		// Five events 10 ms apart at a fixed y: a down at x = 20, three moves, and an up at x =
		// 260, which is a quick 240-pixel drag to the right.
		for (int i = 0; i < 5; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			days.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 20 + i * 60, 100, 0));
		}
		waitFor(() -> marked(cell(days, offset + 9)));
	}

	@Test
	public void backAndForthBeforeTheReplyShowsEachScheduleOnce() throws Exception {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		String first = DAY.format(c.getTime());
		int offset = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		c.set(Calendar.DAY_OF_MONTH, 10);
		c.set(Calendar.HOUR_OF_DAY, 12);
		long d10 = c.getTimeInMillis();
		// Only one schedule exists this month, so any duplicate shows up in the day's list size.
		serve(MO + "getScheduleListByMonth/" + first + "/B.json", list(item("7", "讲座一", d10, d10)));
		java.util.List<Runnable> q = new java.util.ArrayList<>();
		// Background tasks are collected in q instead of being run, so the first load and the
		// loads caused by both clicks are all still pending when prev is clicked.
		org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(q::add);
		ScheduleCalendarActivity cal;
		try {
			cal = Robolectric.buildActivity(ScheduleCalendarActivity.class, new Intent().putExtra("CONTENT_CODE", "B")).setup().get();
			// next and back again before this month's first reply is in
			cal.findViewById(R.id.caldroid_next).performClick();
			cal.findViewById(R.id.caldroid_prev).performClick();
		} finally {
			// Restored in finally so that a failure above still leaves other tests with the normal
			// executor.
			org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(null);
		}
		// The held tasks run in the order they were queued, so every reply arrives after both
		// month changes.
		for (Runnable r : q) {
			r.run();
		}
		GridView days = cal.findViewById(R.id.caldroid_days);
		waitFor(() -> marked(cell(days, offset + 9)));
		tap(shownRow(days, offset + 9));
		Intent day = shadowOf(cal).getNextStartedActivity();
		// This month was requested both before and after the round trip, yet the day carries its
		// single schedule exactly once.
		assertEquals(1, day.getParcelableArrayListExtra("CONTENT_SCHEDULE_LIST").size());
	}
}
