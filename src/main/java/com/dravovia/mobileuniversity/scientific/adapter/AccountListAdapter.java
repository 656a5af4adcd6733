/*
 * Binds each ProjectAccounting to a row with a title and four lines whose wording comes from
 * format templates held in the row layout itself. When a row is first inflated, the layout text of
 * each line is saved in the ViewHolder. Each bind then fills every template with one value from
 * the item through String.format, so the layout supplies the wording and the adapter supplies only
 * the values.
 */
package com.dravovia.mobileuniversity.scientific.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovia.mobileuniversity.scientific.model.ProjectAccounting;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.List;

public class AccountListAdapter extends BaseORAdapter {

	private Context mContext;
	private List<ProjectAccounting> mList;
	
	public AccountListAdapter(Context context, List<ProjectAccounting> list) {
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
			holder.format1 = holder.tv1.getText().toString();
			holder.format2 = holder.tv2.getText().toString();
			holder.format3 = holder.tv3.getText().toString();
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Even positions use list16 and odd positions list17. The background is reset on every
		// bind because recycled rows keep the old one.
		if ((position & 1) == 0) {
			convertView.setBackgroundDrawable(getResources(mContext).getDrawable(R.drawable.list16));
		} else {
			convertView.setBackgroundDrawable(getResources(mContext).getDrawable(R.drawable.list17));
		}
		
		ProjectAccounting account  = mList.get(position);
		
		holder.title.setText(account.getXmmc());
		// Each template gets exactly one argument. For example, a template "No. %s" with getXmbh()
		// returning "A01" shows "No. A01". A template with no format specifier shows unchanged,
		// because String.format ignores surplus arguments.
		holder.tv0.setText(String.format(holder.format0, 
				account.getXmbh()));
		holder.tv1.setText(String.format(holder.format1, 
				account.getJfkh()));
		holder.tv2.setText(String.format(holder.format2, 
				account.getHtjf()));
		holder.tv3.setText(String.format(holder.format3, 
				account.getDqye()));
		
		return convertView;
	}
	
	private class ViewHolder {
		TextView title;
		TextView tv0;
		TextView tv1;
		TextView tv2;
		TextView tv3;
		String format0;
		String format1;
		String format2;
		String format3;
	}

}
