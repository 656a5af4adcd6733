/*
 * Holder for one talk's details: title, date, address, lecturer name, content and lecturerjs. Each
 * is a String with a getter and a setter, and there is no parsing or checking.
 */
package com.dravovia.mobileuniversity.info.model;

/**
 * Details of one talk, filled field by field by GetSpeechDetailTask.
 */
public class SpeechDetailBean {

	private String title;
	private String date;
	private String address;
	private String lecturername;
	/**
	 * content is stored as given; this class does not escape or format it.
	 */
	private String content;
	private String lecturerjs;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLecturername() {
		return lecturername;
	}

	public void setLecturername(String lecturername) {
		this.lecturername = lecturername;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLecturerjs() {
		return lecturerjs;
	}

	public void setLecturerjs(String lecturerjs) {
		this.lecturerjs = lecturerjs;
	}

}
