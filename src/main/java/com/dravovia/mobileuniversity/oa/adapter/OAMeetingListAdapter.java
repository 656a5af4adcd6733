/*
 * Backs a list of weekly meeting summaries held in a MeetingBean list, with one row per entry.
 * getView reuses rows through a ViewHolder, fills each row with the time and title, and shades
 * rows alternately. Tapping a row opens OAFragmentActivity with that week's start date, end date
 * and week number.
 */
package com.dravovia.mobileuniversity.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.oa.OAFragmentActivity;
import com.dravovia.mobileuniversity.oa.model.MeetingBean;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

public class OAMeetingListAdapter extends BaseORAdapter {

	/**
	 * Kept by reference, not copied, so getCount and getView always read the list's current
	 * contents.
	 */
	private ArrayList<MeetingBean> mList;
	private Context mContext;
	private LayoutInflater mInflater;
	private Resources mRes;

	public OAMeetingListAdapter(Context context, ArrayList<MeetingBean> list) {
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

		// A new row is inflated only when there is no recycled view. Otherwise the holder stored
		// in the view's tag is reused, which avoids repeated findViewById calls.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.oa_list_item_layout, null);
			holder = new ViewHolder();
			holder.mItemRootLay = (LinearLayout) convertView
					.findViewById(R.id.employ_list_item_lay);
			holder.mEmployInfoText = (TextView) convertView
					.findViewById(R.id.employ_info_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The background is set on every bind because a recycled row keeps its old one. For
		// example, position 0 gets list15 and position 1 gets list14.
		if (position % 2 == 0) {
			holder.mItemRootLay.setBackgroundResource(R.drawable.list15);
		} else {
			holder.mItemRootLay.setBackgroundResource(R.drawable.list14);
		}
		// The row text is getSj and getHymc joined by a single space.
		holder.mEmployInfoText.setText(mList.get(position).getSj() + " "
				+ mList.get(position).getHymc());
		// A week opens its meetings: OAFragmentActivity hosts MeetingSubFragment for "meetingsublist".
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, OAFragmentActivity.class);
				intent.putExtra("from", "meetingsublist");
				// Extras are read from mList at click time using the captured position, so they
				// reflect whatever entry is at that index then.
				intent.putExtra("st", mList.get(position).getKsrq());
				intent.putExtra("et", mList.get(position).getJsrq());
				intent.putExtra("week", mList.get(position).getZhou());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		LinearLayout mItemRootLay;
		TextView mEmployInfoText;
	}

	private String formatData(String oldDate) {
		String date[] = oldDate.split("-");
		String year = "";
		String month = "";
		String day = "";
		year = date[0] + "年";
		if (String.valueOf(date[1].charAt(0)).equals("0")) {
			date[1].replaceFirst("0", "");
			month = date[1] + "月";
		}
		if (String.valueOf(date[2].charAt(0)).equals("0")) {
			date[2].replaceFirst("0", "");
			day = date[2] + "日";
		}
		String newDate = year + month + day;
		return newDate;
	}
}
