/*
 * Two string properties that fastjson fills through the setters. Either one stays null when its
 * JSON key is absent.
 */
package com.dravovia.mobileuniversity.newcomers.model;

/**
 * 新生入学指南/家长信/学生信/百问百解 (fastjson): content 为 HTML 正文
 */
public class NewComers {
	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
