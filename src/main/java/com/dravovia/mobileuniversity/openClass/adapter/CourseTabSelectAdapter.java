/*
 * Keeps a TabHost, a ViewPager and a RadioGroup on the same page. The constructor makes this
 * object the pager's adapter and the listener for both tab changes and page changes. addTab
 * records each tab's fragment class and arguments in order, so the tab index, the page index and
 * the radio child index must line up. Choosing a tab moves the pager to the same index. Swiping
 * the pager selects the matching tab and checks the radio button at the same position.
 */
package com.dravovia.mobileuniversity.openClass.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * 公开课四个标签页: TabHost 只记录当前标签, 页面由 ViewPager 显示, 翻页时勾选 RadioGroup 中对应的按钮.
 */
public class CourseTabSelectAdapter extends FragmentPagerAdapter implements TabHost.OnTabChangeListener,
		ViewPager.OnPageChangeListener {
	private final Context mContext;
	private final TabHost mTabHost;
	private final ViewPager mViewPager;
	private final RadioGroup mRadioGroup;
	private final ArrayList<Class<?>> mClasses = new ArrayList<Class<?>>();
	private final ArrayList<Bundle> mArgs = new ArrayList<Bundle>();

	public CourseTabSelectAdapter(FragmentActivity activity, TabHost tabHost, ViewPager pager, RadioGroup radioGroup) {
		super(activity.getSupportFragmentManager());
		mContext = activity;
		mTabHost = tabHost;
		mViewPager = pager;
		mRadioGroup = radioGroup;
		mTabHost.setOnTabChangedListener(this);
		mViewPager.setAdapter(this);
		mViewPager.setOnPageChangeListener(this);
	}

	public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
		// Each tab's content is an empty zero-size view, because the pager, not the TabHost, shows
		// the page.
		tabSpec.setContent(new TabHost.TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				View v = new View(mContext);
				v.setMinimumWidth(0);
				v.setMinimumHeight(0);
				return v;
			}
		});
		// The class and its arguments are appended before mTabHost.addTab, so getCount and getItem
		// already cover the new position when the TabHost reacts to the added tab.
		mClasses.add(clss);
		mArgs.add(args);
		mTabHost.addTab(tabSpec);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mClasses.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Builds a new fragment from the stored class name and arguments. FragmentPagerAdapter
		// calls this only when it holds no fragment for that position yet.
		return Fragment.instantiate(mContext, mClasses.get(position).getName(), mArgs.get(position));
	}

	@Override
	public void onTabChanged(String tabId) {
		// The current tab index is used rather than tabId, so tab tags never need to match
		// anything.
		mViewPager.setCurrentItem(mTabHost.getCurrentTab());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		mTabHost.setCurrentTab(position);
		// getChildAt(position) expects the group's children to be the radio buttons in tab order.
		// A missing child returns null, and getId then throws.
		mRadioGroup.check(mRadioGroup.getChildAt(position).getId());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
