/*
 * Holds one appendix record as five string fields, each read and written through a plain getter
 * and setter pair with no checks, so any field may hold null or an empty string. Implementing
 * Serializable lets instances be written with Java object serialization, and since every field is
 * a String the whole record serializes with it.
 */
package com.dravovia.mobileuniversity.scientific.model;

import java.io.Serializable;

public class Appendixs implements Serializable {
    private String appendixId;
    private String appendixUrl;
    private String appendixCode;
    private String appendixName;
    private String appendixRelid;

    /**
     * The public no-argument constructor leaves every field null until its setter is called.
     */
    public Appendixs() {
    }

    public String getAppendixId() {
        return appendixId;
    }

    public void setAppendixId(String appendixId) {
        this.appendixId = appendixId;
    }

    public String getAppendixUrl() {
        return appendixUrl;
    }

    public void setAppendixUrl(String appendixUrl) {
        this.appendixUrl = appendixUrl;
    }

    public String getAppendixCode() {
        return appendixCode;
    }

    public void setAppendixCode(String appendixCode) {
        this.appendixCode = appendixCode;
    }

    public String getAppendixName() {
        return appendixName;
    }

    public void setAppendixName(String appendixName) {
        this.appendixName = appendixName;
    }

    public String getAppendixRelid() {
        return appendixRelid;
    }

    public void setAppendixRelid(String appendixRelid) {
        this.appendixRelid = appendixRelid;
    }
}
