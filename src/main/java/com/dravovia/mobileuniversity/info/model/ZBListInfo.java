/*
 * Holds one bidding notice: id, title, content, source, type code, flag and publish time, with
 * plain getters and setters. MyZBListAdapter reads the title, the publish time, and the id it
 * passes to the detail screen.
 */
package com.dravovia.mobileuniversity.info.model;

public class ZBListInfo {

	private String biddingId;
	private String biddingTitle;
	private String biddingContent;
	/**
	 * MyZBListAdapter passes this value to new Date, so it is read as milliseconds since the
	 * epoch. An unset value of 0 is the epoch itself, which that adapter lists with its fixed
	 * label.
	 */
	private long biddingPublishTime;
	private String biddingFrom;
	private String biddingTypeCode;
	private String biddingFlag;

	public String getBiddingId() {
		return biddingId;
	}

	public void setBiddingId(String biddingId) {
		this.biddingId = biddingId;
	}

	public String getBiddingTitle() {
		return biddingTitle;
	}

	public void setBiddingTitle(String biddingTitle) {
		this.biddingTitle = biddingTitle;
	}

	public String getBiddingContent() {
		return biddingContent;
	}

	public void setBiddingContent(String biddingContent) {
		this.biddingContent = biddingContent;
	}

	public long getBiddingPublishTime() {
		return biddingPublishTime;
	}

	public void setBiddingPublishTime(long biddingPublishTime) {
		this.biddingPublishTime = biddingPublishTime;
	}

	public String getBiddingFrom() {
		return biddingFrom;
	}

	public void setBiddingFrom(String biddingFrom) {
		this.biddingFrom = biddingFrom;
	}

	public String getBiddingTypeCode() {
		return biddingTypeCode;
	}

	public void setBiddingTypeCode(String biddingTypeCode) {
		this.biddingTypeCode = biddingTypeCode;
	}

	public String getBiddingFlag() {
		return biddingFlag;
	}

	public void setBiddingFlag(String biddingFlag) {
		this.biddingFlag = biddingFlag;
	}

}
