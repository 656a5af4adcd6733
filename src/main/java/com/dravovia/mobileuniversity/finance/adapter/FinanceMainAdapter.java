/*
 * Shows FinanceBean items as rows with a title and a time on alternating backgrounds, and a tap on
 * a row opens FinanceDetailActivity with that item's id under "financeID". getView reuses a
 * passed-in row and sets text, background and click listener again on every call, so a recycled
 * row never keeps an earlier position's data.
 */
package com.dravovia.mobileuniversity.finance.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovia.mobileuniversity.finance.FinanceDetailActivity;
import com.dravovia.mobileuniversity.finance.model.FinanceBean;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

/**
 * 财务信息列表: 标题和时间, 点击打开 FinanceDetailActivity
 */
public class FinanceMainAdapter extends BaseORAdapter {
	private Context mContext;
	private ArrayList<FinanceBean> mList;

	public FinanceMainAdapter(Context context, ArrayList<FinanceBean> list) {
		super(context);
		mContext = context;
		// The list is held by reference, so changes the caller makes show once the adapter is
		// notified.
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.oa_meeting_list_item_layout, null);
		}
		// Even positions get list15 and odd ones get list14; for example, position 3 gives 3 % 2 =
		// 1 and so list14. It is set on every call because a recycled row may come from a position
		// of the other parity.
		convertView.findViewById(R.id.employ_list_item_lay).setBackgroundResource(
				position % 2 == 0 ? R.drawable.list15 : R.drawable.list14);
		((TextView) convertView.findViewById(R.id.employ_info_text)).setText(mList.get(position).getMobileFinanceTitle());
		((TextView) convertView.findViewById(R.id.employ_info_date)).setText(mList.get(position).getMobileFinanceTime());
		// A new listener is made on each call so it captures this row's position. The list is read
		// only when the row is tapped, so a list changed after binding yields whatever item is now
		// at that position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, FinanceDetailActivity.class);
				intent.putExtra("financeID", mList.get(position).getMobileFinanceId());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
}
