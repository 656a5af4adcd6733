/*
 * Holds one teaching record as nineteen String fields behind getter and setter pairs, with no
 * validation and no derived values. Unlike ShouKeBksBean it has no id field and no comment-count
 * fields, so code that converts between the two classes must drop or supply those values itself.
 */
package com.dravovia.mobileuniversity.edu.model;

/**
 * 研究生授课
 */
public class ShouKeYjsBean {
    /**
     * semester and semester1, declared below, are two independent values; neither accessor reads
     * or updates the other.
     */
    private String semester;
    private String courseName;
    private String teacherCompany;
    private String courseCode;
    private String courseType;
    private String credit;
    private String teachTime;
    /**
     * yjsskjh, semester1 and sumTeachTime have no counterpart in ShouKeBksBean, so a
     * field-by-field copy into that class loses them.
     */
    private String yjsskjh;
    private String combineClass;
    private String studentNum;
    private String semester1;
    private String speaker;
    private String realityTeachTime;
    /**
     * teachCoefficient and the two workload fields are plain text. Nothing multiplies time by the
     * coefficient, so changing either one leaves teachworkload as it was.
     */
    private String teachCoefficient;
    private String teachworkload;
    private String testworkload;
    private String teachClass;
    private String classId;
    /**
     * sumTeachTime is stored, not computed. With teachTime "32" and realityTeachTime "16",
     * getSumTeachTime still returns whatever was last set, or null if nothing was.
     */
    private String sumTeachTime;

    public String getSemester1() {
        return semester1;
    }

    public void setSemester1(String semester1) {
        this.semester1 = semester1;
    }

    public String getSemester() {
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public String getTeacherCompany() {
        return teacherCompany;
    }

    public void setTeacherCompany(String teacherCompany) {
        this.teacherCompany = teacherCompany;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getTeachTime() {
        return teachTime;
    }

    public void setTeachTime(String teachTime) {
        this.teachTime = teachTime;
    }

    public String getYjsskjh() {
        return yjsskjh;
    }

    public void setYjsskjh(String yjsskjh) {
        this.yjsskjh = yjsskjh;
    }

    public String getCombineClass() {
        return combineClass;
    }

    public void setCombineClass(String combineClass) {
        this.combineClass = combineClass;
    }

    public String getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(String studentNum) {
        this.studentNum = studentNum;
    }

    public String getSpeaker() {
        return speaker;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public String getRealityTeachTime() {
        return realityTeachTime;
    }

    public void setRealityTeachTime(String realityTeachTime) {
        this.realityTeachTime = realityTeachTime;
    }

    public String getTeachCoefficient() {
        return teachCoefficient;
    }

    public void setTeachCoefficient(String teachCoefficient) {
        this.teachCoefficient = teachCoefficient;
    }

    public String getTeachworkload() {
        return teachworkload;
    }

    public void setTeachworkload(String teachworkload) {
        this.teachworkload = teachworkload;
    }

    public String getTestworkload() {
        return testworkload;
    }

    public void setTestworkload(String testworkload) {
        this.testworkload = testworkload;
    }

    public String getTeachClass() {
        return teachClass;
    }

    public void setTeachClass(String teachClass) {
        this.teachClass = teachClass;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * Like every getter here, this one returns the stored reference directly. Java Strings cannot
     * be changed, so a caller cannot alter the bean's value through what it gets back.
     */
    public String getSumTeachTime() {
        return sumTeachTime;
    }

    public void setSumTeachTime(String sumTeachTime) {
        this.sumTeachTime = sumTeachTime;
    }
}
