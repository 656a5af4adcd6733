package com.dravovia.mobileuniversity.newcomers.model;

/**
 * 电子通知书 (fastjson): content 为 HTML 正文
 */
public class Enote {
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
