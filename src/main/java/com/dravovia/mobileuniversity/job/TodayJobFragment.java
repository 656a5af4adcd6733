/*
 * Loads job fairs through GetJobFairListTask and shows one ViewPager page per fair above a
 * RadioGroup of dots whose button ids equal page indexes. The fragment receives the task's
 * callbacks: onPreExecute shows the progress bar, and onPostExecute appends results to
 * mJobFairList, rebuilds the adapter and dots, then hides the bar and toggles the no-data image.
 */
package com.dravovia.mobileuniversity.job;

import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.job.adapter.TodayJobPagerAdapter;
import com.dravovia.mobileuniversity.job.model.JobFair;
import com.dravovia.mobileuniversity.job.task.GetJobFairListTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Shows the job fairs as ViewPager pages, with a row of RadioButtons as the page indicator. The
 * list is filled by GetJobFairListTask, which is started from onCreate and again for each later view.
 */
public class TodayJobFragment extends BaseFragment {
	/**
	 * Null until a result carrying a collection arrives; onCreateView reads a non-null adapter as
	 * a finished earlier load and starts a reload.
	 */
	private PagerAdapter mAdapter;
	private ViewPager mViewPager;
	private RadioGroup mRadioGroup;
	private List<JobFair> mJobFairList;
	private ProgressTools mProgress;
	private ImageView nodata;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mProgress = new ProgressTools(getActivity(), getBaseResources());
		
		mJobFairList = new ArrayList<JobFair>();
		GetJobFairListTask task = new GetJobFairListTask(this);
		task.execute("");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_today_job, container, false);
		nodata=(ImageView) v.findViewById(R.id.nodata);
		mViewPager = (ViewPager) v.findViewById(R.id.today_job_viewpager);
		mRadioGroup = (RadioGroup) v.findViewById(R.id.today_job_radiogroup);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Dot ids equal their index, so checking by page position selects the matching
				// dot.
				mRadioGroup.check(position);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		if (mAdapter != null) {
			// Clearing first stops the reload from appending the same fairs a second time.
			mJobFairList.clear();
			new GetJobFairListTask(this).execute("");
		}
		return v;
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Logs a fixed Umeng analytics event on every resume.
		MobclickAgent.onEvent(getActivity(), "JYXX1");
	}
	
	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		mProgress.showProgressBar();
	}
	
	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		// A null result adds nothing; the bar is hidden and the no-data image follows what the
		// list already holds.
		if (result == null) {
			mProgress.hideProgressBar();
			if (mJobFairList.size() > 0) {
				nodata.setVisibility(View.GONE);
			} else {
				nodata.setVisibility(View.VISIBLE);
			}
			return;
		}
		
		try {
			if (result[0] != null) {
				@SuppressWarnings("unchecked")
				Collection<? extends JobFair> jobFairs = (Collection<? extends JobFair>) result[0];
				// An empty collection only shows a toast here, but it still falls through to
				// rebuild the pager and dots.
				if (jobFairs.size() > 0) {
					mJobFairList.addAll(jobFairs);
				} else {
					// Skipped once detached, since the toast needs the activity's context.
					if (!isDetached())
					Toast.makeText(getActivity().getApplicationContext(), getString(R.string.job_fair_none), Toast.LENGTH_SHORT).show();
				}
				
				mAdapter = new TodayJobPagerAdapter(getActivity(), mJobFairList);
				mViewPager.setAdapter(mAdapter);
				// Three fairs give dots with ids 0, 1 and 2 at those indexes, and selecting page 2
				// later checks id 2.
				for (int i = 0; i < mJobFairList.size(); i++) {
					RadioButton rb = new RadioButton(getActivity());
			        StateListDrawable drawable = new StateListDrawable();
			        // The checked state is added before the empty state set, which matches any
			        // state, because StateListDrawable uses the first entry that matches.
			        drawable.addState(new int[]{android.R.attr.state_checked}, getBaseResources().getDrawable(R.drawable.point01));
			        drawable.addState(new int[] { }, getBaseResources().getDrawable(R.drawable.point02));
			        rb.setButtonDrawable(drawable);
					rb.setId(i);
					mRadioGroup.addView(rb, i, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				}
				mRadioGroup.check(0);
				mViewPager.setCurrentItem(0);
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}
		} finally {
			// Runs even if the cast or index above throws, so the bar is hidden after every
			// callback that carries a result.
			mProgress.hideProgressBar();
			if (mJobFairList.size() > 0) {
				nodata.setVisibility(View.GONE);
			} else {
				nodata.setVisibility(View.VISIBLE);
			}
		}
	}
	@Override
	public void onClick(View v) {
	}

	@Override
	public void loadSkin(Resources res) {
		// getView is null before onCreateView or after the view is destroyed, so this needs a live
		// view.
		getView().setBackgroundDrawable(res.getDrawable(R.drawable.bg01));
	}
}
