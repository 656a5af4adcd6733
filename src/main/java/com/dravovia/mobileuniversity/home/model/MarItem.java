/*
 * Plain holder for one welcome-screen picture record: device type, address, id, display order and
 * resolution, each set through a setter.
 */
package com.dravovia.mobileuniversity.home.model;

/**
 * 欢迎页图片, 见 WelcomeResService
 */
public class MarItem {
	private String deviceType;
	private String marqueeAddr;
	/**
	 * marqueeId has a setter but no getter, so this class only writes it.
	 */
	private String marqueeId;
	/**
	 * order is an int, so it stays 0 when it is never set.
	 */
	private int order;
	private String resolution;

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getMarqueeAddr() {
		return marqueeAddr;
	}

	public void setMarqueeAddr(String marqueeAddr) {
		this.marqueeAddr = marqueeAddr;
	}

	public void setMarqueeId(String marqueeId) {
		this.marqueeId = marqueeId;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getResolution() {
		return resolution;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}
}
