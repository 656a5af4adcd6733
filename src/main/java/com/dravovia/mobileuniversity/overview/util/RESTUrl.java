/*
 * Builds a REST request address from a fixed base, a path and positional parameters, and can
 * travel between Android components as a Parcelable. Only the path and parameters are parcelled; a
 * copy rebuilt by CREATOR gets the base from the private constructor and a page position of -1.
 */
package com.dravovia.mobileuniversity.overview.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class RESTUrl implements Parcelable {

    public static final Parcelable.Creator<RESTUrl> CREATOR = new Parcelable.Creator<RESTUrl>() {

        @Override
        public RESTUrl createFromParcel(Parcel source) {
            RESTUrl url = new RESTUrl();
            url.mPath = source.readString();
            // The length written before the array sizes the array that readStringArray fills, so
            // the write order in writeToParcel must match this read order.
            url.mParams = new String[source.readInt()];
            source.readStringArray(url.mParams);
            return url;
        }

        @Override
        public RESTUrl[] newArray(int size) {
            return new RESTUrl[size];
        }

    };

    private String mBaseUrl;

    private String mPath;
    private String[] mParams;

    /**
     * -1 marks that no parameter holds the page number.
     */
    private final int DEFAULT_PAGE_PARAM_POS = -1;

    private final int mPageParamPos;

    private RESTUrl() {
        mBaseUrl = "http://campus.example:8099/UniversityWS/rest/";
        mPageParamPos = -1;
    }

    /**
     * 默认不带分页信息
     */
    public RESTUrl(String path, String[] params) {
        mBaseUrl = "http://campus.example:8099/UniversityWS/rest/";
        mPath = path;
        mParams = params;
        mPageParamPos = DEFAULT_PAGE_PARAM_POS;
    }

    /**
     * @param pagePos page 在参数中的位置，从 0 开始计数
     */
    public RESTUrl(String path, String[] params, int pagePos) {
        mBaseUrl = "http://campus.example:8099/UniversityWS/rest/";
        mPath = path;
        mParams = params;
        mPageParamPos = pagePos;
    }

    /**
     * Overwrites the parameter at the page position in place; with position -1 the call does
     * nothing.
     */
    public void setPage(int pageNum) {
        if (mPageParamPos != DEFAULT_PAGE_PARAM_POS) {
            mParams[mPageParamPos] = String.valueOf(pageNum);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(mBaseUrl);
        if (!sb.toString().endsWith("/")) {
            sb.append("/");
        }
        sb.append(mPath);
        if (!sb.toString().endsWith("/")) {
            sb.append("/");
        }
        // Empty or null parameters are skipped. For path news and params {a, "", 3} the builder
        // ends in news/a/3/; the last slash is then removed and .json appended, giving
        // .../news/a/3.json.
        for (String s : mParams) {
            if (!TextUtils.isEmpty(s)) {
                sb.append(s + "/");
            }
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append(".json");
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPath);
        dest.writeInt(mParams.length);
        dest.writeStringArray(mParams);
    }

}
