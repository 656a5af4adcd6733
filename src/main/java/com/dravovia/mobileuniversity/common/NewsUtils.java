/*
 * Converts density-independent pixels to screen pixels.
 */
package com.dravovia.mobileuniversity.common;

import android.content.Context;

public class NewsUtils {
	public static int dip2px(Context context, int dip) {
		// Adding 0.5 before truncating rounds non-negative results: 15dip at density 1.5 is 22.5,
		// which gives 23px.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
