/*
 * Lists YuanshiDetailBean entries as single text rows whose bullet icon depends on mType, and
 * opens TeacherListActivity for the tapped row. mType is fixed at construction and passed on as
 * the "type" extra, so one adapter instance serves one tutor category; each entry's name and id
 * become the next screen's "Content-Title" and "code".
 */
package com.dravovia.mobileuniversity.overview.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovia.mobileuniversity.overview.TeacherListActivity;
import com.dravovia.mobileuniversity.overview.model.YuanshiDetailBean;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.List;

public class OverviewColumnPhDAdapter extends BaseORAdapter {
	private Context mContext;
	private List<YuanshiDetailBean> mList;
	private int mType;

	public OverviewColumnPhDAdapter(Context context, List<YuanshiDetailBean> list, int type) {
		super(context);
		mContext = context;
		mList = list;
		mType = type;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The root of overview_plain_text is cast straight to TextView below, so that layout's
			// root must be a TextView.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.overview_plain_text, null);
		}

		TextView tv = (TextView) convertView;
		// Background and bullet are set on every bind, not only on inflate, because a recycled row
		// keeps whatever state it last had.
		Drawable drawable = getResources(mContext).getDrawable(R.drawable.list03);
		tv.setBackgroundDrawable(drawable);
		// 设置TextView的项目符号
		if (mType == 0) {// 博士生导师的项目符号
			// Any mType other than 0 falls to icon11; e.g. both 1 and 2 show the second bullet.
			tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon10, 0, 0, 0);
		} else { // 硕士生导师的项目符号
			tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon11, 0, 0, 0);
		}

		tv.setText(mList.get(position).getName());

		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, TeacherListActivity.class);
				intent.putExtra("type", mType);
				intent.putExtra("Content-Title", mList.get(position).getName());
				intent.putExtra("code", mList.get(position).getId());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
}
