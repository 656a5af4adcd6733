/*
 * An open-class course record with seven string fields. The no-argument constructor suits code
 * that fills the fields through setters or reflection. The three-argument constructor sets only
 * id, name and iconId and leaves the other four fields null.
 */
package com.dravovia.mobileuniversity.openClass.model;

/**
 * 公开课课程. 字段名即 XStream 元素名, 也是本地 COURSE 表的列名 (DatabaseAccess 反射读写).
 */
public class Course {
	private String id;
	private String name;
	private String picture;
	private String introduction;
	private String teacher;
	private String linkpath;
	/**
	 * Holds a drawable resource id as text, which CourseColumnAdapter turns into a number with
	 * Integer.parseInt.
	 */
	private String iconId;

	public Course() {
	}

	public Course(String id, String name, String iconId) {
		this.id = id;
		this.name = name;
		this.iconId = iconId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getTeacher() {
		return teacher;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	public String getLinkpath() {
		return linkpath;
	}

	public void setLinkpath(String linkpath) {
		this.linkpath = linkpath;
	}

	public String getIconId() {
		return iconId;
	}

	public void setIconId(String iconId) {
		this.iconId = iconId;
	}
}
