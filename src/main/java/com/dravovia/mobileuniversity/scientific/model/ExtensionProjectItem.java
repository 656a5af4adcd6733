/*
 * Holds one project information entry as five string fields with plain getter and setter pairs. It
 * implements neither Serializable nor Parcelable, so an instance cannot be put into an Intent
 * extra or Bundle as an object.
 */
package com.dravovia.mobileuniversity.scientific.model;

public class ExtensionProjectItem {

    private String projectInfoId;
    private String projectInfoType;
    private String projectInfoTille;
    private String projectInfoStep;
    private String projectInfoContent;

    /**
     * Every field starts null and stays so until its setter runs.
     */
    public ExtensionProjectItem() {
    }

    public String getProjectInfoId() {
        return projectInfoId;
    }

    public void setProjectInfoId(String projectInfoId) {
        this.projectInfoId = projectInfoId;
    }

    public String getProjectInfoType() {
        return projectInfoType;
    }

    public void setProjectInfoType(String projectInfoType) {
        this.projectInfoType = projectInfoType;
    }

    public String getProjectInfoTille() {
        return projectInfoTille;
    }

    public void setProjectInfoTille(String projectInfoTille) {
        this.projectInfoTille = projectInfoTille;
    }

    public String getProjectInfoStep() {
        return projectInfoStep;
    }

    public void setProjectInfoStep(String projectInfoStep) {
        this.projectInfoStep = projectInfoStep;
    }

    public String getProjectInfoContent() {
        return projectInfoContent;
    }

    public void setProjectInfoContent(String projectInfoContent) {
        this.projectInfoContent = projectInfoContent;
    }
}
