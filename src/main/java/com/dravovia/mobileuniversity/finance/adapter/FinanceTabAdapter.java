/*
 * Pages a fixed list of prebuilt views. Each page attaches its view to the pager container, and
 * destroying a page only detaches it, so the views keep their state between visits. The Context
 * argument is not kept.
 */
package com.dravovia.mobileuniversity.finance.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 移动财务的三个标签页 (财务信息, 工资查询, 学校来款)
 */
public class FinanceTabAdapter extends PagerAdapter {
	private ArrayList<View> mViews;

	public FinanceTabAdapter(Context context, ArrayList<View> views) {
		mViews = views;
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(mViews.get(position));
		return mViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key is the view itself, as instantiateItem returns it.
		return view == object;
	}
}
