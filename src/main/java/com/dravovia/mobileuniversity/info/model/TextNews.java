/*
 * Holds one entry of a text news list: id, tree id, title, summary, date, picture URL, a picture
 * marker, view count and a total count, all kept as strings. Only plain getters and setters exist,
 * so any conversion to numbers, booleans or dates is left to callers.
 */
package com.dravovia.mobileuniversity.info.model;

public class TextNews {

	/**
	 * Stored on each item as text, and nothing here ties it to the length of any list.
	 */
	private String allcount;
	private String wbdate;
	/**
	 * Stored as a string, not a boolean, and nothing here fixes which values mean yes.
	 */
	private String wbhastitlepic;
	private String wbnewsid;
	private String wbpicurl;
	private String wbshowtimes;
	private String wbsummary;
	private String wbtitle;
	private String wbtreeid;
	
	public String getWbtreeid() {
		return wbtreeid;
	}
	public void setWbtreeid(String wbtreeid) {
		this.wbtreeid = wbtreeid;
	}
	public String getWbtitle() {
		return wbtitle;
	}
	public void setWbtitle(String wbtitle) {
		this.wbtitle = wbtitle;
	}
	public String getWbnewsid() {
		return wbnewsid;
	}
	public void setWbnewsid(String wbnewsid) {
		this.wbnewsid = wbnewsid;
	}
	public String getWbdate() {
		return wbdate;
	}
	public void setWbdate(String wbdate) {
		this.wbdate = wbdate;
	}
	public String getWbpicurl() {
		return wbpicurl;
	}
	public void setWbpicurl(String wbpicurl) {
		this.wbpicurl = wbpicurl;
	}
	public String getWbshowtimes() {
		return wbshowtimes;
	}
	public void setWbshowtimes(String wbshowtimes) {
		this.wbshowtimes = wbshowtimes;
	}
	public String getWbsummary() {
		return wbsummary;
	}
	public void setWbsummary(String wbsummary) {
		this.wbsummary = wbsummary;
	}
	public String getWbhastitlepic() {
		return wbhastitlepic;
	}
	public void setWbhastitlepic(String wbhastitlepic) {
		this.wbhastitlepic = wbhastitlepic;
	}
	public String getAllcount() {
		return allcount;
	}
	public void setAllcount(String allcount) {
		this.allcount = allcount;
	}
	
}
