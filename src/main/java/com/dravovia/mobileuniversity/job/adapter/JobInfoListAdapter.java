/*
 * Binds JobInfo items to the same row layout used for job fairs, showing each posting's title and
 * time beside a date icon; rows are recycled through a ViewHolder kept in the view tag.
 */
package com.dravovia.mobileuniversity.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.job.model.JobInfo;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.List;

public class JobInfoListAdapter extends BaseORAdapter {
	private List<JobInfo> mJobInfoList;
	private Context mContext;
	
	public JobInfoListAdapter(Context context, List<JobInfo> list) {
		super(context);
		mContext = context;
		mJobInfoList = list;
	}
	
	@Override
	public Object getItem(int position) {
		return mJobInfoList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when items are inserted or removed: the item
		// at position 4 has id 4 until the list changes.
		return position;
	}
	
	@Override
	public int getCount() {
		// The list is held by reference and read on each call, so changes the caller makes to that
		// same list show after the adapter is notified.
		return mJobInfoList.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.job_info_list_item, null);
			vh = new ViewHolder();
			vh.title = (TextView) convertView.findViewById(R.id.job_tv_info_title);
			vh.time = (TextView) convertView.findViewById(R.id.job_tv_info_time);
			vh.publishTime = (ImageView) convertView.findViewById(R.id.job_img_publish_time);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.title.setText(mJobInfoList.get(position).getJobTitle());
		vh.time.setText(mJobInfoList.get(position).getJobTime());
		vh.publishTime.setImageDrawable(getResources(mContext).getDrawable(R.drawable.icon_date03));
		return convertView;
	}
	
	private static class ViewHolder {
		TextView title;
		ImageView publishTime;
		TextView time;
	}
}
