/*
 * Feeds a one-column list of project codes drawn from one of two lists, chosen by a boolean mode:
 * true shows the ProjectAccounting items and false the ProjectFund items. getCount, getItem and
 * getView all read the list that the current mode selects. setMode triggers notifyDataSetChanged,
 * so the list is rebuilt after a switch.
 */
package com.dravovia.mobileuniversity.scientific.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovia.mobileuniversity.scientific.model.ProjectAccounting;
import com.dravovia.mobileuniversity.scientific.model.ProjectFund;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.List;

public class ProjectAccountingLeftAdapter extends BaseORAdapter {

	private List<ProjectAccounting> accountingItems;
	private List<ProjectFund> fundItems;
	private Context mContext;
	/**
	 * Selects the data source. Only the list it points to is read, so the other mode's list is not
	 * touched until the mode changes.
	 */
	private boolean mode;

	class ViewHolder {
		// 项目编号
		TextView code;
	}

	public ProjectAccountingLeftAdapter(List<ProjectAccounting> accountingItems, 
			List<ProjectFund> fundItems, Context mContext, boolean mode) {
		super(mContext);
		this.accountingItems = accountingItems;
		this.fundItems = fundItems;
		this.mContext = mContext;
		setMode(mode);
	}

	@Override
	public int getCount() {
		return mode ? accountingItems.size() : fundItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mode ? accountingItems.get(position) : fundItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.scientfic_project_left_adapter_item, null);

			mViewHolder.code = (TextView) convertView
					.findViewById(R.id.textView_code);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		// Every row gets the same form01 background on its content_layout, unlike the striped rows
		// of the four-column adapter.
		convertView.findViewById(R.id.content_layout)
				.setBackgroundDrawable(getResources(mContext)
				.getDrawable(R.drawable.form01));

		// Both branches do the same thing on different item types: a null code becomes empty text,
		// and otherwise getXmbh is shown as is.
		if (mode) {
			ProjectAccounting item = accountingItems.get(position);
			mViewHolder.code.setText(item.getXmbh() == null ? "" : item
					.getXmbh());
		} else {
			ProjectFund item = fundItems.get(position);
			mViewHolder.code.setText(item.getXmbh() == null ? "" : item
					.getXmbh());
		}

		return convertView;
	}

	public boolean isMode() {
		return mode;
	}

	/**
	 * Calling this with the current value still notifies, which makes the attached list rebind its
	 * rows.
	 */
	public void setMode(boolean mode) {
		this.mode = mode;
		notifyDataSetChanged();
	}

}
