/*
 * Turns a list of name/value pairs into a JSON object string.
 */
package com.dravovia.mobileuniversity.common;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class NetWorkUtil {
	/**
	 * {"k":"v",...} in list order.
	 */
	public static String paramsToJsonString(List<NameValuePair> params) throws JSONException {
		JSONObject obj = new JSONObject();
		// When two pairs share a name, put replaces the earlier value, so the later one wins.
		for (NameValuePair p : params) {
			obj.put(p.getName(), p.getValue());
		}
		return obj.toString();
	}
}
