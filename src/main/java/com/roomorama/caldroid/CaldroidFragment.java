/*
 * Builds a month grid from the fragment arguments and keeps the shown month in mMonth. The nested
 * DayAdapter reads mMonth on every call, so a month change only has to move mMonth and notify the
 * adapter. changeMonth clears the loaded schedules and starts a month fetch tagged with a
 * per-month id. onPostExecute keeps the reply only when it comes from the latest fetch and matches
 * the month still shown. schedulesOn filters the loaded schedules for one day; it drives both the
 * marking in getView and the list handed on when a day is tapped.
 */
package com.roomorama.caldroid;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.schoollife.ScheduleDateListActivity;
import com.dravovia.mobileuniversity.schoollife.model.ScheduleBean;
import com.dravovia.mobileuniversity.schoollife.task.GetScheduleMonthListTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.BaseORAdapter;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Month calendar of the schedules of one type (argument CONTENT_CODE). Opens on MONTH (1-12) of
 * YEAR, weeks start on Sunday; the arrows, and a horizontal fling when ENABLE_SWIPE, change the
 * month. Each month's schedules come from GetScheduleMonthListTask with the month's first day
 * ("yyyy-MM-dd") and the code, and every day that a schedule's start..end covers is marked. A tap
 * on a marked day opens ScheduleDateListActivity with that day's schedules. "fitAllMonths" (default
 * true) keeps six rows for every month; false shows only the weeks the month has.
 */
public class CaldroidFragment extends BaseFragment {

	public static final String MONTH = "month";
	public static final String YEAR = "year";
	public static final String ENABLE_SWIPE = "enableSwipe";

	/** First day of the shown month, at midnight. */
	private Calendar mMonth;
	private boolean mSixWeeks;
	private String mCode;
	private List<ScheduleBean> mSchedules = new ArrayList<ScheduleBean>();
	private GetScheduleMonthListTask mMonthTask;

	private ImageView mPrev;
	private ImageView mNext;
	private TextView mMonthText;
	private DayAdapter mDayAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle args = getArguments();
		mMonth = Calendar.getInstance();
		mMonth.clear();
		// clear() zeroes the time fields, so the first day starts at midnight; Calendar months
		// count from 0, so MONTH 3 becomes index 2, March.
		mMonth.set(args.getInt(YEAR), args.getInt(MONTH) - 1, 1);
		mSixWeeks = args.getBoolean("fitAllMonths", true);
		mCode = args.getString("CONTENT_CODE");

		View v = inflater.inflate(R.layout.caldroid_fragment, container, false);
		mPrev = (ImageView) v.findViewById(R.id.caldroid_prev);
		mNext = (ImageView) v.findViewById(R.id.caldroid_next);
		mMonthText = (TextView) v.findViewById(R.id.caldroid_month);
		mPrev.setOnClickListener(this);
		mNext.setOnClickListener(this);

		List<String> names = new ArrayList<String>();
		// getShortWeekdays is indexed by the Calendar weekday constants, so the loop reads
		// SUNDAY..SATURDAY in the same Sunday-first order that DayAdapter's offset uses.
		String[] weekdays = new DateFormatSymbols().getShortWeekdays();
		for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
			names.add(weekdays[i]);
		}
		((GridView) v.findViewById(R.id.caldroid_weekdays))
				.setAdapter(new WeekdayGridAdapter(getActivity(), names));

		GridView days = (GridView) v.findViewById(R.id.caldroid_days);
		mDayAdapter = new DayAdapter();
		days.setAdapter(mDayAdapter);
		days.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int day = mDayAdapter.dayAt(position);
				// Blank cells and days with nothing scheduled ignore the tap.
				if (day == 0 || schedulesOn(day).isEmpty()) {
					return;
				}
				Calendar cal = (Calendar) mMonth.clone();
				cal.set(Calendar.DAY_OF_MONTH, day);
				Intent intent = new Intent(getActivity(), ScheduleDateListActivity.class);
				intent.putParcelableArrayListExtra("CONTENT_SCHEDULE_LIST", schedulesOn(day));
				intent.putExtra("CONTENT_TITLE",
						new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime()));
				startActivity(intent);
			}
		});
		if (args.getBoolean(ENABLE_SWIPE, true)) {
			final GestureDetector swipe = new GestureDetector(getActivity(),
					new GestureDetector.SimpleOnGestureListener() {
						@Override
						public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
							// Only a mostly horizontal fling changes the month: a leftward fling
							// (negative vx) goes forward and a rightward one goes back.
							if (Math.abs(vx) <= Math.abs(vy)) {
								return false;
							}
							changeMonth(vx < 0 ? 1 : -1);
							return true;
						}
					});
			days.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					// Returning the detector's result keeps any event it reports as handled, such
					// as the release that ends a fling, from reaching the grid.
					return swipe.onTouchEvent(event);
				}
			});
		}
		// A delta of 0 sets the title and starts the fetch for the opening month without moving.
		changeMonth(0);
		return v;
	}

	private void changeMonth(int delta) {
		mMonth.add(Calendar.MONTH, delta);
		// Clearing first removes the previous month's marks before the new reply arrives.
		mSchedules.clear();
		mMonthText.setText(new SimpleDateFormat("yyyy年M月").format(mMonth.getTime()));
		mDayAdapter.notifyDataSetChanged();
		GetScheduleMonthListTask task = new GetScheduleMonthListTask(this);
		task.setId(monthId());
		// Only the task stored here is accepted in onPostExecute; an older fetch that answers
		// later is ignored.
		mMonthTask = task;
		task.execute(new SimpleDateFormat("yyyy-MM-dd").format(mMonth.getTime()), mCode);
	}

	/**
	 * Gives one value per month, year * 12 + zero-based month: March 2015 gives 2015 * 12 + 2 =
	 * 24182.
	 */
	private int monthId() {
		return mMonth.get(Calendar.YEAR) * 12 + mMonth.get(Calendar.MONTH);
	}

	/** Schedules whose start..end reaches into the given day of the shown month. */
	private ArrayList<ScheduleBean> schedulesOn(int day) {
		ArrayList<ScheduleBean> list = new ArrayList<ScheduleBean>();
		Calendar cal = (Calendar) mMonth.clone();
		cal.set(Calendar.DAY_OF_MONTH, day);
		// dayStart is the day's midnight and dayEnd the next midnight; add rolls over the month,
		// so day 31 ends at the 1st of the following month.
		long dayStart = cal.getTimeInMillis();
		cal.add(Calendar.DAY_OF_MONTH, 1);
		long dayEnd = cal.getTimeInMillis();
		for (ScheduleBean bean : mSchedules) {
			long start = bean.getmScheduleStarttime();
			// An end before the start is treated as equal to the start, so such a schedule covers
			// only its start instant.
			long end = Math.max(start, bean.getmScheduleEndtime());
			// Overlap test with an inclusive end: a schedule from the 10th at 09:00 to the 12th at
			// 00:00 marks the 10th, 11th and 12th.
			if (start < dayEnd && end >= dayStart) {
				list.add(bean);
			}
		}
		return list;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		// A reply for a month left meanwhile is dropped.
		if (result != null && task == mMonthTask && task.getId() == monthId()) {
			mSchedules.addAll((List<ScheduleBean>) result[0]);
			mDayAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mPrev) {
			changeMonth(-1);
		} else if (v == mNext) {
			changeMonth(1);
		}
	}

	@Override
	public void loadSkin(Resources res) {
		mPrev.setImageDrawable(res.getDrawable(R.drawable.bt_left02));
		mNext.setImageDrawable(res.getDrawable(R.drawable.bt_right02));
	}

	/** Day cells of the shown month after blanks for the weekdays before its first day. */
	private class DayAdapter extends BaseORAdapter {

		DayAdapter() {
			super(getActivity());
		}

		private int offset() {
			// Number of blank cells before day 1: 0 when the 1st falls on a Sunday, up to 6 for a
			// Saturday.
			return mMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		}

		/** Day of month at a cell, 0 for a blank cell. */
		int dayAt(int position) {
			// Example: a month starting on a Wednesday has offset 3, so positions 0 to 2 are blank
			// and position 3 is day 1; positions past the last day are blank too.
			int day = position - offset() + 1;
			return day < 1 || day > mMonth.getActualMaximum(Calendar.DAY_OF_MONTH) ? 0 : day;
		}

		@Override
		public int getCount() {
			if (mSixWeeks) {
				return 42;
			}
			// Rounds blanks plus days up to whole weeks: offset 3 with 31 days gives (34 + 6) / 7
			// * 7 = 35 cells, while a 28-day February starting on a Sunday gives 28.
			return (offset() + mMonth.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7 * 7;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Cells are recycled, so the code below sets text, typeface, background and colour
			// again on every call.
			TextView tv = (TextView) convertView;
			if (tv == null) {
				tv = new TextView(getActivity());
				tv.setGravity(Gravity.CENTER);
				// 12dp of vertical padding, converted to pixels.
				int pad = (int) (12 * getActivity().getResources().getDisplayMetrics().density);
				tv.setPadding(0, pad, 0, pad);
			}
			int day = dayAt(position);
			tv.setText(day == 0 ? "" : String.valueOf(day));
			Calendar today = Calendar.getInstance();
			boolean isToday = day != 0
					&& today.get(Calendar.YEAR) == mMonth.get(Calendar.YEAR)
					&& today.get(Calendar.MONTH) == mMonth.get(Calendar.MONTH)
					&& today.get(Calendar.DAY_OF_MONTH) == day;
			tv.setTypeface(null, isToday ? Typeface.BOLD : Typeface.NORMAL);
			if (day != 0 && !schedulesOn(day).isEmpty()) {
				tv.setBackgroundColor(getResources(getActivity()).getColor(R.color.orange));
				tv.setTextColor(0xffffffff);
			} else {
				tv.setBackgroundColor(0);
				tv.setTextColor(getResources(getActivity()).getColor(R.color.week_dark));
			}
			return tv;
		}
	}
}
