/*
 * Bundles a refresh mode, two model lists, two page counters and two first-load flags as public
 * fields that callers read and assign directly.
 */
package com.dravovia.mobileuniversity.scientific.model;

import com.dravovia.mobileuniversity.scientific.util.RefreshMode;

import java.util.List;

public class SaveDatas {
    public RefreshMode mRefreshMode;
    public boolean mode;
    public List<ProjectFund> fundItems;
    public List<ProjectAccounting> accountingItems;
    public int currentPageMode1;
    public int currentPageMode2;
    public boolean mode1FirstLoading;
    public boolean mode2FirstLoading;


}
