/*
 * Holds one finance item's id, title, time and content as strings. GetSalaryTask fills it with
 * fastjson from the list and detail responses.
 */
package com.dravovia.mobileuniversity.finance.model;

public class FinanceBean {
	
	/**
	 * fastjson matches JSON keys to these getter and setter property names, so renaming a pair
	 * changes which key fills it.
	 */
	private String mobileFinanceId;
	private String mobileFinanceTitle;
	private String mobileFinanceTime;
	private String mobileFinanceContent;
	
	public String getMobileFinanceId() {
		return mobileFinanceId;
	}
	public void setMobileFinanceId(String mobileFinanceId) {
		this.mobileFinanceId = mobileFinanceId;
	}
	public String getMobileFinanceTitle() {
		return mobileFinanceTitle;
	}
	public void setMobileFinanceTitle(String mobileFinanceTitle) {
		this.mobileFinanceTitle = mobileFinanceTitle;
	}
	public String getMobileFinanceTime() {
		return mobileFinanceTime;
	}
	public void setMobileFinanceTime(String mobileFinanceTime) {
		this.mobileFinanceTime = mobileFinanceTime;
	}
	public String getMobileFinanceContent() {
		return mobileFinanceContent;
	}
	public void setMobileFinanceContent(String mobileFinanceContent) {
		this.mobileFinanceContent = mobileFinanceContent;
	}
	
	
	
}
