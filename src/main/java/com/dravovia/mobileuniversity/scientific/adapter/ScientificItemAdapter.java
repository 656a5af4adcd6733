/*
 * Builds grid cells for the subscribed research sub-columns. For each item, its subscribe code is
 * looked up in ColumnUtil's sub-column table, and the entry found supplies the cell's icon and
 * label.
 */
package com.dravovia.mobileuniversity.scientific.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.ColumnEntity;
import com.dravovia.mobileuniversity.common.ColumnUtil;
import com.dravovia.mobileuniversity.scientific.model.ScientificItem;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.List;

/**
 * Grid cells of the KY0 screen: the sub-column's icon and name from ColumnUtil's sub table.
 */
public class ScientificItemAdapter extends BaseORAdapter {

	private List<ScientificItem> items;
	private Context mContext;

	public ScientificItemAdapter(List<ScientificItem> items, Context mContext) {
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
			// Inflated only when no recycled cell is given; the menu layout supplies the
			// menu_image and tv_name views that are filled below.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.scientfic_menu_adapter_item, null);
		}
		// Every code must have an entry in the sub-column table, because the returned entity's
		// icon id and name are read straight away; the lookup runs again on every getView call.
		ColumnEntity entity = ColumnUtil.getInstance(mContext).getSubColumnEnity(items.get(position).getSubscribeCode());
		((ImageView) convertView.findViewById(R.id.menu_image)).setImageDrawable(
				getResources(mContext).getDrawable(entity.getIconId()));
		((TextView) convertView.findViewById(R.id.tv_name)).setText(entity.getColumnName());
		return convertView;
	}

}
