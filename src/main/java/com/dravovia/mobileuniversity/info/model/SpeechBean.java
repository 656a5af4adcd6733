package com.dravovia.mobileuniversity.info.model;

/**
 * One talk from the "notices" list, filled by fastjson. The id stays a String: the detail screen
 * reads it back with getString and parses it as a long.
 */
public class SpeechBean {

	private String id;
	private String title;
	private String date;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

}
