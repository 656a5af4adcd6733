/*
 * Maps strings that are null, empty or the literal text "null" to placeholder text, and otherwise
 * returns them trimmed.
 */
package com.dravovia.mobileuniversity.utils;

public class StringUtils {
	/***
	 * 判断字段是为空
	 * @return 如果为空,return true
	 */
	public static boolean isEmpty(String str){
		boolean result=false;
		if(str==null){
			result=true;
		}else if(str.equals("")){
			result=true;
		}else if(str.equals("null")){
			result=true;
		}
		return result;
	}
	/***
	 * 把null转换为"暂无数据"
	 */
	public static String isNull(String str) {
		// The || stops before trim() when str is null; input such as "  " or " null " trims to an
		// empty-by-isEmpty value, so it also yields the placeholder.
		return isEmpty(str)||isEmpty(str.trim())?"暂无数据":str.trim();
	}
	/***
	 * 把null转换为"- -"
	 */
	public static String isNull_1(String str) {
		return isEmpty(str)||isEmpty(str.trim())?"- -":str.trim();
	}
	
}
