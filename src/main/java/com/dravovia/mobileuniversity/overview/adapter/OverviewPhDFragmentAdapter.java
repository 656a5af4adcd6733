/*
 * Feeds a ViewPager three pages whose titles come from the titles array and whose fragments are
 * built on demand with the matching entry of mUrls as "Content-Url". The page index picks both the
 * URL and the fragment: pages 0 and 1 share BssdsClassFragment and differ only by Content-type 0
 * or 1, and page 2 uses BssdsClassByNameFragment.
 */
package com.dravovia.mobileuniversity.overview.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dravovia.mobileuniversity.overview.BssdsClassByNameFragment;
import com.dravovia.mobileuniversity.overview.BssdsClassFragment;

public class OverviewPhDFragmentAdapter extends FragmentPagerAdapter {
	private String[] titles = { "按学科索引", "按院系索引", "按姓名索引" };
	private Context mContext;
	private String[] mUrls;

	/**
	 * urls needs at least three entries, one per page in the same order as titles.
	 */
	public OverviewPhDFragmentAdapter(Context context, FragmentManager fm, String[] urls) {
		super(fm);
		mContext = context;
		mUrls = urls;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		Bundle bundle = new Bundle();
		bundle.putString("Content-Url", mUrls[position]);
		switch (position) {
		case 0:
			bundle.putInt("Content-type", 0);
			fragment = Fragment.instantiate(mContext, BssdsClassFragment.class.getName(), bundle);
			break;
		case 1:
			bundle.putInt("Content-type", 1);
			fragment = Fragment.instantiate(mContext, BssdsClassFragment.class.getName(), bundle);
			break;
		case 2:
			// This page gets only the URL; no Content-type is put in its bundle.
			fragment = Fragment.instantiate(mContext, BssdsClassByNameFragment.class.getName(), bundle);
			break;
		}

		return fragment;
	}

	@Override
	public int getCount() {
		// The page count is fixed at titles.length, which is 3, whatever the length of mUrls.
		return titles.length;
	}
}
