/*
 * Adapter base caching skin-aware Resources from Utils.getBaseResources; getItem gives null and
 * item ids equal positions.
 */
package com.dravovia.orframework.android;

import android.content.Context;
import android.content.res.Resources;
import android.widget.BaseAdapter;

/**
 * BaseAdapter基类
 */
public abstract class BaseORAdapter extends BaseAdapter {

	private Resources res;

	public BaseORAdapter(Context context) {
		res = Utils.getBaseResources(context);
	}

	public Resources getResources(Context context) {
		// Refilled only while null; once cached, the given context is ignored.
		if (res == null) {
			res = Utils.getBaseResources(context);
		}
		return res;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
