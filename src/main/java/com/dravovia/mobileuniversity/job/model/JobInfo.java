/*
 * Holds one job posting parsed from JSON whose keys carry a hiring prefix, mapped onto job-named
 * fields.
 */
package com.dravovia.mobileuniversity.job.model;

import org.json.JSONException;
import org.json.JSONObject;

public class JobInfo {
	private String mJobId;
	private String mJobTitle;
	private String mJobContent;
	private String mJobTime;
	private String mJobTypeCode;
	private String mPublishTime;
	private String mPublisher;
	
	/**
	 * Private, so parsing through newInstance is the only way to build one.
	 */
	private JobInfo() {
	}
	
	/**
	 * Key names differ from field names: hiringTime fills mJobTime, which JobInfoListAdapter
	 * shows, while hiringPublishTime fills mPublishTime. A missing key yields optString's empty
	 * default, and only text that is not a JSON object throws.
	 */
	public static JobInfo newInstance(String jsonStr) throws JSONException {
		JobInfo job = new JobInfo();
		JSONObject obj = new JSONObject(jsonStr);
		job.mJobId = obj.optString("hiringId");
		job.mJobTitle = obj.optString("hiringTitle");
		job.mJobContent = obj.optString("hiringContent");
		job.mJobTime = obj.optString("hiringTime");
		// Reads the same hiringTypeCode key name that JobType reads for its code.
		job.mJobTypeCode = obj.optString("hiringTypeCode");
		job.mPublishTime = obj.optString("hiringPublishTime");
		job.mPublisher = obj.optString("hiringPublisher");
		return job;
	}
	
	public String getJobId() {
		return mJobId;
	}
	
	public void setJobId(String id) {
		mJobId = id;
	}
	
	public String getJobTitle() {
		return mJobTitle;
	}
	
	public void setJobTitle(String title) {
		mJobTitle = title;
	}
	
	public String getJobContent() {
		return mJobContent;
	}
	
	public void setJobContent(String content) {
		mJobContent = content;
	}
	
	public String getJobTime() {
		return mJobTime;
	}
	
	public void setJobTime(String time) {
		mJobTime = time;
	}
	
	public String getJobTypeCode() {
		return mJobTypeCode;
	}
	
	public void setJobTypeCode(String code) {
		mJobTypeCode = code;
	}
	
	public String getPublishTime() {
		return mPublishTime;
	}
	
	public void setPublishTime(String time) {
		mPublishTime = time;
	}
	
	public String getPublisher() {
		return mPublisher;
	}
	
	public void setPublisher(String publisher) {
		mPublisher = publisher;
	}
}
