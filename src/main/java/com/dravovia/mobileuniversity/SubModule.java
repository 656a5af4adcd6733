/*
 * Sub-column built from one JSON object: code and name go to Column, and only the subscribable
 * flag is kept here.
 */
package com.dravovia.mobileuniversity;

import com.dravovia.mobileuniversity.overview.model.Column;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 子栏目, 来自 systemSet/getFunctionSubScribe (与 overview.model.Column 同一服务):
 * {"subscribeId":"1","subscribeName":"学校简介","subscribeCode":"GK1","subscribable":true}
 */
public class SubModule extends Column {

	private boolean mSubscribable;

	/**
	 * Takes code then name, but hands them to Column's constructor as name then code, so callers
	 * must keep this argument order.
	 */
	public SubModule(String code, String name) {
		super(name, code);
	}

	public static SubModule newInstance(String json) throws JSONException {
		JSONObject obj = new JSONObject(json);
		// Missing keys give "" for the texts and false for the flag.
		SubModule module = new SubModule(obj.optString("subscribeCode"), obj.optString("subscribeName"));
		module.mSubscribable = obj.optBoolean("subscribable");
		return module;
	}

	public String getModuleName() {
		return getName();
	}

	public boolean isSubscribable() {
		return mSubscribable;
	}
}
