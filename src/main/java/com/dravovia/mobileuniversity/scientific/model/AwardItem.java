/*
 * Carries one award or achievement record as nine string fields, filled and read only through
 * matching getter and setter pairs that neither validate nor convert their values. Implementing
 * Serializable allows the whole record to be written with Java object serialization, because every
 * field is itself a String.
 */
package com.dravovia.mobileuniversity.scientific.model;

import java.io.Serializable;

public class AwardItem implements Serializable {
    /**
     * No equals or hashCode override is declared, so two records holding the same id still compare
     * by identity in sets and maps.
     */
    private String achievementInfoId;
    private String achievementInfoName;
    private String achievementCode;
    private String achievementInfoGrade;
    private String achievementInfoBranch;
    private String achievementInfoDepartment;
    /**
     * Kept as text with no date parsing, so whatever string is set is returned unchanged by the
     * getter.
     */
    private String achievementInfoTime;
    private String achievementInfoPersonnel;
    private String achievementInfoState;

    /**
     * Leaves every field null; a caller that skips a setter gets null back from the matching
     * getter.
     */
    public AwardItem() {
    }

    public String getAchievementInfoId() {
        return achievementInfoId;
    }

    public void setAchievementInfoId(String achievementInfoId) {
        this.achievementInfoId = achievementInfoId;
    }

    public String getAchievementInfoName() {
        return achievementInfoName;
    }

    public void setAchievementInfoName(String achievementInfoName) {
        this.achievementInfoName = achievementInfoName;
    }

    public String getAchievementCode() {
        return achievementCode;
    }

    public void setAchievementCode(String achievementCode) {
        this.achievementCode = achievementCode;
    }

    public String getAchievementInfoGrade() {
        return achievementInfoGrade;
    }

    public void setAchievementInfoGrade(String achievementInfoGrade) {
        this.achievementInfoGrade = achievementInfoGrade;
    }

    public String getAchievementInfoBranch() {
        return achievementInfoBranch;
    }

    public void setAchievementInfoBranch(String achievementInfoBranch) {
        this.achievementInfoBranch = achievementInfoBranch;
    }

    public String getAchievementInfoDepartment() {
        return achievementInfoDepartment;
    }

    public void setAchievementInfoDepartment(String achievementInfoDepartment) {
        this.achievementInfoDepartment = achievementInfoDepartment;
    }

    public String getAchievementInfoTime() {
        return achievementInfoTime;
    }

    public void setAchievementInfoTime(String achievementInfoTime) {
        this.achievementInfoTime = achievementInfoTime;
    }

    public String getAchievementInfoPersonnel() {
        return achievementInfoPersonnel;
    }

    public void setAchievementInfoPersonnel(String achievementInfoPersonnel) {
        this.achievementInfoPersonnel = achievementInfoPersonnel;
    }

    public String getAchievementInfoState() {
        return achievementInfoState;
    }

    public void setAchievementInfoState(String achievementInfoState) {
        this.achievementInfoState = achievementInfoState;
    }
}
