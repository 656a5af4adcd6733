/*
 * Immutable home-screen module, parsed from one JSON object and passed between components as a
 * Parcelable. The same five fields travel both ways, so the JSON parser, writeToParcel and CREATOR
 * must stay in step.
 */
package com.dravovia.mobileuniversity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页模块, 来自 systemSet/getAllFunctions:
 * {"functionCode":"GK0","isLogin":0,"canSubscribed":1,"defaultDisplay":true,"subscribable":true}
 */
public class Module implements Parcelable {

	private String mCode;
	private Integer mIsLogin;
	private Integer mCanSubscribed;
	private boolean mDefaultDisplay;
	private boolean mSubscribable;

	/**
	 * Private, so instances come only from newInstance or CREATOR.
	 */
	private Module() {
	}

	/**
	 * The opt getters never throw for absent keys: a missing functionCode gives "", missing ints
	 * give 0 and missing booleans give false. Only text that is not a JSON object throws
	 * JSONException.
	 */
	public static Module newInstance(String json) throws JSONException {
		Module module = new Module();
		JSONObject obj = new JSONObject(json);
		module.mCode = obj.optString("functionCode");
		// Always set here, so the Integer is never null when writeToParcel unboxes it.
		module.mIsLogin = obj.optInt("isLogin");
		module.mCanSubscribed = obj.optInt("canSubscribed");
		module.mDefaultDisplay = obj.optBoolean("defaultDisplay");
		module.mSubscribable = obj.optBoolean("subscribable");
		return module;
	}

	public String getCode() {
		return mCode;
	}

	/** 1 为需要登录 */
	public Integer getmIsLogin() {
		return mIsLogin;
	}

	/** 是否可以取消定制 */
	public Integer getCanSubscribed() {
		return mCanSubscribed;
	}

	/** 未登录时是否显示在首页 */
	public boolean defaultDisplay() {
		return mDefaultDisplay;
	}

	/** 是否有可订阅的子栏目 */
	public boolean isSubscribable() {
		return mSubscribable;
	}

	@Override
	public String toString() {
		return "Module [code=" + mCode + ", isLogin=" + mIsLogin + ", canSubscribed=" + mCanSubscribed
				+ ", defaultDisplay=" + mDefaultDisplay + ", subscribable=" + mSubscribable + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes in the order code, isLogin, canSubscribed, defaultDisplay, subscribable.
		// createFromParcel reads in the same order, so any new field must go in at the same
		// position in both.
		dest.writeString(mCode);
		dest.writeInt(mIsLogin);
		dest.writeInt(mCanSubscribed);
		// Booleans are written as ints, 1 for true and 0 for false.
		dest.writeInt(mDefaultDisplay ? 1 : 0);
		dest.writeInt(mSubscribable ? 1 : 0);
	}

	public static final Parcelable.Creator<Module> CREATOR = new Parcelable.Creator<Module>() {
		@Override
		public Module createFromParcel(Parcel source) {
			Module module = new Module();
			module.mCode = source.readString();
			module.mIsLogin = source.readInt();
			module.mCanSubscribed = source.readInt();
			// Any value other than 1 reads back as false.
			module.mDefaultDisplay = source.readInt() == 1;
			module.mSubscribable = source.readInt() == 1;
			return module;
		}

		@Override
		public Module[] newArray(int size) {
			return new Module[size];
		}
	};
}
