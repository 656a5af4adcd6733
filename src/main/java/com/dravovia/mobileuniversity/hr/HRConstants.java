/*
 * Shared codes for the HR section: its column code, the intent extra key, entry codes and the
 * fragment insertion modes read by HRFragmentActivity.
 */
package com.dravovia.mobileuniversity.hr;

public class HRConstants {
	/** 栏目代码 */
	public final static String CODE = "RS0";

	/** 入口键名 */
	public final static String KEY_ENTRY = "ENTRY";

	/** 入口 */
	public final static class Entry {
		/** 信息列表 */
		public final static String INFO = "RS1";
	}

	/** 进入Fragment模式 */
	public final static class MODE {
		public final static int ADD = 0x01;
		public final static int REPLACE = 0x02;
	}
}
