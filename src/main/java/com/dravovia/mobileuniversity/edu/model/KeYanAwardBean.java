/*
 * Carries one award record as eighteen String fields, each exposed through a getter and setter
 * pair that passes the value in and out with no validation, conversion or defaulting. The
 * accessors are declared in a different order from the fields, so the field list, not the method
 * order, is the quick guide to what the object holds. Every field starts as null, and any of them
 * may stay null if whoever fills the bean skips it.
 */
package com.dravovia.mobileuniversity.edu.model;

/**
 * 科研获奖
 */
public class KeYanAwardBean {
    private String id;
    /**
     * id and kyhjId are separate values with no rule tying them together; setting one never fills
     * in the other.
     */
    private String kyhjId;
    private String awardsType;
    private String awardsTitle;
    /**
     * Named awardsRank here, with accessors getAwardsRank and setAwardsRank, while
     * JiaoXueAwardBean uses awardRank. Code that copies between the two classes must map these
     * names by hand.
     */
    private String awardsRank;
    /**
     * awardsTime is kept as text, so any ordering or arithmetic on it needs parsing by the caller;
     * compared as plain Strings, values sort character by character.
     */
    private String awardsTime;
    private String projectTitle;
    private String signCompany;
    private String conferCompany;
    private String finishCompany;
    private String worksusers;
    private String claimStatus;
    /**
     * Each audit stage keeps its status, user and time as three loose Strings. Setting a status
     * does not fill in the user or time, so a caller that records an audit step must set all three
     * itself.
     */
    private String firstAuditStatus;
    private String firstAuditUser;
    private String firstAuditTime;
    private String secondAuditStatus;
    private String secondAuditUser;
    private String secondAuditTime;

    public String getAwardsType() {
        return awardsType;
    }

    public void setAwardsType(String awardsType) {
        this.awardsType = awardsType;
    }

    public String getAwardsTime() {
        return awardsTime;
    }

    public void setAwardsTime(String awardsTime) {
        this.awardsTime = awardsTime;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        this.projectTitle = projectTitle;
    }

    public String getSignCompany() {
        return signCompany;
    }

    public void setSignCompany(String signCompany) {
        this.signCompany = signCompany;
    }

    public String getConferCompany() {
        return conferCompany;
    }

    public void setConferCompany(String conferCompany) {
        this.conferCompany = conferCompany;
    }

    public String getFinishCompany() {
        return finishCompany;
    }

    public void setFinishCompany(String finishCompany) {
        this.finishCompany = finishCompany;
    }

    public String getClaimStatus() {
        return claimStatus;
    }

    public void setClaimStatus(String claimStatus) {
        this.claimStatus = claimStatus;
    }

    public String getKyhjId() {
        return kyhjId;
    }

    public void setKyhjId(String kyhjId) {
        this.kyhjId = kyhjId;
    }

    public String getFirstAuditUser() {
        return firstAuditUser;
    }

    public void setFirstAuditUser(String firstAuditUser) {
        this.firstAuditUser = firstAuditUser;
    }

    public String getFirstAuditTime() {
        return firstAuditTime;
    }

    public void setFirstAuditTime(String firstAuditTime) {
        this.firstAuditTime = firstAuditTime;
    }

    public String getSecondAuditUser() {
        return secondAuditUser;
    }

    public void setSecondAuditUser(String secondAuditUser) {
        this.secondAuditUser = secondAuditUser;
    }

    public String getSecondAuditTime() {
        return secondAuditTime;
    }

    public void setSecondAuditTime(String secondAuditTime) {
        this.secondAuditTime = secondAuditTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAwardsTitle() {
        return awardsTitle;
    }

    public void setAwardsTitle(String awardsTitle) {
        this.awardsTitle = awardsTitle;
    }

    public String getAwardsRank() {
        return awardsRank;
    }

    public void setAwardsRank(String awardsRank) {
        this.awardsRank = awardsRank;
    }

    public String getWorksusers() {
        return worksusers;
    }

    public void setWorksusers(String worksusers) {
        this.worksusers = worksusers;
    }

    public String getFirstAuditStatus() {
        return firstAuditStatus;
    }

    public void setFirstAuditStatus(String firstAuditStatus) {
        this.firstAuditStatus = firstAuditStatus;
    }

    public String getSecondAuditStatus() {
        return secondAuditStatus;
    }

    public void setSecondAuditStatus(String secondAuditStatus) {
        this.secondAuditStatus = secondAuditStatus;
    }
}
