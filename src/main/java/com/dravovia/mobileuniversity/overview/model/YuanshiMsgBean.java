package com.dravovia.mobileuniversity.overview.model;

/**
 * Person detail: {"dataList":{...}}; here dataList is one object, not an array.
 */
public class YuanshiMsgBean {
    private YuanshiIntroduceBean dataList;

    public YuanshiIntroduceBean getDataList() {
        return dataList;
    }

    public void setDataList(YuanshiIntroduceBean dataList) {
        this.dataList = dataList;
    }
}
