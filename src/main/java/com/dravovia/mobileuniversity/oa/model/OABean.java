/*
 * Holds one notice entry from the OA notice JSON as String properties. GetOAInfoTask's task 10000
 * fills a list of these through fastjson's JSON.parseArray, which sets each property from the JSON
 * key of the same name; keys that are missing leave their field null. istop is a String, so any
 * flag test compares text rather than a boolean.
 */
package com.dravovia.mobileuniversity.oa.model;

/**
 * oa通知公告数据格式
 */
public class OABean {
	private String procid;
	private String ggzt;
	private String fromdeptname;
	private String cjrq;
	private String istop;
	private String ggfbfw;
	private String ggfbsj;
	private String tznr;
	
	public String getProcid() {
		return procid;
	}

	public void setProcid(String procid) {
		this.procid = procid;
	}

	public String getGgzt() {
		return ggzt;
	}

	public void setGgzt(String ggzt) {
		this.ggzt = ggzt;
	}

	public String getFromdeptname() {
		return fromdeptname;
	}

	public void setFromdeptname(String fromdeptname) {
		this.fromdeptname = fromdeptname;
	}

	public String getCjrq() {
		return cjrq;
	}

	public void setCjrq(String cjrq) {
		this.cjrq = cjrq;
	}

	public String getIstop() {
		return istop;
	}

	public void setIstop(String istop) {
		this.istop = istop;
	}

	public String getGgfbfw() {
		return ggfbfw;
	}

	public void setGgfbfw(String ggfbfw) {
		this.ggfbfw = ggfbfw;
	}

	public String getGgfbsj() {
		return ggfbsj;
	}

	public void setGgfbsj(String ggfbsj) {
		this.ggfbsj = ggfbsj;
	}

	public String getTznr() {
		return tznr;
	}

	public void setTznr(String tznr) {
		this.tznr = tznr;
	}
	
}
