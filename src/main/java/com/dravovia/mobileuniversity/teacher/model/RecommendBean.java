/*
 * Teacher record that fastjson fills from each entry of the "data" array in the recommended,
 * recently logged-in, college, discipline and keyword search replies. The same class serves all
 * five lists, so a field a given reply lacks stays null, or 0 for the int field. Fastjson sets
 * values through the setters, so renaming a property changes which JSON key it reads.
 */
package com.dravovia.mobileuniversity.teacher.model;

/**
 * 教师信息主体；推荐，已登录，学院，学科以及搜索数据格式相同
 * 
 */
public class RecommendBean {
	private String userid;// 教师id
	private String netid;
	private String name;
	private String disciplines;
	private String college;
	private String lastlogindate;
	/**
	 * Primitive int rather than Integer, so an entry without this key reads as 0 and never as
	 * null.
	 */
	private int isrecommend;// 类型
	/**
	 * Both spelling fields are kept as the server sends them; nothing in this class derives one
	 * from the name.
	 */
	private String firstspel;
	private String wholespell;
	private String friendlyurl;
	private String imageUrl;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getNetid() {
		return netid;
	}

	public void setNetid(String netid) {
		this.netid = netid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisciplines() {
		return disciplines;
	}

	public void setDisciplines(String disciplines) {
		this.disciplines = disciplines;
	}

	public String getCollege() {
		return college;
	}

	public void setCollege(String college) {
		this.college = college;
	}

	public String getLastlogindate() {
		return lastlogindate;
	}

	public void setLastlogindate(String lastlogindate) {
		this.lastlogindate = lastlogindate;
	}

	public int getIsrecommend() {
		return isrecommend;
	}

	public void setIsrecommend(int isrecommend) {
		this.isrecommend = isrecommend;
	}

	public String getFirstspel() {
		return firstspel;
	}

	public void setFirstspel(String firstspel) {
		this.firstspel = firstspel;
	}

	public String getWholespell() {
		return wholespell;
	}

	public void setWholespell(String wholespell) {
		this.wholespell = wholespell;
	}

	public String getFriendlyurl() {
		return friendlyurl;
	}

	public void setFriendlyurl(String friendlyurl) {
		this.friendlyurl = friendlyurl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
