/*
 * Lists work guides in the shared award-row layout: each row's title slot gets the guide title and
 * its date slot the guide time string unchanged. Count and item lookups read straight from the
 * list passed to the constructor.
 */
package com.dravovia.mobileuniversity.scientific.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovia.mobileuniversity.scientific.model.WorkFingerPostItem;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.List;

/**
 * Lists work guides by title and time.
 */
public class WorkFingerpostListAdapter extends BaseORAdapter {

	private List<WorkFingerPostItem> items;
	private Context mContext;

	public WorkFingerpostListAdapter(List<WorkFingerPostItem> items, Context mContext) {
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
		// Position indexes the list directly, so it must lie between 0 and getCount() minus one.
		WorkFingerPostItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.title_textView)).setText(item.getGuideTitle());
		((TextView) convertView.findViewById(R.id.date_textView)).setText(item.getGuideTime());
		return convertView;
	}

}
