/*
 * Supplies fixed province name lists for the enrollment screens, in the same order with and
 * without suffixes, and admission years derived from the current date; each call builds a new
 * array.
 */
package com.dravovia.mobileuniversity.mobileenroll;

import java.util.Calendar;

/**
 * 此工具类用于提供手机招生模块所需的省份、年份数据
 * 
 */
public class DataUtil {
	// 加载省份
	public static String[] loadProvinces() {

		String[] provinces = { "安徽省", "北京市", "福建省", "甘肃省", "广东省", "广西省", "贵州省",
		"海南省", "河北省", "河南省", "黑龙江省", "湖北省", "湖南省", "吉林省",
		"江苏省", "江西省", "辽宁省", "内蒙古区", "宁夏区", "青海省",
		"山东省", "山西省", "陕西省", "上海市", "四川省", "天津市",
		"西藏区", "新疆区", "云南省", "浙江省", "重庆市", "香港", "台湾", "澳门" };

		return provinces;
	}

	// 加载省份
	public static String[] loadProvinces_enroll() {

		String[] provinces = { "安徽", "北京", "福建", "甘肃", "广东", "广西", "贵州",
		"海南", "河北", "河南", "黑龙江", "湖北", "湖南", "吉林",
		"江苏", "江西", "辽宁", "内蒙古", "宁夏", "青海",
		"山东", "山西", "陕西", "上海", "四川", "天津",
		"西藏", "新疆", "云南", "浙江", "重庆", "香港", "台湾", "澳门" };
		return provinces;
	}

	// 加载年份
	public static String[] loadYears() {

		String[] years;
		Calendar calendar = Calendar.getInstance();

		// MONTH is zero-based, hence the +1. In year Y, months 1 to 6 give Y-1, Y-2, Y-3 and
		// months 7 to 12 give Y down to Y-3.
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;

		int year_1 = year - 1;
		int year_2 = year - 2;
		int year_3 = year - 3;

		// 如果当前月份早于七月，则返回上一年开始的三年数据，反之则返回当前年开始的四年数据
		if (month < 7) {
			years = new String[] { year_1 + "", year_2 + "", year_3 + "" };
		} else {
			years = new String[] { year + "", year_1 + "", year_2 + "",
					year_3 + "" };
		}
		return years;
	}

}
