/*
 * Shows room details for one building on one selected day, with a morning, afternoon or evening
 * view. The building id comes from the launching intent and the day is held in calendar. Resuming,
 * the prev/next arrows and the date picker each start a RoomDetailTask tagged QUERY_PARAMS_DATE
 * for that date and building. onPostExecute copies the returned data list into the list shared
 * with ClassDetailAdapter. The radio group changes only the hour headers and the period index
 * passed to the adapter, and sends no new query.
 */
package com.dravovia.mobileuniversity.schoollife;

import android.app.DatePickerDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.schoollife.adapter.ClassDetailAdapter;
import com.dravovia.mobileuniversity.schoollife.model.EmptyClassroomEntity;
import com.dravovia.mobileuniversity.schoollife.model.RoomInfo;
import com.dravovia.mobileuniversity.schoollife.task.RoomDetailTask;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 闲置教室
 */
public class ClassroomDetailActivity extends BaseActivity {
	private LinearLayout layoutRoot;
	private RelativeLayout layoutTitle, layoutSubTitle;// 选择日期布局
	private TextView setdateText, tvtitle, time1, time2, time3, time4;
	private ImageView minusdate, adddate, btnback;
	private RadioGroup rGroup1;
	/**
	 * Building id from the launching intent. It is sent with the date on every room query.
	 */
	private String BuildingId;

	private ProgressTools pt;
	private ArrayList<RoomInfo> rInfos = new ArrayList<RoomInfo>();
	/**
	 * Tag set on each room query so that onPostExecute only takes results from these tasks.
	 */
	private final int QUERY_PARAMS_DATE = 100001;
	private ListView lvdetail;
	private ClassDetailAdapter mAdapter;
	/**
	 * Selected day. Every query sends it formatted as yyyy-MM-dd by format.
	 */
	public Calendar calendar = Calendar.getInstance();
	/**
	 * Cached fields of calendar, used for the label and as the date picker's start. month is
	 * zero-based like Calendar.MONTH.
	 */
	private int year, month, day;
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Backing list handed to the adapter. It is refilled in place rather than replaced, so the
	 * adapter keeps seeing it.
	 */
	private List<EmptyClassroomEntity.DataListEntity> list = new ArrayList<EmptyClassroomEntity.DataListEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classroom_detail);
		pt = new ProgressTools(this, getBaseResources());

		BuildingId = getIntent().getStringExtra("BuildingId");
		layoutRoot = (LinearLayout) findViewById(R.id.layoutRoot);
		layoutTitle = (RelativeLayout) findViewById(R.id.layoutTitle);
		layoutSubTitle = (RelativeLayout) findViewById(R.id.relativelayoutdetail);
		minusdate = (ImageView) findViewById(R.id.imageView1);
		adddate = (ImageView) findViewById(R.id.imageView2);
		btnback = (ImageView) findViewById(R.id.buttonBack);
		setdateText = (TextView) findViewById(R.id.textView1);
		tvtitle = (TextView) findViewById(R.id.textViewTitle);

		time1 = (TextView) findViewById(R.id.textView3);
		time2 = (TextView) findViewById(R.id.textView4);
		time3 = (TextView) findViewById(R.id.textView5);
		time4 = (TextView) findViewById(R.id.textView6);

		rGroup1 = (RadioGroup) findViewById(R.id.radiogroup1);
		rGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each period sets the four column headers and passes index 0, 1 or 2 to the
				// adapter. The evening has only three hours, so the last header is blank. The
				// already loaded list is just redrawn.
				switch (checkedId) {
				case R.id.school_life_selectSW:
					time1.setText("08:00");
					time2.setText("09:00");
					time3.setText("10:00");
					time4.setText("11:00");
					mAdapter.setPrimeTime(0);
					mAdapter.notifyDataSetChanged();
					break;
				case R.id.school_life_selectZW:
					time1.setText("14:00");
					time2.setText("15:00");
					time3.setText("16:00");
					time4.setText("17:00");
					mAdapter.setPrimeTime(1);
					mAdapter.notifyDataSetChanged();
					break;
				case R.id.school_life_selectWS:
					time1.setText("19:00");
					time2.setText("20:00");
					time3.setText("21:00");
					time4.setText("");
					mAdapter.setPrimeTime(2);
					mAdapter.notifyDataSetChanged();
					break;
				}

			}
		});

		// 设置日期默认显示
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// The label adds one to the zero-based month. onClick parses this exact 年/月/日 pattern back
		// into a date, so the two must stay in step.
		setdateText.setText(year + "年" + (month + 1) + "月" + day + "日");

		tvtitle.setText(getIntent().getStringExtra("lib"));
		lvdetail = (ListView) findViewById(R.id.listView1);
		lvdetail.setDividerHeight(0);
		mAdapter = new ClassDetailAdapter(this, list);
		lvdetail.setAdapter(mAdapter);
		btnback.setOnClickListener(this);
		minusdate.setOnClickListener(this);
		adddate.setOnClickListener(this);
		setdateText.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		// This runs on every resume and asks for the date in the label.
		addInfosData();
		super.onResume();
	}

	private void addInfosData() {
		RoomDetailTask rdTask = new RoomDetailTask(this);
		rdTask.setId(QUERY_PARAMS_DATE);
		addTask(rdTask);
		// Each call starts a new task, registered through addTask, for the calendar's current
		// date.
		rdTask.execute(format.format(calendar.getTime()), BuildingId);
	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		pt.showProgressBar();
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		if (result != null) {
			try {
				if (result[0] != null) {
					// Only a result from a QUERY_PARAMS_DATE task is used. Clearing before addAll
					// keeps rooms from an earlier date out of the list.
					if (task.getId() == QUERY_PARAMS_DATE && result[0] != null) {

						EmptyClassroomEntity entity = (EmptyClassroomEntity) result[0];
						list.clear();
						list.addAll(entity.getDataList());
						mAdapter.notifyDataSetChanged();
					}
				}
			} catch (Exception e) {
				// Any failure here, such as a result of an unexpected type, is printed, and
				// finally still hides the progress bar.
				e.printStackTrace();
			} finally {
				pt.hideProgressBar();
				if (rInfos.size() <= 0) {
					// Once set, the ListView itself shows the nodata view whenever the adapter has
					// no rows.
					lvdetail.setEmptyView(findViewById(R.id.nodata));
				}
			}
		} else {
			pt.hideProgressBar();
			if (rInfos.size() <= 0) {
				lvdetail.setEmptyView(findViewById(R.id.nodata));
			}
		}
	}

	@Override
	public void loadSkin(Resources res) {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buttonBack) {
			finish();
		} else {
			// Every click except back first parses the label back into calendar, so the arrows
			// step from the day on screen.
			String tranDate = "";
			String timeStr = setdateText.getText().toString();
			String yearStr = "";
			String monthStr = "";
			String dayStr = "";
			if (!TextUtils.isEmpty(timeStr)) {
				yearStr = timeStr.substring(0, timeStr.indexOf("年"));
				monthStr = timeStr
						.substring(timeStr.indexOf("年") + 1, timeStr.indexOf("月"));
				dayStr = timeStr
						.substring(timeStr.indexOf("月") + 1, timeStr.indexOf("日"));
			}
			int y = Integer.parseInt(yearStr);
			int m = Integer.parseInt(monthStr);
			int d = Integer.parseInt(dayStr);
			// clear() resets every field, so calendar holds midnight of the label's day. set takes
			// a zero-based month, hence m - 1.
			calendar.clear();
			calendar.set(y, m - 1, d);
			int tempDay = 0;

			if (v.getId() == R.id.imageView1) {
				tempDay = tempDay - 1;
				// Calendar.add carries over into month and year, so one day before a label ending
				// in 3月1日 is the last day of month 2.
				calendar.add(Calendar.DAY_OF_MONTH, tempDay);
				tranDate = format.format(calendar.getTime());
				year = calendar.get(Calendar.YEAR);
				month = calendar.get(Calendar.MONTH);
				day = calendar.get(Calendar.DAY_OF_MONTH);
				setdateText.setText(year + "年" + (month + 1) + "月" + day + "日");
				// Stepping the date resets the period to the morning button before the new day is
				// queried.
				rGroup1.check(R.id.school_life_selectSW);
				RoomDetailTask rdTask = new RoomDetailTask(this);
				rdTask.setId(QUERY_PARAMS_DATE);
				addTask(rdTask);
				rdTask.execute(tranDate, BuildingId);
			}
			if (v.getId() == R.id.imageView2) {
				tempDay = tempDay + 1;
				calendar.add(Calendar.DAY_OF_MONTH, tempDay);
				tranDate = format.format(calendar.getTime());
				year = calendar.get(Calendar.YEAR);
				month = calendar.get(Calendar.MONTH);
				day = calendar.get(Calendar.DAY_OF_MONTH);
				setdateText.setText(year + "年" + (month + 1) + "月" + day + "日");
				rGroup1.check(R.id.school_life_selectSW);
				RoomDetailTask rdTask = new RoomDetailTask(this);
				rdTask.setId(QUERY_PARAMS_DATE);
				addTask(rdTask);
				rdTask.execute(tranDate, BuildingId);
			}
		}
		// A label click has also gone through the parsing above, so the picker opens on the shown
		// date from the year, month and day fields.
		if (v.getId() == R.id.textView1) {
			new DatePickerDialog(this, listener, year, month, day) {
				@Override
				protected void onStop() {
				};
			}.show();
		}
	}

	private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// The picked date is written into calendar one field at a time. These parameters
			// shadow the year, month and day fields, which updateDate then refreshes.
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			ClassroomDetailActivity.this.updateDate();
		}
	};

	/**
	 * 更新时间，并重新加载数据
	 */
	private void updateDate() {
		// Refreshes the cached fields and label from calendar, then queries the new date. Unlike
		// the arrow buttons, it leaves the period selection as it is.
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		setdateText.setText(year + "年" + (month + 1) + "月" + day + "日");
		RoomDetailTask rdTask = new RoomDetailTask(this);
		rdTask.setId(QUERY_PARAMS_DATE);
		addTask(rdTask);
		rdTask.execute(format.format(calendar.getTime()), BuildingId);
	}

}
