/*
 * Turns a millisecond count into a minutes:seconds string with at least two digits on each side.
 */
package com.dravovia.mobileuniversity.schoollife.util;

public class PlayerUtil {

	
	/**
	 * @Title: formatTime
	 * @Description: 格式化时间（毫秒）为 分:秒
	 * @param time
	 * @return String
	 */
	public static String formatTime(long time) {
		String min = (time / 60000) + "";
		String sec = time % 60000 + "";
		String time1 = "";
		if (min.length() < 2) {
			min = "0" + time / 60000;
		} else {
			min = time / 60000 + "";
		}
		if (sec.length() == 4) {
			sec = "0" + (time % 60000);
		} else if (sec.length() == 3) {
			sec = "00" + time % 60000;
		} else if (sec.length() == 2) {
			sec = "000" + time % 60000;
		} else if (sec.length() == 1) {
			sec = "0000" + time % 60000;
		}
		// Padding the leftover milliseconds to five digits puts the seconds first: 65000 gives 01
		// and 05000, so the result is 01:05.
		time1 = min + ":" + sec.trim().substring(0, 2);
		return time1;
	}

}
