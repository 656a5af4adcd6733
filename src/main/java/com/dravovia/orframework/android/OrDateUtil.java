package com.dravovia.orframework.android;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class OrDateUtil {

	/**
	 * Formats a date string with the pattern. A number is read as milliseconds; other text is
	 * parsed as "yyyy-MM-dd HH:mm:ss" or a prefix of it. Unparsable text is returned unchanged.
	 */
	public static String String2StrDate(String date, String pattern) {
		if (date == null) {
			return "";
		}
		SimpleDateFormat out = new SimpleDateFormat(pattern);
		try {
			return out.format(new Date(Long.parseLong(date.trim())));
		} catch (NumberFormatException e) {
		}
		String full = "yyyy-MM-dd HH:mm:ss";
		String s = date.trim();
		try {
			return out.format(new SimpleDateFormat(full.substring(0, Math.min(s.length(), full.length()))).parse(s));
		} catch (Exception e) {
			return date;
		}
	}

}
