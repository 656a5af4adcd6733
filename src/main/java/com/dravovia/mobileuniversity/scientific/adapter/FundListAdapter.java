/*
 * Shows each income record as a row in the shared award-row layout, with the paying unit in the
 * title slot and the voucher date in the date slot. Every call reads the list passed to the
 * constructor, so the adapter holds no copy of its own.
 */
package com.dravovia.mobileuniversity.scientific.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovia.mobileuniversity.scientific.model.FundItem;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.List;

/**
 * Lists research income by paying unit (lkdw) and voucher date (pzrq).
 */
public class FundListAdapter extends BaseORAdapter {

	private List<FundItem> items;
	private Context mContext;

	public FundListAdapter(List<FundItem> items, Context mContext) {
		super(mContext);
		this.items = items;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.scientfic_award_adapter_item, null);
		}
		// The voucher date is shown exactly as received, with no parsing or formatting.
		FundItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.title_textView)).setText(item.getLkdw());
		((TextView) convertView.findViewById(R.id.date_textView)).setText(item.getPzrq());
		return convertView;
	}

}
