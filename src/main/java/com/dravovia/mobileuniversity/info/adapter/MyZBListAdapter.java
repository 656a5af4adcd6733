/*
 * Binds a list of ZBListInfo records to list rows, each showing a title and either its publish
 * date or a fixed label, on alternating backgrounds. getView inflates a row once and keeps its
 * child views in a ViewHolder stored as the row's tag, then reuses them when the list recycles the
 * row. A tap on a row starts InfoDetailFragmentActivity with that record's id. The adapter holds
 * the list it was given, so the list's current size and order drive every method.
 */
package com.dravovia.mobileuniversity.info.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.info.InfoDetailFragmentActivity;
import com.dravovia.mobileuniversity.info.model.ZBListInfo;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyZBListAdapter extends BaseORAdapter {

	private ArrayList<ZBListInfo> mList;
	private Context mContext;
	private LayoutInflater mInflater;
	private Resources mRes;
	/**
	 * Set once, in the constructor. Every row compares against this instant, so it does not move
	 * forward while the adapter lives.
	 */
	private Date today;
	private SimpleDateFormat sdf;

	public MyZBListAdapter(Context context, ArrayList<ZBListInfo> list) {
		super(context);
		mContext = context;
		mList = list;
		mRes = getResources(context);
		mInflater = LayoutInflater.from(context);
		today = new Date(System.currentTimeMillis());
		sdf = new SimpleDateFormat("yyyy-MM-dd");
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so an id stays tied to a record only while the list
		// keeps its order.
		return arg0;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(final int position, View converView, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if (converView == null) {
			converView = mInflater.inflate(R.layout.enroll_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mItemRootLay = (RelativeLayout) converView
					.findViewById(R.id.employ_list_item_lay);
			viewHolder.mEmployInfoText = (TextView) converView
					.findViewById(R.id.employ_info_text);
			viewHolder.mDateText = (TextView) converView
					.findViewById(R.id.employ_info_date);
			viewHolder.mDateImg = (ImageView) converView
					.findViewById(R.id.date_lable);
			converView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) converView.getTag();
		}
		// Even positions get list15 and odd positions get list14. The background is set on every
		// bind because a recycled row keeps its old one.
		if (position % 2 == 0) {
			viewHolder.mItemRootLay
					.setBackgroundDrawable(mRes.getDrawable(R.drawable.list15));
		} else {
			viewHolder.mItemRootLay
					.setBackgroundDrawable(mRes.getDrawable(R.drawable.list14));
		}
		viewHolder.mEmployInfoText.setText(mList.get(position)
				.getBiddingTitle());
		if (String.valueOf(mList.get(position).getBiddingPublishTime()) != null) {
			Date date = new Date(mList.get(position).getBiddingPublishTime());
			// Date.after is strict. A publish time equal to or earlier than the adapter's creation
			// instant shows the label; one millisecond later shows the date as yyyy-MM-dd.
			boolean after = date.after(today);
			if (after) {
				String dateStr = sdf.format(date);
				viewHolder.mDateText.setText(dateStr);
			} else {
				viewHolder.mDateText.setText("已截止");
			}
		}
		// The listener is replaced on each bind so the captured position matches the row's current
		// item. The record is looked up when the row is clicked, so list changes made after
		// binding are seen.
		converView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent mIntent = new Intent();
				mIntent.setClass(mContext, InfoDetailFragmentActivity.class);
				mIntent.putExtra("ENTRY", "ZX4");
				mIntent.putExtra("DETAIL_ID", mList.get(position)
						.getBiddingId());
				mContext.startActivity(mIntent);
			}
		});
		return converView;
	}

	class ViewHolder {
		RelativeLayout mItemRootLay;
		ImageView mDateImg;
		TextView mEmployInfoText;
		TextView mDateText;
	}
}
