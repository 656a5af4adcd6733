/*
 * Binds each FinanceStatement to a row holding an arrow icon and three text fields, and stripes
 * the rows with two backgrounds by position. getView inflates the row only when no recycled view
 * is passed in, keeps its child views in a ViewHolder stored as the view's tag, and sets every
 * field again on each call so a reused row shows nothing of its previous item.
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

/**
 * Shows one FinanceStatement per row. The list is kept by reference, so changes the caller makes
 * to it appear after notifyDataSetChanged.
 */
public class AccountDetailListAdapter extends BaseORAdapter {

	private Context mContext;
	private List<FinanceStatement> mList;
	
	public AccountDetailListAdapter(Context context, List<FinanceStatement> list) {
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
			
			convertView = LayoutInflater.from(mContext).inflate(R.layout.scientific_account_detail_list_item, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.content_item_img);
			holder.tv0 = (TextView) convertView.findViewById(R.id.content_item_tv0);
			holder.tv1 = (TextView) convertView.findViewById(R.id.content_item_tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.content_item_tv2);
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Bit 0 of the position picks the stripe: position 4 gives 0 and form01, position 7 gives
		// 1 and form02. The background is set on every call because a recycled view keeps the one
		// from its earlier position.
		if ((position & 1) == 0) {
			convertView.setBackgroundDrawable(getResources(mContext).getDrawable(R.drawable.form01));
		} else {
			convertView.setBackgroundDrawable(getResources(mContext).getDrawable(R.drawable.form02));
		}
		
		FinanceStatement account  = mList.get(position);
		holder.img.setImageDrawable(getResources(mContext).getDrawable(R.drawable.icon_n_jiantou_001));
		// PZRQ, ZY and JJE go into the three fields as returned, with no null check or formatting.
		holder.tv0.setText(account.getPZRQ());
		holder.tv1.setText(account.getZY());
		holder.tv2.setText(account.getJJE());
		return convertView;
	}
	
	private class ViewHolder {
		ImageView img;
		TextView tv0;
		TextView tv1;
		TextView tv2;
	}

}
