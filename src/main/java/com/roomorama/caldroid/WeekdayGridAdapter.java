/*
 * Turns a list of weekday labels into grid cells of inflated TextViews, reusing the recycled view
 * when one is passed in. Positions 0 and 6 get a different text color from the rest.
 */
package com.roomorama.caldroid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.List;

/**
 * Grid adapter for weekdays shown on top of the calendar
 * 
 */
public class WeekdayGridAdapter extends BaseORAdapter {

	private Context mContext;
	private List<String> mStringList;

	public WeekdayGridAdapter(Context context, List<String> datetimeList) {
		super(context);
		this.mContext = context;
		this.mStringList = datetimeList;
	}

	@Override
	public int getCount() {
		return mStringList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv;
		if (convertView == null) {
			// The layout is inflated with a null parent, so its root view is used as it is and
			// must be a TextView for the cast to succeed.
			tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.text_item, null);
		} else {
			tv = (TextView) convertView;
		}
		tv.setText(mStringList.get(position));
		// Only positions 0 and 6 are colored orange. Every other position, including any past 6,
		// gets the week_dark color.
		if (position == 0 || position == 6) {
			tv.setTextColor(mContext.getResources().getColor(R.color.orange));
		} else {
			tv.setTextColor(mContext.getResources().getColor(R.color.week_dark));
		}
		return tv;
	}
}
