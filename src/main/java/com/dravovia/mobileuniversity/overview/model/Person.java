/*
 * Represents one person record parsed from a JSON object. newInstance copies each key into a
 * field, upper-cases the index name and prefixes the four long-text fields with HTML indentation.
 * Getters hand the values back. getPhoto turns a relative photo path into a full URL, and
 * getContactInfo joins phone, email, address and home page into one HTML fragment with localized
 * labels. A few setters let callers fill the name, ID, index name, photo and department name
 * without JSON.
 */
package com.dravovia.mobileuniversity.overview.model;

import android.content.Context;

import com.solrifen.xjtu.R;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人员信息
 */
public class Person {
    private String mPersonId;
    private String mPersonName;
    private String mJobAddress;
    private String mIntroduction;
    private String mPhoto;
    /**
     * Stored upper-cased when parsed from JSON.
     */
    private String mIndexName;

    private String mDepartmentCode;
    private String mSubjectCode;
    /**
     * Parsed with optInt, so it is 0 when the key is absent or not numeric.
     */
    private int mOrders;

    private String mDepartmentName;

    private String mSubjectName;
    private String mResume;
    private String mStudyField;
    private String mStudyProj;
    private String mStudyAchieve;
    private String mEmail;
    private String mAddr;
    /**
     * An int flag from the JSON; it is 0 when the key is absent.
     */
    private int mIsJianZhi;
    private String mTel;
    private String mHomePage;

    private String mPersonType;

    /**
     * Parses the JSON text, throwing JSONException only when the text is not a valid JSON object.
     * All other fields are read with optString or optInt and never throw.
     */
    public static Person newInstance(String jsonStr) throws JSONException {
        Person person = new Person();

        JSONObject jsonObject = new JSONObject(jsonStr);
        person.mPersonId = jsonObject.optString("personId");
        person.mPersonName = jsonObject.optString("personName");
        person.mJobAddress = jsonObject.optString("jobaddress");
        person.mIntroduction = jsonObject.optString("introduce");
        person.mPhoto = jsonObject.optString("photo");
        // Locale.US keeps upper-casing the same on every device locale, e.g. "z" becomes "Z".
        person.mIndexName = jsonObject.optString("indexName").toUpperCase(Locale.US);

        person.mDepartmentCode = jsonObject.optString("departmentCode");
        person.mSubjectCode = jsonObject.optString("subjectCode");
        person.mOrders = jsonObject.optInt("orders");

        person.mDepartmentName = jsonObject.optString("departmentName");
        person.mSubjectName = jsonObject.optString("subjectName");
        // Eight HTML non-breaking spaces indent the first line when the text is rendered as HTML.
        // The prefix is added even when the key is empty, so these four getters never return empty
        // text.
        person.mResume = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + jsonObject.optString("profjobresume");
        person.mStudyField = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + jsonObject.optString("profstudyfield");
        person.mStudyProj = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + jsonObject.optString("profstudyproj");
        person.mStudyAchieve = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + jsonObject.optString("profstudyachieve");
        person.mEmail = jsonObject.optString("profemail");
        person.mAddr = jsonObject.optString("profaddr");
        person.mIsJianZhi = jsonObject.optInt("isjianzhi");
        person.mTel = jsonObject.optString("proftel");
        person.mHomePage = jsonObject.optString("profhomepage");

        person.mPersonType = jsonObject.optString("personType");
        return person;
    }

    /*get方法*/
    public String getPersonId() {
        return mPersonId;
    }

    public String getPersonName() {
        return mPersonName;
    }

    public String getJobAddress() {
        return mJobAddress;
    }

    public String getIntroduction() {
        return mIntroduction;
    }

    public String getPhoto() {
        return mPhoto.startsWith("http") ? mPhoto : "http://www.campus.example/" + mPhoto;
    }

    public String getIndexName() {
        return mIndexName;
    }

    public String getDepartmentCode() { // 所在系代码
        return mDepartmentCode;
    }

    public String getSubjectCode() { // 所在学科代码
        return mSubjectCode;
    }

    public int getOrders() {
        return mOrders;
    }

    public String getDepartmentName() {
        return mDepartmentName;
    }

    public String getSubjectName() {
        return mSubjectName;
    }

    public String getResume() { // 个人简历
        return mResume;
    }

    public String getStudyField() { // 研究方向
        return mStudyField;
    }

    public String getStudyProj() { // 研究项目
        return mStudyProj;
    }

    public String getStudyAchieve() { // 研究成果
        return mStudyAchieve;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getAddr() {
        return mAddr;
    }

    public int getIsJianZhi() {
        return mIsJianZhi;
    }

    public String getTel() {
        return mTel;
    }

    public String getHomePage() {
        return mHomePage;
    }

    public String getPersonType() {
        return mPersonType;
    }

    /*set方法*/
    public void setPersonName(String personName) {
        mPersonName = personName;
    }

    public void setPersonId(String personId) {
        mPersonId = personId;
    }

    public void setIndexName(String indexName) {
        mIndexName = indexName;
    }

    public void setPhoto(String photo) {
        mPhoto = photo;
    }

    public void setDepartmentName(String departmentName) {
        mDepartmentName = departmentName;
    }

    /**
     * Builds four HTML lines, each a localized label from string resources, the value and "<br
     * />". The order is phone, email, address, then home page.
     */
    public String getContactInfo(Context context) {
        return context.getString(R.string.overview_resume_tel) + mTel + "<br />" +
                context.getString(R.string.overview_resume_email) + mEmail + "<br />" +
                context.getString(R.string.overview_resume_addr) + mAddr + "<br />" +
                context.getString(R.string.overview_resume_homepage) + mHomePage + "<br />";
    }
}
