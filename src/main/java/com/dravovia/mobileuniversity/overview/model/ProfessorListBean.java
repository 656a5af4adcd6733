/*
 * A wrapper whose only property receives the dataList array. Its elements are ProfessorBean, the
 * type that OverviewColumnAdapter displays.
 */
package com.dravovia.mobileuniversity.overview.model;

import java.util.List;

/**
 * Famous-teacher categories: {"dataList":[{"professorTypeName":"...","professorTypeCode":"..."}]}.
 */
public class ProfessorListBean {
    private List<ProfessorBean> dataList;

    public List<ProfessorBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<ProfessorBean> dataList) {
        this.dataList = dataList;
    }
}
