package com.dravovia.mobileuniversity.teacher.model;

/**
 * 教师信息主体-学院; one item of the college list's "data" array.
 */
public class CollegeBean {
	private String college;

	public String getCollege() {
		return college;
	}

	public void setCollege(String college) {
		this.college = college;
	}
}
