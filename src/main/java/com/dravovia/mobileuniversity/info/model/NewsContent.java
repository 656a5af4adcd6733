/*
 * Carries one news article's name, title, body, date, attachment, view count, source, editor and
 * author, all as strings with plain getters and setters. Nothing is parsed or validated here, so a
 * value that was never set stays null.
 */
package com.dravovia.mobileuniversity.info.model;

public class NewsContent {

	private String wbname;
	private String wbtitle;
	private String wbcontent;
	/**
	 * The date stays in whatever text form it was set with, and no format is enforced.
	 */
	private String wbdate;
	private String wbfile;
	/**
	 * The view count is kept as text, so callers must parse it before doing any arithmetic.
	 */
	private String wbshowtimes;
	private String wbsourcename;
	private String wbeditor;
	private String wbauthor;

	public String getWbname() {
		return wbname;
	}

	public void setWbname(String wbname) {
		this.wbname = wbname;
	}

	public String getWbtitle() {
		return wbtitle;
	}

	public void setWbtitle(String wbtitle) {
		this.wbtitle = wbtitle;
	}

	public String getWbcontent() {
		return wbcontent;
	}

	public void setWbcontent(String wbcontent) {
		this.wbcontent = wbcontent;
	}

	public String getWbdate() {
		return wbdate;
	}

	public void setWbdate(String wbdate) {
		this.wbdate = wbdate;
	}

	public String getWbfile() {
		return wbfile;
	}

	public void setWbfile(String wbfile) {
		this.wbfile = wbfile;
	}

	public String getWbshowtimes() {
		return wbshowtimes;
	}

	public void setWbshowtimes(String wbshowtimes) {
		this.wbshowtimes = wbshowtimes;
	}

	public String getWbsourcename() {
		return wbsourcename;
	}

	public void setWbsourcename(String wbsourcename) {
		this.wbsourcename = wbsourcename;
	}

	public String getWbeditor() {
		return wbeditor;
	}

	public void setWbeditor(String wbeditor) {
		this.wbeditor = wbeditor;
	}

	public String getWbauthor() {
		return wbauthor;
	}

	public void setWbauthor(String wbauthor) {
		this.wbauthor = wbauthor;
	}

}
