/*
 * Shows one row per CollegeBean, labelled with its college name, using the search item layout.
 * Each row keeps its views in a ViewHolder stored in its tag. getCount, getItem and getView all
 * read the constructor's list directly, without a copy. Tapping a row opens TeacherCheckActivity
 * with extra "kind" set to "college" and extra "college" set to that row's name.
 */
package com.dravovia.mobileuniversity.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.teacher.TeacherCheckActivity;
import com.dravovia.mobileuniversity.teacher.model.CollegeBean;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

public class TeacherDepartmentAdapter extends BaseORAdapter {

	public static final int SEARCH_BY_DEPARTMENT = 0;
	public static final int SEARCH_BY_MAJOR = 1;

	private Context mContext;
	private LayoutInflater mInflater;
	private Resources mRes;
	private ArrayList<CollegeBean> mList;

	public TeacherDepartmentAdapter(Context context,
			ArrayList<CollegeBean> list) {
		super(context);
		mContext = context;
		mList = list;
		mInflater = LayoutInflater.from(context);
		mRes = getResources(context);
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
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row is inflated and has its views looked up; a recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.teacher_searcht_list_item,
					null);
			holder.mSearchLayout = (RelativeLayout) convertView
					.findViewById(R.id.search_layout);
			holder.mIcon = (ImageView) convertView.findViewById(R.id.icon_img);
			holder.mKindName = (TextView) convertView
					.findViewById(R.id.kind_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Background and icon are reapplied on every bind, so new and recycled rows look the same.
		holder.mSearchLayout.setBackgroundDrawable(mRes
				.getDrawable(R.drawable.list03));
		holder.mIcon.setBackgroundDrawable(mRes
				.getDrawable(R.drawable.jszy_list_icon));
		holder.mKindName.setText(mList.get(position).getCollege());
		holder.mSearchLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The "kind" extra tells the target screen which of its two keys to read; the
				// major adapter sends "major" in the same way.
				Intent mIntent = new Intent(mContext, TeacherCheckActivity.class);
				mIntent.putExtra("kind", "college");
				mIntent.putExtra("college", mList.get(position).getCollege());
				mContext.startActivity(mIntent);
			}
		});

		return convertView;
	}

	/**
	 * Caches a row's child views so findViewById runs only when the row is first inflated.
	 */
	public class ViewHolder {
		RelativeLayout mSearchLayout;
		ImageView mIcon;
		TextView mKindName;
	}
}
