package com.dravovia.mobileuniversity.scientific.util;

import android.content.Context;

public class DensityUtil {

	/** Converts px to dp with the screen density, rounded. */
	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
