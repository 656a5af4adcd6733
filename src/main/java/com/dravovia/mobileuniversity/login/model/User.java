/*
 * Parses a profile JSON object into a user record through newInstance, which is the only way to
 * fill it because the class has no setters. A missing key becomes an empty string, and only
 * malformed JSON throws.
 */
package com.dravovia.mobileuniversity.login.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心信息, 键与 UploadUserInfoTask 提交的相同:
 * {"userId":"2014001","name":"张三","department":"","birthday":"","tel":"","email":"","img":"<Base64>"}
 */
public class User {
	private String mUserId;
	private String mUserName;
	private String mDepartment;
	private String mBirthday;
	private String mTel;
	private String mEmail;
	private String mPhoto;

	public static User newInstance(String json) throws JSONException {
		User user = new User();
		JSONObject obj = new JSONObject(json);
		// The keys here are camel-case ("userId"), unlike the lowercase "userid" that LoginInfo
		// reads.
		user.mUserId = obj.optString("userId");
		user.mUserName = obj.optString("name");
		user.mDepartment = obj.optString("department");
		user.mBirthday = obj.optString("birthday");
		user.mTel = obj.optString("tel");
		user.mEmail = obj.optString("email");
		// The photo is kept as the Base64 text from "img" and is not decoded here.
		user.mPhoto = obj.optString("img");
		return user;
	}

	public String getUserId() {
		return mUserId;
	}

	/**
	 * Apart from getUserId, the getters keep the m prefix of the field in their names.
	 */
	public String getmUserName() {
		return mUserName;
	}

	public String getmDepartment() {
		return mDepartment;
	}

	public String getmBirthday() {
		return mBirthday;
	}

	public String getmTel() {
		return mTel;
	}

	public String getmEmail() {
		return mEmail;
	}

	public String getmPhoto() {
		return mPhoto;
	}
}
