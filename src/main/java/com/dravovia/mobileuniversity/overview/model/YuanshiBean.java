/*
 * Holds a code string and a dataList of YuanshiDetailBean elements. dataList stays null when the
 * JSON lacks it, so callers should check it before iterating.
 */
package com.dravovia.mobileuniversity.overview.model;

import java.util.List;

/**
 * Person list: {"code":"0","dataList":[...]}, parsed by fastjson.
 */
public class YuanshiBean {
    private String code;
    private List<YuanshiDetailBean> dataList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<YuanshiDetailBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<YuanshiDetailBean> dataList) {
        this.dataList = dataList;
    }
}
