/*
 * A plain fastjson bean whose three string properties match the JSON keys building, room and bed.
 * A key missing from the response leaves its field null, so callers should check each one before
 * showing it.
 */
package com.dravovia.mobileuniversity.newcomers.model;

/**
 * 宿舍信息 (fastjson): 楼栋, 房间, 床位; 新生宿舍 (GetStuDormInfoTask) 与首页 GetDormInfoTask 共用
 */
public class DormInfo {
	private String building;
	private String room;
	private String bed;

	public String getBuilding() {
		return building;
	}

	public void setBuilding(String building) {
		this.building = building;
	}

	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public String getBed() {
		return bed;
	}

	public void setBed(String bed) {
		this.bed = bed;
	}
}
