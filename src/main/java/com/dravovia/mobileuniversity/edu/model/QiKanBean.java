/*
 * Stores one publication record as thirty-eight String fields, each with a getter and setter
 * declared in the same order as the fields. The bean does no parsing, so number-like values such
 * as pages, word count and the influence figure stay text until a caller converts them. Every
 * value starts as null, and the accessors neither check nor transform what they hold.
 */
package com.dravovia.mobileuniversity.edu.model;

public class QiKanBean {
    private String id;
    /**
     * userId and userNo are two independent identifiers; nothing here keeps them consistent, so a
     * lookup by one cannot assume the other is filled.
     */
    private String userId;
    private String userNo;
    private String thesisTitle;
    private String periodicalTitle;
    private String periodicalCode;
    /**
     * publishTime, year1 and year are three unrelated fields. The bean derives none of them from
     * another, so updating publishTime leaves both year fields as they were.
     */
    private String publishTime;
    private String year1;
    private String year;
    private String roll;
    private String issue;
    /**
     * The page bounds are Strings, and nothing here requires startPage to be at most endPage. A
     * page count needs both values parsed: start "12" and end "19" give 19 - 12 + 1 = 8 pages,
     * while a null or non-numeric value makes Integer.parseInt throw. Compared as text, "100"
     * sorts before "99".
     */
    private String startPage;
    private String endPage;
    private String wordNum;
    /**
     * The six index fields are independent, and no allowed values are enforced for them here;
     * whatever is passed to a setter, null included, is stored as given.
     */
    private String sctIndex;
    private String ssciIndex;
    private String ahciIndex;
    private String eimiIndex;
    private String istpIndex;
    private String cscdIndex;
    private String periodicalRank;
    /**
     * isCore is text, not a boolean, so a caller must compare it against the values its data
     * source uses. Following JavaBeans naming, getIsCore and setIsCore expose a property called
     * isCore.
     */
    private String isCore;
    /**
     * influenceDivisor is kept as text, so it keeps whatever digits were supplied.
     * Double.parseDouble("1.5") gives 1.5, while parsing a null value throws NullPointerException.
     */
    private String influenceDivisor;
    private String partition;
    private String subject;
    private String reprintInfo;
    private String subsidizeProject;
    private String documentLink;
    /**
     * worksUsers and worksUsersEN are separate fields, and filling one does not fill the other.
     * The accessors here are getWorksUsers and setWorksUsers with a capital U, unlike
     * getWorksusers in the award beans, so name-based mapping across these classes sees different
     * property names.
     */
    private String worksUsers;
    private String worksUsersEN;
    private String dataSource;
    private String publishLanguage;
    /**
     * The audit user, time and status for each of the two stages are six loose Strings, and no
     * setter updates any of the others.
     */
    private String firstAuditUser;
    private String firstAuditTime;
    private String firstAuditStatus;
    private String secondAuditUser;
    private String secondAuditTime;
    private String secondAuditStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getThesisTitle() {
        return thesisTitle;
    }

    public void setThesisTitle(String thesisTitle) {
        this.thesisTitle = thesisTitle;
    }

    public String getPeriodicalTitle() {
        return periodicalTitle;
    }

    public void setPeriodicalTitle(String periodicalTitle) {
        this.periodicalTitle = periodicalTitle;
    }

    public String getPeriodicalCode() {
        return periodicalCode;
    }

    public void setPeriodicalCode(String periodicalCode) {
        this.periodicalCode = periodicalCode;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getYear1() {
        return year1;
    }

    public void setYear1(String year1) {
        this.year1 = year1;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getRoll() {
        return roll;
    }

    public void setRoll(String roll) {
        this.roll = roll;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getStartPage() {
        return startPage;
    }

    public void setStartPage(String startPage) {
        this.startPage = startPage;
    }

    public String getEndPage() {
        return endPage;
    }

    public void setEndPage(String endPage) {
        this.endPage = endPage;
    }

    public String getWordNum() {
        return wordNum;
    }

    public void setWordNum(String wordNum) {
        this.wordNum = wordNum;
    }

    public String getSctIndex() {
        return sctIndex;
    }

    public void setSctIndex(String sctIndex) {
        this.sctIndex = sctIndex;
    }

    public String getSsciIndex() {
        return ssciIndex;
    }

    public void setSsciIndex(String ssciIndex) {
        this.ssciIndex = ssciIndex;
    }

    public String getAhciIndex() {
        return ahciIndex;
    }

    public void setAhciIndex(String ahciIndex) {
        this.ahciIndex = ahciIndex;
    }

    public String getEimiIndex() {
        return eimiIndex;
    }

    public void setEimiIndex(String eimiIndex) {
        this.eimiIndex = eimiIndex;
    }

    public String getIstpIndex() {
        return istpIndex;
    }

    public void setIstpIndex(String istpIndex) {
        this.istpIndex = istpIndex;
    }

    public String getCscdIndex() {
        return cscdIndex;
    }

    public void setCscdIndex(String cscdIndex) {
        this.cscdIndex = cscdIndex;
    }

    public String getPeriodicalRank() {
        return periodicalRank;
    }

    public void setPeriodicalRank(String periodicalRank) {
        this.periodicalRank = periodicalRank;
    }

    public String getIsCore() {
        return isCore;
    }

    public void setIsCore(String isCore) {
        this.isCore = isCore;
    }

    public String getInfluenceDivisor() {
        return influenceDivisor;
    }

    public void setInfluenceDivisor(String influenceDivisor) {
        this.influenceDivisor = influenceDivisor;
    }

    public String getPartition() {
        return partition;
    }

    public void setPartition(String partition) {
        this.partition = partition;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getReprintInfo() {
        return reprintInfo;
    }

    public void setReprintInfo(String reprintInfo) {
        this.reprintInfo = reprintInfo;
    }

    public String getSubsidizeProject() {
        return subsidizeProject;
    }

    public void setSubsidizeProject(String subsidizeProject) {
        this.subsidizeProject = subsidizeProject;
    }

    public String getDocumentLink() {
        return documentLink;
    }

    public void setDocumentLink(String documentLink) {
        this.documentLink = documentLink;
    }

    public String getWorksUsers() {
        return worksUsers;
    }

    public void setWorksUsers(String worksUsers) {
        this.worksUsers = worksUsers;
    }

    public String getWorksUsersEN() {
        return worksUsersEN;
    }

    public void setWorksUsersEN(String worksUsersEN) {
        this.worksUsersEN = worksUsersEN;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getPublishLanguage() {
        return publishLanguage;
    }

    public void setPublishLanguage(String publishLanguage) {
        this.publishLanguage = publishLanguage;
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

    public String getFirstAuditStatus() {
        return firstAuditStatus;
    }

    public void setFirstAuditStatus(String firstAuditStatus) {
        this.firstAuditStatus = firstAuditStatus;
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

    public String getSecondAuditStatus() {
        return secondAuditStatus;
    }

    /**
     * Like every setter here, this one overwrites the previous value without keeping it, so the
     * bean holds no audit history.
     */
    public void setSecondAuditStatus(String secondAuditStatus) {
        this.secondAuditStatus = secondAuditStatus;
    }
}
