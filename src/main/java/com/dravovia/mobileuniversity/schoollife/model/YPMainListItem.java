/*
 * Groups a department's name and id with the list of its subjects; the id can only be written,
 * since no getter reads it back, while the name and the subject list are both set and read.
 */
package com.dravovia.mobileuniversity.schoollife.model;

import java.util.ArrayList;

/**
 * A yellow-pages department with its subjects.
 */
public class YPMainListItem {

    private String departmentId;
    private String departmentName;
    private ArrayList<YPSubListItem> subjectList;

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    /**
     * Returns the stored list itself, null until setSubjectList runs.
     */
    public ArrayList<YPSubListItem> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(ArrayList<YPSubListItem> subjectList) {
        this.subjectList = subjectList;
    }
}
