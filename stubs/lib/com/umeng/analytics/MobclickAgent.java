// Stand-in for the Umeng analytics SDK (not served by any registry): calls do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public enum EScenarioType {
		E_UM_NORMAL
	}

	public static class UMAnalyticsConfig {
		public UMAnalyticsConfig(Context context, String appKey, String channelId, EScenarioType type) {
		}
	}

	public static void startWithConfigure(UMAnalyticsConfig config) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
