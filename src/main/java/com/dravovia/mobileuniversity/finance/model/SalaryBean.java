package com.dravovia.mobileuniversity.finance.model;

/**
 * 工资项 (xmmc 项目名称, xh 值); 月份列表也用它, xh 为月份
 */
public class SalaryBean {
	private String xmmc;
	private String xh;

	public String getXmmc() {
		return xmmc;
	}

	public void setXmmc(String xmmc) {
		this.xmmc = xmmc;
	}

	public String getXh() {
		return xh;
	}

	public void setXh(String xh) {
		this.xh = xh;
	}
}
