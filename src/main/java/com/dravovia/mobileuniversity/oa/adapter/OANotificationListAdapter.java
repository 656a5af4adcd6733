/*
 * Binds a list of OABean notices to list rows. Each row shows getGgzt as its text and getGgfbsj as
 * its date, and rows alternate between two backgrounds. Tapping a row starts OADetailActivity with
 * that notice's procid. The adapter keeps the caller's list itself rather than a copy, so the
 * caller's changes show once the list view is refreshed.
 */
package com.dravovia.mobileuniversity.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovia.mobileuniversity.oa.OADetailActivity;
import com.dravovia.mobileuniversity.oa.model.OABean;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

/**
 * 通知公告列表: 标题和发布时间, 点击打开公告详情
 */
public class OANotificationListAdapter extends BaseORAdapter {
	private ArrayList<OABean> mList;
	private Context mContext;

	public OANotificationListAdapter(Context context, ArrayList<OABean> list) {
		super(context);
		mContext = context;
		mList = list;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.oa_meeting_list_item_layout, null);
		}
		// The background is set on every bind because a recycled row may still carry the other
		// one. Even positions get list15 and odd positions get list14.
		convertView.findViewById(R.id.employ_list_item_lay).setBackgroundResource(
				position % 2 == 0 ? R.drawable.list15 : R.drawable.list14);
		((TextView) convertView.findViewById(R.id.employ_info_text)).setText(mList.get(position).getGgzt());
		((TextView) convertView.findViewById(R.id.employ_info_date)).setText(mList.get(position).getGgfbsj());
		// A new listener is set on each bind so that a recycled row opens the notice at its
		// current position, not the one it was first inflated for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, OADetailActivity.class);
				// The source tag goes in "from" and the procid in "OAID"; the detail screen has to
				// read these exact keys.
				intent.putExtra("from", "notification");
				intent.putExtra("OAID", mList.get(position).getProcid());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
}
