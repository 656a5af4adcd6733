/*
 * Holds one enrollment record as plain mutable fields, each with a getter and a setter. No field
 * is checked or derived, so an unset string reads as null and an unset number reads as 0.
 */
package com.dravovia.mobileuniversity.info.model;

public class EnrollInfo {

	private String enrollmentId;
	private String enrollmentTitle;
	private String enrollmentContent;
	/**
	 * Type and flag are bare ints, and nothing here limits them to any set of values.
	 */
	private int enrollmentType;
	/**
	 * Kept as a long, unlike the text dates in the news models, and returned exactly as it was
	 * set.
	 */
	private long enrollmentTime;
	private int enrollmentFlag;

	public String getEnrollmentId() {
		return enrollmentId;
	}

	public void setEnrollmentId(String enrollmentId) {
		this.enrollmentId = enrollmentId;
	}

	public String getEnrollmentTitle() {
		return enrollmentTitle;
	}

	public void setEnrollmentTitle(String enrollmentTitle) {
		this.enrollmentTitle = enrollmentTitle;
	}

	public String getEnrollmentContent() {
		return enrollmentContent;
	}

	public void setEnrollmentContent(String enrollmentContent) {
		this.enrollmentContent = enrollmentContent;
	}

	public int getEnrollmentType() {
		return enrollmentType;
	}

	public void setEnrollmentType(int enrollmentType) {
		this.enrollmentType = enrollmentType;
	}

	public long getEnrollmentTime() {
		return enrollmentTime;
	}

	public void setEnrollmentTime(long enrollmentTime) {
		this.enrollmentTime = enrollmentTime;
	}

	public int getEnrollmentFlag() {
		return enrollmentFlag;
	}

	public void setEnrollmentFlag(int enrollmentFlag) {
		this.enrollmentFlag = enrollmentFlag;
	}

}
