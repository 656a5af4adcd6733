/*
 * Mutable holder of one award record: seven String fields, each with a plain getter and setter
 * that neither checks nor converts its value, so a field read before it is set is null.
 */
package com.dravovia.mobileuniversity.teacher.model;

/**
 * One award (getAwards).
 */
public class AwardsBean {
	private String offer;
	private String type;
	private String level;
	private String name;
	private String accepter;
	private String member;
	/**
	 * Kept as text like every other field here; nothing in this class parses it as a number.
	 */
	private String year;

	public String getOffer() {
		return offer;
	}

	public void setOffer(String offer) {
		this.offer = offer;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAccepter() {
		return accepter;
	}

	public void setAccepter(String accepter) {
		this.accepter = accepter;
	}

	public String getMember() {
		return member;
	}

	public void setMember(String member) {
		this.member = member;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}
}
