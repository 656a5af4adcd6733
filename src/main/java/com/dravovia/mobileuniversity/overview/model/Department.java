/*
 * Holds one department's ID, name, code and introduction, parsed from a JSON object by the static
 * newInstance factory. It has no setters, so the fields keep the values read from the JSON.
 */
package com.dravovia.mobileuniversity.overview.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学院信息
 */

public class Department {
    private String mDepartmentId; // 学院Id
    private String mDepartmentName; // 学院名字
    private String mDepartmentCode; // 学院代码
    private String mDepartmentIntroduction; // 学院简介

    /**
     * The constructor is private, so every Department comes from newInstance with all four fields
     * assigned.
     */
    private Department() {

    }

    /**
     * 从JSON字符串解析出一个Department
     */
    public static Department newInstance(String jsonStr) throws JSONException {
        Department department = new Department();

        // Invalid JSON text throws JSONException out of newInstance. Absent keys just yield
        // default string values through optString.
        JSONObject jsonObject = new JSONObject(jsonStr);
        department.mDepartmentId = jsonObject.optString("departmentId");
        department.mDepartmentName = jsonObject.optString("departmentName");
        department.mDepartmentCode = jsonObject.optString("departmentCode");
        department.mDepartmentIntroduction = jsonObject.optString("departmentIntroduction");

        return department;
    }

    /*get方法*/
    public String getId() {
        return mDepartmentId;
    }

    public String getName() {
        return mDepartmentName;
    }

    public String getCode() {
        return mDepartmentCode;
    }

    public String getIntroduction() {
        return mDepartmentIntroduction;
    }

    @Override
    public String toString() {
        // Each field is written as a label, its value and a trailing '#' for logging. Field order:
        // ID, name, code, introduction.
        String s = "{ID: " + mDepartmentId + "#";
        s += "{Name: " + mDepartmentName + "#";
        s += "{Code: " + mDepartmentCode + "#";
        s += "{Intro: " + mDepartmentIntroduction + "#";
        return s;
    }
}
