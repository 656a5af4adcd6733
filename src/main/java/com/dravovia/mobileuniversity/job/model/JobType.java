/*
 * Holds one hiring type, with its id, name and code, parsed from a JSON object.
 */
package com.dravovia.mobileuniversity.job.model;

import org.json.JSONException;
import org.json.JSONObject;

public class JobType {
	private String mJobTypeId;
	private String mJobTypeName;
	private String mJobTypeCode;
	
	/**
	 * Unlike JobFair and JobInfo, the class keeps the default public constructor, so empty
	 * instances can also be made and filled through setters; missing keys become optString's empty
	 * default.
	 */
	public static JobType newInstance(String jsonStr) throws JSONException {
		JobType job = new JobType();
		JSONObject obj = new JSONObject(jsonStr);
		job.mJobTypeId = obj.optString("hiringTypeId");
		job.mJobTypeName = obj.optString("hiringTypeName");
		job.mJobTypeCode = obj.optString("hiringTypeCode");
		return job;
	}
	
	public String getJobTypeId() {
		return mJobTypeId;
	}
	
	public void setJobTypeId(String typeId) {
		mJobTypeId = typeId;
	}
	
	public String getJobTypeName() {
		return mJobTypeName;
	}
	
	public void setJobTypeName(String typeName) {
		mJobTypeName = typeName;
	}
	
	public String getJobTypeCode() {
		return mJobTypeCode;
	}
	
	public void setJobTypeCode(String typeCode) {
		mJobTypeCode = typeCode;
	}
}
