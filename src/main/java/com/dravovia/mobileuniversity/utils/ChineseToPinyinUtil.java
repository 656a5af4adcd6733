package com.dravovia.mobileuniversity.utils;

import net.sourceforge.pinyin4j.PinyinHelper;

public class ChineseToPinyinUtil {
	/**
	 * Uppercase first pinyin letter of the first character ("张三" gives "Z"). A Latin letter gives
	 * itself uppercased; anything else, or an empty string, gives "#".
	 */
	public static String getFirstPinyin(String str) {
		if (str == null || str.length() == 0) {
			return "#";
		}
		char c = str.charAt(0);
		String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
		if (pinyin != null && pinyin.length > 0) {
			c = pinyin[0].charAt(0);
		}
		c = Character.toUpperCase(c);
		return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
	}
}
