/*
 * Holds one row of the weekly meeting JSON as plain String properties, each with a getter and a
 * setter. GetOAInfoTask builds lists of these with fastjson's JSON.parseArray, which creates one
 * instance per array element and fills it by matching each JSON key to the setter of the same
 * name. Renaming a setter therefore stops that key from being read, and no error is raised. A key
 * that is absent from the JSON leaves its field null. Nothing here validates or converts a value.
 */
package com.dravovia.mobileuniversity.oa.model;

/**
 * 每周组会数据格式
 */
public class MeetingBean {
	private String id;
	private String procid;
	private String sj;
	private String hymc;
	private String cjry;
	private String zcr;
	private String dd;
	private String cbdw;
	private String hystatus;// 会议状态
	private String hytype;// 会议类型
	private String isshow;// 是否显示
	private String chrs;// 参会人数
	private String xysb;// 新员上报
	/**
	 * Values such as hyorder and chrs are kept as Strings, so comparing them directly is lexical:
	 * "10" sorts before "9" unless they are parsed to numbers first.
	 */
	private String hyorder;// 会议序号
	private String xgsj;// 修改时间
	private String px;// 排序
	private String jssj;// 时间
	
	/**
	 * ksrq and jsrq share their names with the query parameters that GetOAInfoTask sends to the
	 * meeting URL. They are filled only when the returned JSON carries those keys; otherwise they
	 * stay null.
	 */
	private String ksrq;
	private String jsrq;
	private String zhou;
	
	public String getZhou() {
		return zhou;
	}

	public void setZhou(String zhou) {
		this.zhou = zhou;
	}

	public String getKsrq() {
		return ksrq;
	}

	public void setKsrq(String ksrq) {
		this.ksrq = ksrq;
	}

	public String getJsrq() {
		return jsrq;
	}

	public void setJsrq(String jsrq) {
		this.jsrq = jsrq;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProcid() {
		return procid;
	}

	public void setProcid(String procid) {
		this.procid = procid;
	}

	public String getSj() {
		return sj;
	}

	public void setSj(String sj) {
		this.sj = sj;
	}

	public String getHymc() {
		return hymc;
	}

	public void setHymc(String hymc) {
		this.hymc = hymc;
	}

	public String getCjry() {
		return cjry;
	}

	public void setCjry(String cjry) {
		this.cjry = cjry;
	}

	public String getZcr() {
		return zcr;
	}

	public void setZcr(String zcr) {
		this.zcr = zcr;
	}

	public String getDd() {
		return dd;
	}

	public void setDd(String dd) {
		this.dd = dd;
	}

	public String getCbdw() {
		return cbdw;
	}

	public void setCbdw(String cbdw) {
		this.cbdw = cbdw;
	}

	public String getHystatus() {
		return hystatus;
	}

	public void setHystatus(String hystatus) {
		this.hystatus = hystatus;
	}

	public String getHytype() {
		return hytype;
	}

	public void setHytype(String hytype) {
		this.hytype = hytype;
	}

	public String getIsshow() {
		return isshow;
	}

	public void setIsshow(String isshow) {
		this.isshow = isshow;
	}

	public String getChrs() {
		return chrs;
	}

	public void setChrs(String chrs) {
		this.chrs = chrs;
	}

	public String getXysb() {
		return xysb;
	}

	public void setXysb(String xysb) {
		this.xysb = xysb;
	}

	public String getHyorder() {
		return hyorder;
	}

	public void setHyorder(String hyorder) {
		this.hyorder = hyorder;
	}

	public String getXgsj() {
		return xgsj;
	}

	public void setXgsj(String xgsj) {
		this.xgsj = xgsj;
	}

	public String getPx() {
		return px;
	}

	public void setPx(String px) {
		this.px = px;
	}

	public String getJssj() {
		return jssj;
	}

	public void setJssj(String jssj) {
		this.jssj = jssj;
	}
	
}
