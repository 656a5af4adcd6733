/*
 * Backs the list of meetings within one week, with one row per MeetingBean. getView reuses rows
 * through a ViewHolder, shows the meeting title, a time icon and a cleaned-up time, and shades
 * rows alternately. Tapping a row starts OADetailActivity with "from" set to "meeting", passing
 * the meeting's time, title, attendees, host, place and organising unit as extras.
 */
package com.dravovia.mobileuniversity.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.oa.OADetailActivity;
import com.dravovia.mobileuniversity.oa.model.MeetingBean;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OAMeetingSubListAdapter extends BaseORAdapter {
	private ArrayList<MeetingBean> mList;
	private Context mContext;
	private LayoutInflater mInflater;
	private Resources mRes;

	public OAMeetingSubListAdapter(Context context, ArrayList<MeetingBean> list) {
		super(context);
		mContext = context;
		mList = list;
		mRes = getResources(context);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row is inflated and its four views cached in a holder on the tag. Recycled rows
		// reuse that holder.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.oa_meeting_list_item_layout, null);
			holder = new ViewHolder();
			holder.mItemRootLay = (LinearLayout) convertView
					.findViewById(R.id.employ_list_item_lay);
			holder.mEmployInfoText = (TextView) convertView
					.findViewById(R.id.employ_info_text);
			holder.mDateImg = (ImageView) convertView
					.findViewById(R.id.date_lable);
			holder.mDateText = (TextView) convertView
					.findViewById(R.id.employ_info_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Alternating shading is set on every bind so recycled rows do not keep the previous
		// background: even positions get list15 and odd positions get list14.
		if (position % 2 == 0) {
			holder.mItemRootLay
					.setBackgroundDrawable(mRes.getDrawable(R.drawable.list15));
		} else {
			holder.mItemRootLay
					.setBackgroundDrawable(mRes.getDrawable(R.drawable.list14));
		}

		// An empty or null title clears the text so a recycled row does not show an old title.
		if (!TextUtils.isEmpty(mList.get(position).getHymc())) {
			holder.mEmployInfoText.setText(mList.get(position).getHymc());
		} else {
			holder.mEmployInfoText.setText(null);
		}

		// Every row gets the same time icon.
		holder.mDateImg.setImageDrawable(mRes
				.getDrawable(R.drawable.icon_metting_time));
		// The time shows only if it contains both parentheses, which are then stripped: "Mon
		// (09:00)" becomes "Mon 09:00". A time with no parentheses leaves time as "" and so shows
		// blank.
		if (!TextUtils.isEmpty(mList.get(position).getSj())) {
			String time = "";
			if (mList.get(position).getSj().contains("(")
					&& mList.get(position).getSj().contains(")")) {
				time = mList.get(position).getSj().replace("(", "")
						.replace(")", "");
			}
			holder.mDateText.setText(time);
		} else {
			holder.mDateText.setText(null);
		}

		// Each extra key matches a getter on the bean. "from" tells OADetailActivity which kind of
		// detail to show.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("MeetingTime", mList.get(position).getSj());
				intent.putExtra("MeetingTitle", mList.get(position).getHymc());
				intent.putExtra("MeetingMember", mList.get(position).getCjry());
				intent.putExtra("MeetingHost", mList.get(position).getZcr());
				intent.putExtra("MeetingAddress", mList.get(position).getDd());
				intent.putExtra("MeetingUnit", mList.get(position).getCbdw());
				intent.putExtra("from", "meeting");
				intent.setClass(mContext, OADetailActivity.class);
				mContext.startActivity(intent);
			}
		});
		return convertView;
		
	}

	class ViewHolder {
		LinearLayout mItemRootLay;
		TextView mEmployInfoText;
		ImageView mDateImg;
		TextView mDateText;
	}

	/**
	 * Parses a yyyy-MM-dd string. On a ParseException it prints the stack trace and returns null.
	 */
	private Date string2Date(String date) {
		SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
		Date time = null;
		try {
			time = formatDate.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}
}
