/*
 * Binds each AwardItem to a row showing its name and time next to two fixed icons. getView
 * inflates a row only when no recycled view is passed in and keeps the title, date and both icons
 * in a ViewHolder tagged on the row. It then sets the background, icons and texts on each call.
 * getItem returns the list element, and getItemId reuses the position as the id.
 */
package com.dravovia.mobileuniversity.scientific.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.scientific.model.AwardItem;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.List;

public class AwardListAdapter extends BaseORAdapter {

	private List<AwardItem> items;
	private Context mContext;
	class ViewHolder {
		TextView title;
		TextView date;
		ImageView icon01;
		ImageView icon02;
	}

	/**
	 * The list comes before the context here, the reverse of the finance adapters' constructors,
	 * and it is kept as the reference passed in.
	 */
	public AwardListAdapter(List<AwardItem> items, Context mContext) {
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
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.scientfic_award_adapter_item, null);

			mViewHolder.title = (TextView) convertView
					.findViewById(R.id.title_textView);
			mViewHolder.date = (TextView) convertView
					.findViewById(R.id.date_textView);
			mViewHolder.icon01 = (ImageView) convertView
					.findViewById(R.id.imageView);
			mViewHolder.icon02 = (ImageView) convertView
					.findViewById(R.id.imageView2);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		// The background goes on the inner content_layout rather than on the row. Every row gets
		// the same list18 drawable, so there is no striping.
		convertView.findViewById(R.id.content_layout)
				.setBackgroundDrawable(getResources(mContext)
				.getDrawable(R.drawable.list18));
		mViewHolder.icon01.setImageDrawable(getResources(mContext)
				.getDrawable(R.drawable.icon_03));
		mViewHolder.icon02.setImageDrawable(getResources(mContext)
				.getDrawable(R.drawable.icon_04));

		AwardItem item = items.get(position);

		// A null name or time is shown as empty text, so a reused row never keeps the previous
		// item's value in these fields.
		mViewHolder.title
				.setText(item.getAchievementInfoName() == null ? "" : item
						.getAchievementInfoName());
		mViewHolder.date
				.setText(item.getAchievementInfoTime() == null ? "" : item
						.getAchievementInfoTime());

		return convertView;
	}

}
