/*
 * String keys that the scientific screens share for intent extras and fragment arguments.
 */
package com.dravovia.mobileuniversity.scientific;

public class ScientificConstants {
	public static final String KEY_CWBM = "cwbm";
	public static final String KEY_KMBH = "kmbh";
	public static final String KEY_FINANCE_STATEMENT = "fund-statement";
	public static final String KEY_SUBPROJECT_LIST = "subproject-list";
}
