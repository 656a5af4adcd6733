/*
 * Inflates one page per JobFair from today_job_page_item, filling in the title, the time and the
 * address through the job_detail_addr format string. A tap opens JobDetailFragmentActivity with
 * entry ID_FAIR plus the fair's id and title. Pages are created on demand and detached on destroy.
 * getItemPosition is not overridden, so pages already built are not rebuilt when the list changes.
 */
package com.dravovia.mobileuniversity.job.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovia.mobileuniversity.job.JobConstants;
import com.dravovia.mobileuniversity.job.JobDetailFragmentActivity;
import com.dravovia.mobileuniversity.job.model.JobFair;
import com.solrifen.xjtu.R;

import java.util.List;

/**
 * One page per job fair of today: title, time and place. Tapping a page opens the fair's detail.
 */
public class TodayJobPagerAdapter extends PagerAdapter {
	private Context mContext;
	private List<JobFair> mJobFairList;

	public TodayJobPagerAdapter(Context context, List<JobFair> list) {
		mContext = context;
		mJobFairList = list;
	}

	@Override
	public int getCount() {
		return mJobFairList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The fair is final so the click listener keeps this page's fair.
		final JobFair fair = mJobFairList.get(position);
		// The container is given as parent so the layout params apply, but attachToRoot is false
		// because addView below attaches the view; attaching it twice would throw.
		View v = LayoutInflater.from(mContext).inflate(R.layout.today_job_page_item, container, false);
		((TextView) v.findViewById(R.id.today_job_tv_title)).setText(fair.getJobFairTitle());
		((TextView) v.findViewById(R.id.today_job_tv_time)).setText(fair.getJobFairTime());
		((TextView) v.findViewById(R.id.today_job_tv_addr)).setText(
				mContext.getString(R.string.job_detail_addr, fair.getJobFairAddr()));
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, JobDetailFragmentActivity.class);
				intent.putExtra(JobConstants.KEY_ENTRY, JobConstants.ID_FAIR);
				intent.putExtra(JobConstants.KEY_JOB_ID, fair.getJobFairId());
				intent.putExtra(JobConstants.KEY_JOB_TITLE, fair.getJobFairTitle());
				mContext.startActivity(intent);
			}
		});
		// The returned view is the page key that isViewFromObject and destroyItem compare against.
		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
