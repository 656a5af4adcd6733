/*
 * Holds one award record as ten independent String properties, each read and written only through
 * its own getter and setter pair. Nothing is checked, converted or derived: a getter returns
 * exactly the last value passed to its setter, or null if that setter was never called.
 */
package com.dravovia.mobileuniversity.edu.model;

public class JiaoXueAwardBean {
    private String id;
    private String awardsTitle;
    private String awardRank;
    private String certificateNo;
    /**
     * awardCompany and awardsCompany on the next line are two separate fields with separate
     * accessors. Writing one leaves the other unchanged, so code that fills this bean must set the
     * one its reader uses.
     */
    private String awardCompany;
    private String awardsCompany;
    private String awardsYears;

    private String worksusers;
    /**
     * The two audit status fields are stored apart and nothing links them, so a second status may
     * be set while the first is still null.
     */
    private String firstAuditStatus;
    private String secondAuditStatus;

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

    public String getAwardRank() {
        return awardRank;
    }

    public void setAwardRank(String awardRank) {
        this.awardRank = awardRank;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getAwardCompany() {
        return awardCompany;
    }

    public void setAwardCompany(String awardCompany) {
        this.awardCompany = awardCompany;
    }

    public String getAwardsCompany() {
        return awardsCompany;
    }

    public void setAwardsCompany(String awardsCompany) {
        this.awardsCompany = awardsCompany;
    }

    public String getAwardsYears() {
        return awardsYears;
    }

    public void setAwardsYears(String awardsYears) {
        this.awardsYears = awardsYears;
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
