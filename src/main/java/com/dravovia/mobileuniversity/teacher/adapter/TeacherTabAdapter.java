package com.dravovia.mobileuniversity.teacher.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dravovia.mobileuniversity.common.ColumnUtil;

import java.util.ArrayList;

/**
 * Pager over the teacher homepage's tab views. Page i is titled with the name of column
 * "ZY(i+1)" (推荐, 修改, 学院, 学科), which the TabLayout shows.
 */
public class TeacherTabAdapter extends PagerAdapter {
	private Context mContext;
	private ArrayList<View> mViews;

	public TeacherTabAdapter(Context context, ArrayList<View> views) {
		mContext = context;
		mViews = views;
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return ColumnUtil.getInstance(mContext).getSubColumnEnity("ZY" + (position + 1)).getColumnName();
	}
}
