/*
 * Builds the four-column rows for the same two data sources as ProjectAccountingLeftAdapter,
 * chosen by the same boolean mode. Rows alternate two backgrounds by position, carry a shadow
 * separator image, and fill the columns from the item's getters. Some of those values pass through
 * formatAmount. getView must create the NumberFormat before any formatAmount call, because
 * formatAmount reads the field it sets. setMode notifies observers, so a mode switch rebuilds the
 * rows.
 */
package com.dravovia.mobileuniversity.scientific.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.scientific.model.ProjectAccounting;
import com.dravovia.mobileuniversity.scientific.model.ProjectFund;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.text.NumberFormat;
import java.util.List;

public class ProjectAccountingRightAdapter extends BaseORAdapter {

	private List<ProjectAccounting> accountingItems;
	private List<ProjectFund> fundItems;
	private Context mContext;
	private boolean mode;
	/**
	 * This field is given a fresh NumberFormat.getInstance() in every getView call and is read
	 * only by formatAmount. It therefore follows the default locale current at the time of each
	 * bind.
	 */
	private NumberFormat mNumberFormat;

	class ViewHolder {
		// 项目名称
		TextView column_1;
		TextView column_2;
		TextView column_3;
		TextView column_4;
		ImageView separater;
	}

	public ProjectAccountingRightAdapter(List<ProjectAccounting> accountingItems,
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
					R.layout.scientfic_project_right_adapter_item, null);

			mViewHolder.column_1 = (TextView) convertView
					.findViewById(R.id.column_1_textView);
			mViewHolder.column_2 = (TextView) convertView
					.findViewById(R.id.column_2_textView);
			mViewHolder.column_3 = (TextView) convertView
					.findViewById(R.id.column_3_textView);
			mViewHolder.column_4 = (TextView) convertView
					.findViewById(R.id.column_4_textView);
			mViewHolder.separater=(ImageView)convertView.findViewById(R.id.separater);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		// Even positions use form03_02 and odd positions form03. Position 2 gives 0 and the first
		// drawable; position 5 gives 1 and the second.
		if ((position % 2) == 0) {
			convertView.setBackgroundDrawable(getResources(mContext)
					.getDrawable(R.drawable.form03_02));
		} else {
			convertView.setBackgroundDrawable(getResources(mContext)
					.getDrawable(R.drawable.form03));
		}
		mViewHolder.separater.setImageDrawable(getResources(mContext).getDrawable(R.drawable.form_titlebar02_shadow));

		mNumberFormat = NumberFormat.getInstance();

		// In accounting mode, Htjf and Dqye go through formatAmount while Jfkh is shown raw. In
		// fund mode, only Htje is formatted, and Rlsj and Bcxmdkje are shown raw.
		if (mode) {

			ProjectAccounting item = accountingItems.get(position);
			mViewHolder.column_1.setText(item.getXmmc() == null ? "" : item.getXmmc());
			mViewHolder.column_2.setText(item.getJfkh() == null ? "" : item.getJfkh());
			// Only null is turned into empty text. An empty or non-numeric string is shown
			// exactly as it arrives.
			mViewHolder.column_3.setText(item.getHtjf() == null ? ""
					: formatAmount(item.getHtjf()));
			mViewHolder.column_4.setText(item.getDqye() == null ? ""
					: formatAmount(item.getDqye()));

		} else {

			ProjectFund item = fundItems.get(position);
			mViewHolder.column_1.setText(item.getXmmc() == null ? "" : item.getXmmc());
			mViewHolder.column_2.setText(item.getRlsj() == null ? "" : item.getRlsj());
			mViewHolder.column_3.setText(item.getBcxmdkje() == null ? "" : item.getBcxmdkje());
			mViewHolder.column_4.setText(item.getHtje() == null ? ""
					: formatAmount(item.getHtje()));
		}

		return convertView;
	}

	/**
	 * Parses the text as a double and reformats it, returning the input when parsing fails. With
	 * an English default locale, "1234567.891" becomes "1,234,567.891", and "0.12345" becomes
	 * "0.123" because the default instance keeps at most three fraction digits. "abc" throws
	 * NumberFormatException and comes back unchanged. parseDouble also drops leading and trailing
	 * whitespace, so " 12 " shows as "12".
	 */
	private String formatAmount(String value) {
		try {
			return mNumberFormat.format(Double.parseDouble(value));
		} catch (NumberFormatException e) {
			return value;
		}
	}

	public boolean isMode() {
		return mode;
	}

	public void setMode(boolean mode) {
		this.mode = mode;
		notifyDataSetChanged();
	}

}
