/*
 * Base pager adapter that caches the Resources from Utils.getBaseResources when constructed,
 * refetching them with the supplied context only if the cache is null.
 */
package com.dravovia.orframework.android;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;

/**
 * PagerAdapter基类
 */
public abstract class BasePagerAdapter extends PagerAdapter {

	private Resources mRes;

	public BasePagerAdapter(Context context) {
		mRes = Utils.getBaseResources(context);
	}
	
	public Resources getBaseResources(Context context) {
		if (mRes == null) {
			mRes = Utils.getBaseResources(context);
		}
		return mRes;
	}
}
