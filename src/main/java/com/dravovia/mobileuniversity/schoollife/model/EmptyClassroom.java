/*
 * Describes a teaching building entry, or another kind of entry when isBudilding is false, with
 * its id, name, area, coordinates and a classroom count. The seven-argument constructor fills
 * every field. The no-argument one leaves isBudilding true and everything else null or 0.
 */
package com.dravovia.mobileuniversity.schoollife.model;

public class EmptyClassroom {
    /**
     * Defaults to true, so an object built with the empty constructor counts as a building until
     * setBudilding(false) is called.
     */
    private boolean isBudilding = true;// 是否为教学楼
    //教学楼ID
    private String idBuilding;
    //教学楼名称
    private String nameBuilding;
    //教学楼所属区名称
    private String nameArea;
    //所处经度
    private String longitude;
    //所处纬度
    private String latitude;
    /**
     * A plain int with no bound; nothing here ties it to any list of rooms.
     */
    private int classRoomCount;

    public EmptyClassroom(){}

    /**
     * Coordinates come in as strings, so a value like "116.3" is kept as text and never parsed
     * here.
     */
    public EmptyClassroom(boolean isBudilding, String idBuilding, String nameBuilding, String nameArea, String longitude, String latitude, int classRoomCount) {
        this.isBudilding = isBudilding;
        this.idBuilding = idBuilding;
        this.nameBuilding = nameBuilding;
        this.nameArea = nameArea;
        this.longitude = longitude;
        this.latitude = latitude;
        this.classRoomCount = classRoomCount;
    }

    public boolean isBudilding() {
        return isBudilding;
    }

    public void setBudilding(boolean isBudilding) {
        this.isBudilding = isBudilding;
    }

    public String getIdBuilding() {
        return idBuilding;
    }

    public void setIdBuilding(String idBuilding) {
        this.idBuilding = idBuilding;
    }

    public int getClassRoomCount() {
        return classRoomCount;
    }

    public void setClassRoomCount(int classRoomCount) {
        this.classRoomCount = classRoomCount;
    }

    public String getNameBuilding() {
        return nameBuilding;
    }

    public void setNameBuilding(String nameBuilding) {
        this.nameBuilding = nameBuilding;
    }

    public String getNameArea() {
        return nameArea;
    }

    public void setNameArea(String nameArea) {
        this.nameArea = nameArea;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
