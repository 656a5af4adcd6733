/*
 * Lists radio stations for one selected day, fetched in pages of 20 through GetRadioListTask. The
 * request argument is built from the date text and currentPage. Changing the day (previous, next
 * or the date picker) or pulling down clears the list, resets the page to 0 and fetches again;
 * pulling up fetches the next page. onPostExecute drops results from any task that is no longer
 * current. Otherwise it appends the stations, advances the page, ends the refresh indicator and
 * toggles the no-data image. Tapping a row opens MusicPlayer with that station.
 */
package com.dravovia.mobileuniversity.schoollife;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.schoollife.adapter.RadioListAdapter;
import com.dravovia.mobileuniversity.schoollife.model.RadioStation;
import com.dravovia.mobileuniversity.schoollife.model.RadioStationResult;
import com.dravovia.mobileuniversity.schoollife.task.GetRadioListTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.Calendar;

public class SchoolRadioListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2{

	private LinearLayout layoutDate;
	private ImageView buttonNext;
	private ImageView buttonPrevious;
	private TextView textViewDate;
	private PullToRefreshListView listView;
	private ArrayList<RadioStation> redioStationList = new ArrayList<RadioStation>();
	private RadioListAdapter mAdpater;
	private ProgressTools mProgress;
	private ImageView nodata;
	/**
	 * Holds the selected day; it starts at the current date, and the date text is always rebuilt
	 * from it.
	 */
	private Calendar calendar = Calendar.getInstance();

	/**
	 * Index of the next page to request; it only advances when a task returns a non-null result.
	 */
	private int currentPage = 0;
	/**
	 * Only the most recently started task may change the list; results from older tasks are
	 * ignored.
	 */
	private Task<?, ?> currentTask;

	private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			
			// Calendar.MONTH is zero-based, hence +1. There is no zero-padding: month index 2 and
			// day 5 show as "-3-5".
			textViewDate.setText(calendar.get(Calendar.YEAR) + "-"
					+ (calendar.get(Calendar.MONTH) + 1) + "-"
					+ calendar.get(Calendar.DAY_OF_MONTH));
			// Clears the list and resets the page before requesting, so the new day starts from
			// page 0 with an empty list.
			redioStationList.clear();
			mAdpater.notifyDataSetChanged();
			currentPage = 0;
			requestRadioList();
		}
	};

	public static SchoolRadioListFragment newInstance(Bundle bundle) {
		SchoolRadioListFragment fragment = new SchoolRadioListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		//友盟统计
		MobclickAgent.onEvent(getActivity(), "XYSH2");
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.school_life_radio_list_fragment,
				container, false);
		layoutDate = (LinearLayout) v.findViewById(R.id.layoutDate);
		buttonPrevious = (ImageView) v.findViewById(R.id.buttonPrevious);
		buttonNext = (ImageView) v.findViewById(R.id.buttonNext);
		textViewDate = (TextView) v
				.findViewById(R.id.textViewDate);
		listView = (PullToRefreshListView) v
				.findViewById(R.id.listView);
		// BOTH enables pull-down (reload) and pull-up (next page).
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		
		textViewDate.setOnClickListener(this);
		mProgress = new ProgressTools(getActivity(), getBaseResources());
		nodata = (ImageView)v.findViewById(R.id.nodata);
		buttonPrevious.setOnClickListener(this);
		buttonNext.setOnClickListener(this);

		initData();
		return v;
	}

	private void initData() {
		mAdpater = new RadioListAdapter(getActivity(), redioStationList);
		listView.setAdapter(mAdpater);
		textViewDate.setText(calendar.get(Calendar.YEAR) + "-"
				+ (calendar.get(Calendar.MONTH) + 1) + "-"
				+ calendar.get(Calendar.DAY_OF_MONTH));

		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(getActivity(), MusicPlayer.class);
				// Row positions are one ahead of list indexes, so row 1 opens station 0. The
				// station is passed as a Parcelable extra.
				intent.putExtra("redioStation", (Parcelable) redioStationList.get(arg2 - 1));
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.open_enter,
						R.anim.open_exit);
			}
		});
		requestRadioList();
	}

	private void requestRadioList() {
		GetRadioListTask task = new GetRadioListTask(this);
		currentTask = task;
		addTask(task);
		// For a date text D on page 2 the argument is "D/2/20": date, page index, page size.
		task.execute(textViewDate.getText().toString() + "/" + currentPage
				+ "/20");
	}

	@Override
	public void onClick(View v) {
		if (v == buttonPrevious) {
			// Calendar.add carries across month and year boundaries, so going back from the first
			// of a month lands on the last day of the previous one.
			calendar.add(Calendar.DATE, -1);
			textViewDate.setText(calendar.get(Calendar.YEAR) + "-"
					+ (calendar.get(Calendar.MONTH) + 1) + "-"
					+ calendar.get(Calendar.DAY_OF_MONTH));
			redioStationList.clear();
			mAdpater.notifyDataSetChanged();
			currentPage = 0;
			requestRadioList();
		} else if (v == buttonNext) {
			calendar.add(Calendar.DATE, 1);
			textViewDate.setText(calendar.get(Calendar.YEAR) + "-"
					+ (calendar.get(Calendar.MONTH) + 1) + "-"
					+ calendar.get(Calendar.DAY_OF_MONTH));
			redioStationList.clear();
			mAdpater.notifyDataSetChanged();
			currentPage = 0;
			requestRadioList();
		} else if (v == textViewDate) {
			// The picker opens on the stored day. Calendar.DATE is the same field as DAY_OF_MONTH.
			DatePickerDialog dialog = new DatePickerDialog(getActivity(),
					listener, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)) {

				@Override
				protected void onStop() {

				}
			};
			dialog.show();
		}
	}

	@Override
	public void loadSkin(Resources res) {
		layoutDate.setBackgroundDrawable(res
				.getDrawable(R.drawable.title_jobfair));
		buttonPrevious.setBackgroundDrawable(res
				.getDrawable(R.drawable.bt_left02));
		buttonNext.setBackgroundDrawable(res
				.getDrawable(R.drawable.bt_right02));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Resets the list mode to BOTH and reloads page 0 of the current day.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		redioStationList.clear();
		mAdpater.notifyDataSetChanged();
		currentPage = 0;
		requestRadioList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Requests currentPage without resetting anything. After a failed fetch the page index has
		// not moved, so the same page is tried again.
		requestRadioList();
	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		// Guards against a slow older request: after a date change or reload, its stations must
		// not be appended to the new list.
		if (task != currentTask) {
			return;
		}
		try{
			
			if(result!=null && result[0]!=null){
				RadioStationResult radioStationResult = (RadioStationResult) result[0];
				redioStationList.addAll(radioStationResult.getRedioStationList());
				mAdpater.notifyDataSetChanged();
				// Advances only after a successful append, which keeps currentPage equal to the
				// number of pages loaded.
				currentPage++;
			}
		} finally{
			// Runs even for a null result or a failed cast, so the refresh indicator and progress
			// bar always stop and the no-data image matches the list size.
			mAdpater.notifyDataSetChanged();
			listView.onRefreshComplete();
			mProgress.hideProgressBar();
			if(redioStationList.size()==0){
				nodata.setVisibility(View.VISIBLE);
			}else {
				nodata.setVisibility(View.GONE);
			}
		}
	}
}
