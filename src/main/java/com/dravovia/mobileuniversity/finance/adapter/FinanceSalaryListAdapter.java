/*
 * Shows a list of SalaryBean entries two to a row, reading each entry's getXmmc and getXh into a
 * pair of text views. getCount halves the list size, rounding up, and getView maps row n to
 * entries 2n and 2n+1. Rows alternate between two background drawables by row parity. Row views
 * are recycled, with their child lookups cached in a ViewHolder stored as the view's tag.
 */
package com.dravovia.mobileuniversity.finance.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.finance.model.SalaryBean;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

public class FinanceSalaryListAdapter extends BaseORAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private Resources mRes;
	private ArrayList<SalaryBean> mList;
	public FinanceSalaryListAdapter(Context context, ArrayList<SalaryBean> list) {
		super(context);
		mContext = context;
		mList = list;
		mInflater = LayoutInflater.from(mContext);
		mRes = getResources(mContext);
	}

	@Override
	public int getCount() {
		// two list entries are shown per row
		if (mList.size() % 2 == 0) {
			return mList.size() / 2;
			}else {
				// An odd size rounds up so the last entry still gets a row: for example, 5 entries
				// give (5+1)/2 = 3 rows.
				return (mList.size() + 1) / 2;
			}
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A fresh view is inflated and its four text views and root layout are looked up once. A
		// recycled view gets the same holder back from its tag.
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.finance_salary_list_item, null);
			holder.mItemRootLayout = (LinearLayout) convertView.findViewById(R.id.salary_list_item);
			holder.mItem1 = (TextView) convertView.findViewById(R.id.itme1_name_text);
			holder.mItem2 = (TextView) convertView.findViewById(R.id.itme2_name_text);
			holder.mItem3 = (TextView) convertView.findViewById(R.id.itme3_name_text);
			holder.mItem4 = (TextView) convertView.findViewById(R.id.itme4_name_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Odd rows use one drawable and even rows the other, so neighbouring rows contrast.
		if((position & 1) != 0) {
			holder.mItemRootLayout.setBackgroundDrawable(mRes.getDrawable(R.drawable.listview02_02));
		} else {
			holder.mItemRootLayout.setBackgroundDrawable(mRes.getDrawable(R.drawable.listview02_03));
		}
		// With an even size every row has both entries. For example, row 1 of a 4-entry list shows
		// indexes 2 and 3.
		if (mList.size() % 2 == 0) {
			holder.mItem1.setText(mList.get(position*2).getXmmc());
			holder.mItem2.setText(mList.get(position*2).getXh());
			holder.mItem3.setText(mList.get(position*2+1).getXmmc());
			holder.mItem4.setText(mList.get(position*2+1).getXh());
		}else {
			holder.mItem1.setText(mList.get(position*2).getXmmc());
			holder.mItem2.setText(mList.get(position*2).getXh());
			// Only the last row of an odd-sized list lacks a second entry. With 5 entries, row 2
			// shows index 4, and index 5 is past the end. The right-hand texts are then cleared,
			// which also wipes text left over in a recycled view.
			if((position * 2 + 1) >= mList.size()) {
				holder.mItem3.setText("");
				holder.mItem4.setText("");
			}else {
				holder.mItem3.setText(mList.get(position*2+1).getXmmc());
				holder.mItem4.setText(mList.get(position*2+1).getXh());
			}
			
		}  
		return convertView;
	}

	/**
	 * Caches the views found at inflation so getView skips findViewById on reused rows.
	 */
	public class ViewHolder {
		TextView mItem1;
		TextView mItem2;
		TextView mItem3;
		TextView mItem4;
		LinearLayout mItemRootLayout;
	}
	
}
