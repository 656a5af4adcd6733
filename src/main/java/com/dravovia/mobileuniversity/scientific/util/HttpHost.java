/*
 * Shared constants for the research module: base service URLs, and the three toast texts the list
 * fragments show after a failed request (errorStr), an empty load-more (noMore) or an empty first
 * load or refresh (noData).
 */
package com.dravovia.mobileuniversity.scientific.util;

public class HttpHost {
    //对外
    public static final String MOBILE_RESEARCH="http://i.campus.example:8097/";
    public static final String scientificBaseUrl="http://mo.campus.example:8099/UniversityWS/rest/mobileReseach/";
    //对里
    public static final String scientificBaseUrl2="http://i.campus.example:8097/NewUniversityWS/rest/mobileResearch/";
    public static final String getFunctionSubScribe = "http://mo.campus.example:8099/UniversityWS/rest/systemSet/getFunctionSubScribe/7/KY0.json";

    public final static String errorStr = "网络连接错误，请重试";
    public final static String noData = "暂无数据";
    public final static String noMore = "已经没有更多了";
}
