/*
 * Binds each FinanceStatement to a row of its own layout with an arrow icon and three fields,
 * striped by row parity. Rows are inflated only when no recycled view arrives, and their children
 * are cached in a ViewHolder kept as the row's tag. All fields are set again on every call, so
 * reused rows show only the current item.
 */
package com.dravovia.mobileuniversity.scientific.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.scientific.model.FinanceStatement;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.List;

public class AccountSumListDetailListAdapter extends BaseORAdapter {

	private Context mContext;
	private List<FinanceStatement> mList;
	
	public AccountSumListDetailListAdapter(Context context, List<FinanceStatement> list) {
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
			
			convertView = LayoutInflater.from(mContext).inflate(R.layout.scientific_account_detail_sum_list_list_item, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.content_item_img);
			holder.tv0 = (TextView) convertView.findViewById(R.id.content_item_tv0);
			holder.tv1 = (TextView) convertView.findViewById(R.id.content_item_tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.content_item_tv2);
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Even positions take form01 and odd positions form02. Position 3, for example, has its
		// low bit set and gets form02.
		if ((position & 1) == 0) {
			convertView.setBackgroundDrawable(getResources(mContext).getDrawable(R.drawable.form01));
		} else {
			convertView.setBackgroundDrawable(getResources(mContext).getDrawable(R.drawable.form02));
		}
		
		FinanceStatement account  = mList.get(position);
		
		holder.img.setImageDrawable(getResources(mContext).getDrawable(R.drawable.icon_n_jiantou_001));
		// Unlike the statement adapter that shows ZY, this row shows PZRQ followed by JJE and DJE,
		// each as returned without formatting.
		holder.tv0.setText(account.getPZRQ());
		holder.tv1.setText(account.getJJE());
		holder.tv2.setText(account.getDJE());
		
		return convertView;
	}
	
	private class ViewHolder {
		ImageView img;
		TextView tv0;
		TextView tv1;
		TextView tv2;
	}

}
