/*
 * Parses a login JSON object into a user record through newInstance. Only malformed JSON throws; a
 * missing key becomes an empty string, or 0 for the type, through the opt getters. The setters let
 * callers change fields afterwards.
 */
package com.dravovia.mobileuniversity.login.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录用户, 来自登录页:
 * {"userid":"1","username":"张三","usertype":1,"userno":"2014001","departmentid":"10","department":"电信学院"}
 * usertype: 1 学生, 2 教职工
 */
public class LoginInfo {
	private String mUserId;
	private String mUserName;
	private int mUserType;
	private String mUserNo;
	private String mDepartmentId;
	private String mDepartment;

	public static LoginInfo newInstance(String json) throws JSONException {
		LoginInfo info = new LoginInfo();
		JSONObject obj = new JSONObject(json);
		// optString returns "" for a missing key, so these fields are not null after parsing.
		info.mUserId = obj.optString("userid");
		info.mUserName = obj.optString("username");
		// optInt returns 0 when usertype is missing or not numeric, and 0 matches neither 1 nor 2.
		// A numeric string such as "1" is converted to 1.
		info.mUserType = obj.optInt("usertype");
		info.mUserNo = obj.optString("userno");
		info.mDepartmentId = obj.optString("departmentid");
		info.mDepartment = obj.optString("department");
		return info;
	}

	public String getUserId() {
		return mUserId;
	}

	public void setUserId(String userId) {
		mUserId = userId;
	}

	public String getUserName() {
		return mUserName;
	}

	public void setUserName(String userName) {
		mUserName = userName;
	}

	public int getUserType() {
		return mUserType;
	}

	public void setUserType(int userType) {
		mUserType = userType;
	}

	public String getUserNo() {
		return mUserNo;
	}

	public void setUserNo(String userNo) {
		mUserNo = userNo;
	}

	public String getDepartmentId() {
		return mDepartmentId;
	}

	public void setDepartmentId(String departmentId) {
		mDepartmentId = departmentId;
	}

	public String getDepartment() {
		return mDepartment;
	}

	public void setDepartment(String department) {
		mDepartment = department;
	}
}
