/*
 * Lists one week's job fairs in a pull-to-refresh list, loaded page by page through
 * GetFairInfoListTask and browsed week by week with two arrow buttons. Each request sends a
 * yyyy-MM-dd date and a page number, and the result comes back through onPostExecute, which
 * replaces the list for page 0 or appends a new page and advances mCurrentPageNum. calendar holds
 * the selected date: the arrows move it by a week, refresh the range label and reload page 0.
 * Pull-down reloads page 0 and pull-up asks for the next page, and tapping a row opens
 * JobDetailFragmentActivity with the fair's id and title.
 */
package com.dravovia.mobileuniversity.job;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.job.adapter.JobFairInfoListAdapter;
import com.dravovia.mobileuniversity.job.model.JobFair;
import com.dravovia.mobileuniversity.job.task.GetFairInfoListTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 就业信息-招聘会信息
 * 
 */
public class JobFairInfoFragment extends BaseFragment {

	private PullToRefreshListView mRefreshListView;

	private JobFairInfoListAdapter mAdapter;

	private List<JobFair> mJobFairList;

	/**
	 * Highest page merged into mJobFairList; the first page is 0.
	 */
	private int mCurrentPageNum;

	private ProgressTools mProgress;
	
	private ImageView nodata;
	
	private View mTitleView;
	
	private ImageView mLeftArrow;
	private ImageView mRightArrow;
	
	private TextView mWeekText;

	/**
	 * Selected date used for requests and the week label; it is created in onCreateView.
	 */
	private Calendar calendar;
	
	private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mProgress = new ProgressTools(getActivity(), getBaseResources());
		mJobFairList = new ArrayList<JobFair>();
		mCurrentPageNum = 0;

		Date date = new Date();
		// The first load uses today's date and page 0 and does not use calendar, which is set only
		// once the view is created.
		sendRequest(sdf.format(date), mCurrentPageNum);

	}

	private void sendRequest(String date, int number) {
		GetFairInfoListTask task = new GetFairInfoListTask(this);
		// Both arguments reach the task as strings, the date first and then the page number.
		task.execute(date,Integer.toString(number));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_job_fair_info, container,
				false);

		nodata = (ImageView)v.findViewById(R.id.nodata);
		mRefreshListView = (PullToRefreshListView) v
				.findViewById(R.id.job_listview_job_fair_info);
		// BOTH enables pull-down, which reloads page 0, and pull-up, which loads the next page.
		mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// The adapter is given mJobFairList, which onPostExecute changes in place before calling
		// notifyDataSetChanged.
		mAdapter = new JobFairInfoListAdapter(getActivity(), mJobFairList);
		mRefreshListView.setAdapter(mAdapter);

		mTitleView = v.findViewById(R.id.job_layout_title);
		mLeftArrow = (ImageView) v.findViewById(R.id.job_img_left_arrow);
		mRightArrow = (ImageView) v.findViewById(R.id.job_img_right_arrow);
		mWeekText = (TextView) v.findViewById(R.id.job_tv_week);
		mLeftArrow.setOnClickListener(this);
		mRightArrow.setOnClickListener(this);
		
		mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				sendRequest(sdf.format(calendar.getTime()), 0);

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				sendRequest(sdf.format(calendar.getTime()), mCurrentPageNum + 1);
			}
		});

		mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list position is one ahead of the data index, so it is shifted down; for
				// example, position 1 reads mJobFairList.get(0).
				position = position - 1;
				Intent intent = new Intent();
				intent.setClass(getActivity(), JobDetailFragmentActivity.class);
				intent.putExtra(JobConstants.KEY_ENTRY, JobConstants.ID_FAIR);
				intent.putExtra(JobConstants.KEY_JOB_ID, mJobFairList.get(position).getJobFairId());
				intent.putExtra(JobConstants.KEY_JOB_TITLE, mJobFairList.get(position).getJobFairTitle());
				startActivity(intent);
			}
		});
		
		// Starts at today; the label shows the Monday-based range from getFirstDayOfWeek to
		// getLastDayOfWeek.
		calendar = Calendar.getInstance();
		mWeekText.setText(sdf.format(getFirstDayOfWeek(calendar.getTime())) + "~" + sdf.format(getLastDayOfWeek(calendar.getTime())));
		
		return v;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Reports an analytics event whenever this tab resumes.
		MobclickAgent.onEvent(getActivity(), "JYXX3");
	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		// A progress bar is shown for every request and hidden in onPostExecute.
		mProgress.showProgressBar();
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		try {
			if(result != null){
				if (result[0] != null) {
					// result[0] holds the fair collection and result[1] the page number it belongs
					// to.
					int pageNum = Integer.parseInt(result[1].toString());
					Collection<? extends JobFair> _result = (Collection<? extends JobFair>) result[0];
					// Page 0 replaces the list. Any other page is appended only if it differs from
					// mCurrentPageNum, which then goes up by one: with mCurrentPageNum at 2, a
					// result for page 3 is appended and sets it to 3, while a repeated result for
					// page 2 is ignored.
					if (pageNum == 0) {
						mJobFairList.clear();
						mJobFairList.addAll(_result);
						mCurrentPageNum = 0;
					} else if (pageNum != mCurrentPageNum) {
						mJobFairList.addAll(_result);
						mCurrentPageNum ++;
					}
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		} finally {
			// Runs even if the result is null or parsing throws, so the spinner and refresh
			// indicator always stop and the empty-data image matches the list size.
			mProgress.hideProgressBar();
			mRefreshListView.onRefreshComplete();
			if (mJobFairList.size() == 0)
				nodata.setVisibility(View.VISIBLE);
			else
				nodata.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		if(mLeftArrow == v){
			// Moves the selected date back one week (the add carries across months), updates the
			// label and reloads page 0 for that week.
			calendar.add(Calendar.WEEK_OF_MONTH, -1);
			mWeekText.setText(sdf.format(getFirstDayOfWeek(calendar.getTime())) + "~" + sdf.format(getLastDayOfWeek(calendar.getTime())));
			sendRequest(sdf.format(calendar.getTime()), 0);
		}else if(mRightArrow == v){
			// One week forward, with the same label update and page-0 reload.
			calendar.add(Calendar.WEEK_OF_MONTH, +1);
			mWeekText.setText(sdf.format(getFirstDayOfWeek(calendar.getTime())) + "~" + sdf.format(getLastDayOfWeek(calendar.getTime())));
			sendRequest(sdf.format(calendar.getTime()), 0);
		}
	}

	@Override
	public void loadSkin(Resources resources) {
		mLeftArrow.setImageDrawable(resources.getDrawable(R.drawable.title_jobfair_left));
		mRightArrow.setImageDrawable(resources.getDrawable(R.drawable.title_jobfair_right));
		mTitleView.setBackgroundDrawable(resources.getDrawable(R.drawable.title_jobfair));
	}
	private Date getFirstDayOfWeek(Date date) {

		Calendar c = new GregorianCalendar();

		c.setFirstDayOfWeek(Calendar.MONDAY);

		c.setTime(date);

		// With Monday as the first day, setting DAY_OF_WEEK to it moves the date to the Monday of
		// its week and keeps the time of day.
		c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());

		return c.getTime();

	}
	private Date getLastDayOfWeek(Date date) {

		Calendar c = new GregorianCalendar();

		c.setFirstDayOfWeek(Calendar.MONDAY);

		c.setTime(date);

		// Sets DAY_OF_WEEK to MONDAY + 6, a value of 8, which the lenient calendar resolves to the
		// day after Saturday, the Sunday that ends the Monday-based week shown in the label.
		c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek() + 6);

		return c.getTime();

	}
}
