/*
 * Pairs an int count with a list of AppBean entries. The two are set separately, so nothing here
 * keeps the count equal to the list's size, and the list stays null until set.
 */
package com.dravovia.mobileuniversity.schoollife.model;

import java.util.List;

public class AppDetailBean {

    private int appSquareCount;
    private List<AppBean> appSquareList;

    public int getAppSquareCount() {
        return appSquareCount;
    }

    public void setAppSquareCount(int appSquareCount) {
        this.appSquareCount = appSquareCount;
    }

    public List<AppBean> getAppSquareList() {
        return appSquareList;
    }

    public void setAppSquareList(List<AppBean> appSquareList) {
        this.appSquareList = appSquareList;
    }

}
