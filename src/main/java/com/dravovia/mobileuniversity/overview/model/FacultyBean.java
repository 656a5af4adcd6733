/*
 * fastjson maps the top-level dataList array to a list of the nested Faculty2Bean. That class is
 * static with an implicit no-argument constructor, so fastjson can create it without an outer
 * instance.
 */
package com.dravovia.mobileuniversity.overview.model;

import java.util.List;

/**
 * College list: {"dataList":[{"departName":"...","departCode":"..."}]}, parsed by fastjson.
 */
public class FacultyBean {
    private List<Faculty2Bean> dataList;

    public List<Faculty2Bean> getDataList() {
        return dataList;
    }

    public void setDataList(List<Faculty2Bean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Each element holds one college's name and code, both kept as strings.
     */
    public static class Faculty2Bean {
        private String departName;
        private String departCode;

        public String getDepartName() {
            return departName;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }

        public String getDepartCode() {
            return departCode;
        }

        public void setDepartCode(String departCode) {
            this.departCode = departCode;
        }
    }
}
