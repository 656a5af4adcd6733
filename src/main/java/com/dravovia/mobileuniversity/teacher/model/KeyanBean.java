/*
 * Mutable holder of one research project record: six String fields, each read and written through
 * a plain getter and setter with no checks, so any unset field reads as null.
 */
package com.dravovia.mobileuniversity.teacher.model;

/**
 * One research project (getScience).
 */
public class KeyanBean {
	private String origin;
	private String name;
	private String projectNum;
	private String role;
	/**
	 * One String for the whole span; this class does not split it into a start and an end.
	 */
	private String fromTo;
	private String description;

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProjectNum() {
		return projectNum;
	}

	public void setProjectNum(String projectNum) {
		this.projectNum = projectNum;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getFromTo() {
		return fromTo;
	}

	public void setFromTo(String fromTo) {
		this.fromTo = fromTo;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
