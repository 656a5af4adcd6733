/*
 * Holder for one recruitment record: id, title, content, publish date and end date. All fields are
 * strings set through setters, with no parsing.
 */
package com.dravovia.mobileuniversity.info.model;

/**
 * One recruitment record, filled by fastjson from the recruitmentInformation replies. The dates
 * are "yyyy-MM-dd" strings as the server sends them.
 */
public class EmployInfo {

	private String recruitmentInformationId;
	private String recruitmentInformationTitle;
	private String recruitmentInformationContent;
	/**
	 * Because the date is text, compareTo gives date order only while every value keeps the same
	 * zero-padded pattern; for example, "2014-03-09" sorts before "2014-03-10".
	 */
	private String publishDate;
	/**
	 * The end date is also kept unparsed, so any deadline comparison has to be done on the string
	 * or after parsing it elsewhere.
	 */
	private String endDate;

	public String getRecruitmentInformationId() {
		return recruitmentInformationId;
	}

	public void setRecruitmentInformationId(String recruitmentInformationId) {
		this.recruitmentInformationId = recruitmentInformationId;
	}

	public String getRecruitmentInformationTitle() {
		return recruitmentInformationTitle;
	}

	public void setRecruitmentInformationTitle(String recruitmentInformationTitle) {
		this.recruitmentInformationTitle = recruitmentInformationTitle;
	}

	public String getRecruitmentInformationContent() {
		return recruitmentInformationContent;
	}

	public void setRecruitmentInformationContent(String recruitmentInformationContent) {
		this.recruitmentInformationContent = recruitmentInformationContent;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

}
