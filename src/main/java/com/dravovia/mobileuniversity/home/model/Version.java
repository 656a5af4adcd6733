/*
 * Plain holder for version data filled through its setters. Every field is kept as the raw string
 * it was given, including the flags offRun and forceUpdate.
 */
package com.dravovia.mobileuniversity.home.model;

/**
 * 版本信息 (fastjson), 见 GetVersionInfoTask
 */
public class Version {
	private String versionId;
	private String offRun;
	private String context;
	private String versionNo;
	private String updateUrl;
	/**
	 * forceUpdate is a String rather than a boolean, so any test of it has to compare its text.
	 */
	private String forceUpdate;

	public String getVersionId() {
		return versionId;
	}

	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}

	public String getOffRun() {
		return offRun;
	}

	public void setOffRun(String offRun) {
		this.offRun = offRun;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getVersionNo() {
		return versionNo;
	}

	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public String getForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(String forceUpdate) {
		this.forceUpdate = forceUpdate;
	}
}
