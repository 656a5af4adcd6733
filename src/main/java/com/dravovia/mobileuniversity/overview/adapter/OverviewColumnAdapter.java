/*
 * Shows ProfessorBean categories as rows built from the overview_plain_text layout. The root of
 * that layout must be a TextView, because getView casts it. Each bind sets the list03 background,
 * the category name and a click listener. The listener reads the list at click time, so the list
 * must not shrink while rows are on screen.
 */
package com.dravovia.mobileuniversity.overview.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovia.mobileuniversity.overview.TeacherListActivity;
import com.dravovia.mobileuniversity.overview.model.ProfessorBean;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.List;

/**
 * Lists famous-teacher categories as plain text rows; tapping one opens TeacherListActivity with
 * the category code as "bean_code" and its name as title.
 */
public class OverviewColumnAdapter extends BaseORAdapter {
	private Context mContext;
	private List<ProfessorBean> mList;

	public OverviewColumnAdapter(Context context, List<ProfessorBean> list) {
		super(context);
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.overview_plain_text, null);
		}
		TextView tv = (TextView) convertView;
		tv.setBackgroundDrawable(getResources(mContext).getDrawable(R.drawable.list03));
		tv.setText(mList.get(position).getProfessorTypeName());
		// The listener is replaced on every bind so that a recycled row opens the category at its
		// current position.
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, TeacherListActivity.class);
				// The title goes under "Content-Title" and the code under "bean_code";
				// TeacherListActivity has to read these exact keys.
				intent.putExtra("Content-Title", mList.get(position).getProfessorTypeName());
				intent.putExtra("bean_code", mList.get(position).getProfessorTypeCode());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
}
