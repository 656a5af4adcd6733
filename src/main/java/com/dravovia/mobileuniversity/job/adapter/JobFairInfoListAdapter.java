/*
 * Binds a list of JobFair objects to rows of the job_info_list_item layout, showing each fair's
 * title and address beside a place icon.
 */
package com.dravovia.mobileuniversity.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.job.model.JobFair;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.List;

public class JobFairInfoListAdapter extends BaseORAdapter {
	private List<JobFair> mJobInfoList;
	private Context mContext;
	
	public JobFairInfoListAdapter(Context context, List<JobFair> list) {
		super(context);
		mContext = context;
		mJobInfoList = list;
	}
	
	@Override
	public int getCount() {
		return mJobInfoList.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// Rows are inflated only when no recycled view is offered; the ViewHolder stored as the
		// tag saves repeated findViewById lookups on reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.job_info_list_item, null);
			vh = new ViewHolder();
			vh.title = (TextView) convertView.findViewById(R.id.job_tv_info_title);
			// The layout's time field and date icon slot are used here for the fair's address and
			// a place icon.
			vh.addrTv = (TextView) convertView.findViewById(R.id.job_tv_info_time);
			vh.addrImg = (ImageView) convertView.findViewById(R.id.job_img_publish_time);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		vh.title.setText(mJobInfoList.get(position).getJobFairTitle());
		vh.addrTv.setText(mJobInfoList.get(position).getJobFairAddr());
		// The icon is set on every bind, not only on inflation, so a recycled row always carries
		// it.
		vh.addrImg.setImageDrawable(getResources(mContext).getDrawable(R.drawable.icon_place));
		
		return convertView;
	}
	
	private static class ViewHolder {
		TextView title;
		TextView addrTv;
		ImageView addrImg;
	}
}
