/*
 * Feeds a list view with announcements, one row each, filling each row's title and date text views
 * from the item at that position and reusing a recycled row when one is offered. Count and item
 * lookups go straight to the list given to the constructor, so that list must not be null.
 */
package com.dravovia.mobileuniversity.scientific.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovia.mobileuniversity.scientific.model.AnnouncementItem;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Lists announcements by title and date (yyyy-MM-dd of notificationTime).
 */
public class AnnouncementListAdapter extends BaseORAdapter {

	private List<AnnouncementItem> items;
	private Context mContext;

	public AnnouncementListAdapter(List<AnnouncementItem> items, Context mContext) {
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
		// The date shows notificationTime as a day in the device's time zone; for example a time
		// of 0 shows as 1970-01-01 in a UTC zone.
		AnnouncementItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.title_textView)).setText(item.getNotificationTitle());
		((TextView) convertView.findViewById(R.id.date_textView)).setText(
				new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.getNotificationTime())));
		return convertView;
	}

}
