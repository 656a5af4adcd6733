/*
 * Shows a list of RecommendBean entries in rows built from the teacher main item layout. Each row
 * keeps its child views in a ViewHolder stored in the row's tag, so they can be reused. The
 * adapter keeps a reference to the caller's list rather than a copy. getCount and getItem read
 * that list directly, so it must not be null. Each row gets a background and an update icon beside
 * the date text, and tapping it opens TeacherPersonalPage with no extras.
 */
package com.dravovia.mobileuniversity.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.teacher.TeacherPersonalPage;
import com.dravovia.mobileuniversity.teacher.model.RecommendBean;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

public class TeacherCheckAdapter extends BaseORAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private Resources mRes;
	/**
	 * Held by reference, so a null list makes getCount throw a NullPointerException.
	 */
	private ArrayList<RecommendBean> mList;

	public TeacherCheckAdapter(Context context, ArrayList<RecommendBean> list) {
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
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available. A new row is inflated and its
		// child views are looked up once; recycled rows get the holder back from their tag
		// instead.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with no parent means the item root's layout attributes are not resolved
			// against the list.
			convertView = mInflater.inflate(R.layout.teacher_main_list_item,
					null);
			holder.mRootLayout = (RelativeLayout) convertView
					.findViewById(R.id.teacher_main_layout);
			holder.mHeadImg = (ImageView) convertView
					.findViewById(R.id.head_img);
			holder.mData = (TextView) convertView.findViewById(R.id.date_text);
			holder.mDepartment = (TextView) convertView
					.findViewById(R.id.xueyuan_text);
			holder.mMajor = (TextView) convertView.findViewById(R.id.xueke_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The background is set on every bind, so new and recycled rows look the same.
		holder.mRootLayout.setBackgroundDrawable(mRes
				.getDrawable(R.drawable.list04));
		Drawable mDrawable = mRes.getDrawable(R.drawable.icon_update);
		// setCompoundDrawables draws nothing unless bounds are set, so the icon is first sized to
		// its own minimum width and height.
		mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(),
				mDrawable.getMinimumHeight());
		holder.mData.setCompoundDrawables(mDrawable, null, null, null);
		// A new listener is attached on each bind and replaces the one left from the row's earlier
		// position.
		holder.mRootLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent();
				mIntent.setClass(mContext, TeacherPersonalPage.class);
				mContext.startActivity(mIntent);
			}
		});
		return convertView;
	}

	/**
	 * Caches a row's child views so findViewById runs only when the row is first inflated.
	 */
	public class ViewHolder {
		RelativeLayout mRootLayout;
		ImageView mHeadImg;
		TextView mData;
		TextView mDepartment;
		TextView mMajor;
	}

	public class SearchViewHolder {
		LinearLayout mSearchLayout;
		EditText mSearchText;
	}
}
