/*
 * Pairs an extension project type's code with its display name, two strings that stay null until
 * they are set.
 */
package com.dravovia.mobileuniversity.scientific.model;

public class ExtensionProjectTypeItem {
    private String projectCode;
    private String projectName;

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
