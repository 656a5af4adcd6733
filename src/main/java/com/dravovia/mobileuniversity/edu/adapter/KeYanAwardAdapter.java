/*
 * Binds a list of KeYanAwardBean research-award records to rows of adapter_edu_keyan_item.
 * getCount and getItem read the caller's list directly, so a null list fails on the first getCount
 * call. getView inflates a row only when no recycled view is given, and otherwise takes the
 * ViewHolder back from the view's tag. A tap starts EduKvDetailActivity with the record id under
 * "ID" and "KeYanAward" under "from".
 */
package com.dravovia.mobileuniversity.edu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovia.mobileuniversity.edu.EduKvDetailActivity;
import com.dravovia.mobileuniversity.edu.model.KeYanAwardBean;
import com.dravovia.mobileuniversity.utils.StringUtils;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.List;

public class KeYanAwardAdapter extends BaseORAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private List<KeYanAwardBean> mData;

	public KeYanAwardAdapter(Context context,List<KeYanAwardBean> data) {
		super(context);
		this.mContext = context;
		this.mData=data;
		this.mInflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mData.size();
	}	
	
	@Override
	public Object getItem(int arg0) {
		
		return mData.get(arg0);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Reused rows skip inflation and lookups, so every field below must be set on each bind,
		// or stale text from an earlier record would remain.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_edu_keyan_item, null);
			holder = new ViewHolder();
			holder.no=(TextView)convertView.findViewById(R.id.no_tv);
			holder.name=(TextView)convertView.findViewById(R.id.name_tv);
			holder.award=(TextView)convertView.findViewById(R.id.award_tv);
			holder.date=(TextView)convertView.findViewById(R.id.date_tv);
			holder.project=(TextView)convertView.findViewById(R.id.xiangmu_tv);
			holder.kind=(TextView)convertView.findViewById(R.id.leibie_tv);
			holder.danwei=(TextView)convertView.findViewById(R.id.danwei_tv);
			
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
 			
		// The number column shows the record's kyhjId, not the position. Every field, including
		// award category and granting unit, comes from the bean through StringUtils.isNull_1.
		holder.no.setText(StringUtils.isNull_1(mData.get(position).getKyhjId()));
		holder.name.setText(StringUtils.isNull_1(mData.get(position).getWorksusers()));
		holder.award.setText(StringUtils.isNull_1(mData.get(position).getAwardsTitle()));
		holder.date.setText(StringUtils.isNull_1(mData.get(position).getAwardsTime()));
		holder.project.setText("项目名称: "+StringUtils.isNull_1(mData.get(position).getProjectTitle()));
		holder.kind.setText("获奖类别: "+StringUtils.isNull_1(mData.get(position).getAwardsType()));
		holder.danwei.setText("获奖授予单位: "+StringUtils.isNull_1(mData.get(position).getSignCompany()));

		// The "ID" extra uses getId, not the kyhjId shown in the number column, so the two values
		// may differ. The listener is reset on each bind to match the current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, EduKvDetailActivity.class);
				intent.putExtra("ID", mData.get(position).getId());
				intent.putExtra("from", "KeYanAward");
				mContext.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	static class ViewHolder {
		
		TextView no;
		TextView name;
		TextView award;
		TextView date;
		TextView project;
		TextView kind;
		TextView danwei;
	}
}
