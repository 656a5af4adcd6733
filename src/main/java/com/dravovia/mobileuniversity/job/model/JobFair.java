/*
 * Holds one job fair parsed from a JSON object, with string fields for id, title, content, time,
 * address and publisher.
 */
package com.dravovia.mobileuniversity.job.model;

import org.json.JSONException;
import org.json.JSONObject;

public class JobFair {
	private String mJobFairId;
	private String mJobFairTitle;
	private String mJobFairContent;
	private String mJobFairTime;
	private String mJobFairAddr;
	private String mJobFairPublisher;
	
	/**
	 * Private, so instances come only from newInstance.
	 */
	private JobFair() {
	}
	
	/**
	 * Throws JSONException only when the text is not a JSON object; a missing key gets optString's
	 * empty default rather than an exception, so every field is non-null after parsing.
	 */
	public static JobFair newInstance(String jsonStr) throws JSONException {
		JobFair job = new JobFair();
		JSONObject obj = new JSONObject(jsonStr);
		job.mJobFairId = obj.optString("jobFairId");
		job.mJobFairTitle = obj.optString("jobFairTitle");
		job.mJobFairContent = obj.optString("jobFairContent");
		job.mJobFairTime = obj.optString("jobFairTime");
		job.mJobFairAddr = obj.optString("jobFairAddr");
		job.mJobFairPublisher = obj.optString("jobFairPublisher");
		return job;
	}
	
	public String getJobFairId() {
		return mJobFairId;
	}
	
	/**
	 * Setters replace fields without checks, so they can put null back into a field that parsing
	 * had filled.
	 */
	public void setJobFairId(String id) {
		mJobFairId = id;
	}
	
	public String getJobFairTitle() {
		return mJobFairTitle;
	}
	
	public void setJobFairTitle(String Title) {
		mJobFairTitle = Title;
	}
	
	public String getJobFairContent() {
		return mJobFairContent;
	}
	
	public void setJobFairContent(String content) {
		mJobFairContent = content;
	}
	
	public String getJobFairTime() {
		return mJobFairTime;
	}
	
	public void setJobFairTime(String time) {
		mJobFairTime = time;
	}
	
	public String getJobFairAddr() {
		return mJobFairAddr;
	}
	
	public void setJobFairAddr(String addr) {
		mJobFairAddr = addr;
	}
	
	public String getJobFairPublisher() {
		return mJobFairPublisher;
	}
	
	public void setJobFairPublisher(String publisher) {
		mJobFairPublisher = publisher;
	}
}
