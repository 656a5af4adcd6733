/*
 * Base expandable-list adapter that caches the Resources from Utils.getBaseResources at
 * construction; getResources fetches them again with the given context only if the cached value is
 * null.
 */
package com.dravovia.orframework.android;

import android.content.Context;
import android.content.res.Resources;
import android.widget.BaseExpandableListAdapter;

/**
 * BaseORExpandableListAdapter基类
 */
public abstract class BaseORExpandableListAdapter extends BaseExpandableListAdapter {

	private Resources res;
	
	public BaseORExpandableListAdapter(Context context) {
		res = Utils.getBaseResources(context);
	}

	public Resources getResources(Context context) {
		if (res == null) {
			res = Utils.getBaseResources(context);
		}
		return res;
	}


	

}
