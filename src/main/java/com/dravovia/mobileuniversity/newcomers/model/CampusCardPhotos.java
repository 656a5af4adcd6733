/*
 * A fastjson bean with one property, which fastjson fills through setUrl and readers get back
 * through getUrl.
 */
package com.dravovia.mobileuniversity.newcomers.model;

/**
 * 校园卡照片上传 (fastjson): url 为上传页面地址
 */
public class CampusCardPhotos {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
