/*
 * Lists an array of strings as padded TextView rows, using the position as each item's id.
 */
package com.dravovia.mobileuniversity.mobileenroll.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 年份/省份选择框中的一行文字
 */
public class OptionsAdapter extends BaseAdapter {
	private Context mContext;
	private String[] mValues;

	public OptionsAdapter(Context context, String[] values) {
		mContext = context;
		mValues = values;
	}

	@Override
	public int getCount() {
		return mValues.length;
	}

	@Override
	public Object getItem(int position) {
		return mValues[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A given convertView is reused on the assumption that it is a TextView made here;
		// otherwise a new one is created.
		TextView tv = convertView == null ? new TextView(mContext) : (TextView) convertView;
		// The padding is in raw pixels, not dp, so it looks smaller on denser screens.
		tv.setPadding(30, 20, 30, 20);
		tv.setText(mValues[position]);
		return tv;
	}
}
