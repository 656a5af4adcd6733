/*
 * Names one subject under a department and carries its telephone entries; the subject and
 * department ids are write-only here, and only the name and the entries are read back.
 */
package com.dravovia.mobileuniversity.schoollife.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A subject of a yellow-pages department with its telephone entries.
 */
public class YPSubListItem {

    private String subjectId;
    private String departmentId;
    private String subjectName;
    private ArrayList<YellowPages> yellowPages;

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    /**
     * Hands back the stored list typed as List, null until setYellowPages runs.
     */
    public List<YellowPages> getYellowPages() {
        return yellowPages;
    }

    public void setYellowPages(ArrayList<YellowPages> yellowPages) {
        this.yellowPages = yellowPages;
    }
}
