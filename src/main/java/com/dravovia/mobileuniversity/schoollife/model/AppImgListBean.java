package com.dravovia.mobileuniversity.schoollife.model;

/**
 * One image entry held in AppBean's appSquareImgList, Serializable so that AppBean can parcel the
 * list. All three fields are plain strings, stored with no checks.
 */
public class AppImgListBean implements java.io.Serializable {

    private String appSquareImgId;
    private String appSquareId;
    private String appSquareImgUrl;

    public String getAppSquareImgId() {
        return appSquareImgId;
    }

    public void setAppSquareImgId(String appSquareImgId) {
        this.appSquareImgId = appSquareImgId;
    }

    public String getAppSquareId() {
        return appSquareId;
    }

    public void setAppSquareId(String appSquareId) {
        this.appSquareId = appSquareId;
    }

    public String getAppSquareImgUrl() {
        return appSquareImgUrl;
    }

    public void setAppSquareImgUrl(String appSquareImgUrl) {
        this.appSquareImgUrl = appSquareImgUrl;
    }
}
