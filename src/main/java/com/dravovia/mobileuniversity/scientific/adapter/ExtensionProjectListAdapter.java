/*
 * Turns extension projects into list rows in the shared award-row layout, putting the project
 * title in the title slot and the project's step, not a date, in the date slot. Counts and items
 * come straight from the list given at construction.
 */
package com.dravovia.mobileuniversity.scientific.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovia.mobileuniversity.scientific.model.ExtensionProjectItem;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.List;

/**
 * Lists extension projects by title (projectInfoTille) and step.
 */
public class ExtensionProjectListAdapter extends BaseORAdapter {

	private List<ExtensionProjectItem> items;
	private Context mContext;

	public ExtensionProjectListAdapter(List<ExtensionProjectItem> items, Context mContext) {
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
			// A row is inflated only when no recycled view is offered; a recycled row keeps its
			// views and just gets new text.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.scientfic_award_adapter_item, null);
		}
		ExtensionProjectItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.title_textView)).setText(item.getProjectInfoTille());
		((TextView) convertView.findViewById(R.id.date_textView)).setText(item.getProjectInfoStep());
		return convertView;
	}

}
