/*
 * Holds the intent extra key RSSMainActivity uses to send a column code to RSSSubActivity.
 */
package com.dravovia.mobileuniversity.setting;

public final class SettingConstants {

	/** 子栏目内容请求参数(栏目编码) */
	public static final String CONTENT_MODULE_CODE = "MODULE-CODE";

}
