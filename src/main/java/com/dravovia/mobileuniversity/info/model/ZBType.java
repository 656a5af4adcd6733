package com.dravovia.mobileuniversity.info.model;

/**
 * One bidding type from getAllBiddingType, filled by fastjson. ZBFragment makes a tab of each.
 */
public class ZBType {

	private String biddingTypeCode;
	private String biddingTypeName;

	public String getBiddingTypeCode() {
		return biddingTypeCode;
	}

	public void setBiddingTypeCode(String biddingTypeCode) {
		this.biddingTypeCode = biddingTypeCode;
	}

	public String getBiddingTypeName() {
		return biddingTypeName;
	}

	public void setBiddingTypeName(String biddingTypeName) {
		this.biddingTypeName = biddingTypeName;
	}

}
