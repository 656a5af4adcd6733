/*
 * Plain holder for one postgraduate training record, with ten string fields, each exposed through
 * a getter and a setter. Nothing is parsed, checked or converted, so every field is null until its
 * setter runs and then keeps whatever text it was given.
 */
package com.dravovia.mobileuniversity.edu.model;

/**
 * 研究生培养: one entry of "yjspyList". studentType "1" is 硕士, "2" is 博士.
 */
public class YjsTeachingBean {
    private String studentCode;
    private String studentName;
    /**
     * Kept as a string, so callers compare it with "1" or "2", not with int values.
     */
    private String studentType;
    private String studentClass;
    private String specialities;
    /**
     * Stored as raw text; no date format is checked here.
     */
    private String startTime;
    private String managementStatus;
    private String contact;
    /**
     * thesisTitle and thesisType are set independently, so either one may be present without the
     * other.
     */
    private String thesisTitle;
    private String thesisType;

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentType() {
        return studentType;
    }

    /**
     * Nothing limits the value to the two known codes; any string is stored.
     */
    public void setStudentType(String studentType) {
        this.studentType = studentType;
    }

    public String getStudentClass() {
        return studentClass;
    }

    public void setStudentClass(String studentClass) {
        this.studentClass = studentClass;
    }

    public String getSpecialities() {
        return specialities;
    }

    public void setSpecialities(String specialities) {
        this.specialities = specialities;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getManagementStatus() {
        return managementStatus;
    }

    public void setManagementStatus(String managementStatus) {
        this.managementStatus = managementStatus;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getThesisTitle() {
        return thesisTitle;
    }

    public void setThesisTitle(String thesisTitle) {
        this.thesisTitle = thesisTitle;
    }

    public String getThesisType() {
        return thesisType;
    }

    public void setThesisType(String thesisType) {
        this.thesisType = thesisType;
    }
}
