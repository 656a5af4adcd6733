package com.dravovia.mobileuniversity.teacher.model;

/**
 * One item of the resume, contact and other detail arrays: an HTML fragment.
 */
public class TeacherInfoBean {
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
