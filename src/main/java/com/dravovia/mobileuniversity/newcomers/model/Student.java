/*
 * An admission query result made of five string fields that fastjson fills through the setters.
 * Nothing is converted or checked here, so each value stays the text the server sent, or null when
 * the key is absent.
 */
package com.dravovia.mobileuniversity.newcomers.model;

/**
 * 录取查询结果 (fastjson): number 为身份证号, ID 为准考证号
 */
public class Student {
	private String studentName;
	private String number;
	private String specialty;
	private String ID;
	/**
	 * isAccess is a string, not a boolean, so callers compare its text instead of testing a flag.
	 */
	private String isAccess;

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getSpecialty() {
		return specialty;
	}

	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getIsAccess() {
		return isAccess;
	}

	public void setIsAccess(String isAccess) {
		this.isAccess = isAccess;
	}
}
