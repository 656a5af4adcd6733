/*
 * Binds each ProjectFund to the same row layout the accounting list uses, a title plus four lines.
 * Two lines take their format templates from the layout text, saved into the ViewHolder at
 * inflation. The other two take theirs from string resources on every bind. Each template is
 * filled through String.format with a single value from the item.
 */
package com.dravovia.mobileuniversity.scientific.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovia.mobileuniversity.scientific.model.ProjectFund;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.List;

public class IncomeListAdapter extends BaseORAdapter {

	private Context mContext;
	private List<ProjectFund> mList;
	
	public IncomeListAdapter(Context context, List<ProjectFund> list) {
		super(context);
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		
		if (convertView == null) {
			
			convertView = LayoutInflater.from(mContext).inflate(R.layout.scientific_account_list_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.account_title);
			holder.tv0 =  (TextView) convertView.findViewById(R.id.account_tv_r0);
			holder.tv1 =  (TextView) convertView.findViewById(R.id.account_tv_r1);
			holder.tv2 =  (TextView) convertView.findViewById(R.id.account_tv_r2);
			holder.tv3 =  (TextView) convertView.findViewById(R.id.account_tv_r3);
			// 保存布局中的格式模板，复用时控件文本已被覆盖
			holder.format0 = holder.tv0.getText().toString();
			// Only tv0 and tv2 keep their layout text as templates. tv1 and tv3 are formatted from
			// the income_time and income_amount strings on each bind, so whatever text they have
			// in the layout is overwritten.
			holder.format2 = holder.tv2.getText().toString();
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Even positions use list16 and odd positions list17. The background is reset on every
		// bind because recycled rows keep their last one.
		if ((position & 1) == 0) {
			convertView.setBackgroundDrawable(getResources(mContext).getDrawable(R.drawable.list16));
		} else {
			convertView.setBackgroundDrawable(getResources(mContext).getDrawable(R.drawable.list17));
		}
		
		ProjectFund income  = mList.get(position);
		
		holder.title.setText(income.getXmmc());
		holder.tv0.setText(String.format(holder.format0, income.getXmbh()));
		holder.tv1.setText(String.format(mContext.getString(R.string.income_time), income.getRlsj()));
		holder.tv2.setText(String.format(holder.format2, income.getHtje()));
		holder.tv3.setText(String.format(mContext.getString(R.string.income_amount), income.getBcxmdkje()));
		
		return convertView;
	}
	
	private class ViewHolder {
		TextView title;
		TextView tv0;
		TextView tv1;
		TextView tv2;
		TextView tv3;
		String format0;
		String format2;
	}

}
