/*
 * Holds the intent extra keys, the entry values and the web service URL templates used by the job
 * screens.
 */
package com.dravovia.mobileuniversity.job;

public class JobConstants {
    /**
     * Passed as the KEY_ENTRY value when a fair's detail is opened from the fair info list.
     */
    public static final String ID_FAIR = "JOB_FAIR";

    public static final String ID_INFO = "JOB_INFO";

    public static final String KEY_JOB_TITLE = "JOB_TITLE";

    public static final String KEY_JOB_ID = "JOB_ID";

    /**
     * Extra key whose value picks JobActivity's start tab (JY0 to JY3); it is also set to ID_FAIR
     * when the detail screen is launched.
     */
    public static final String KEY_ENTRY = "ENTRY";

    /**
     * URL templates; each %s is filled in order, for example the date and then the page number for
     * the weekly fair list.
     */
    public static final class URL {

        /**
         * 今日招聘会列表 无参数
         */
        public static final String TODAY_JOB_FAIR_LIST = "http://mobile.campus.example:8099/UniversityWS/rest/getJob/getTodayJobFairList.json";

        /**
         * 招聘会信息
         * 参数为招聘会id
         */
        public static final String JOB_FAIR = "http://mobile.campus.example:8099/UniversityWS/rest/getJob/getJobFair/%s.json";

        /**
         * 招聘信息列表
         */
        public static final String JOB_INFO_LIST = "http://mobile.campus.example:8099/UniversityWS/rest/getJob/getHiringList/%s/%s/20.json";

        /**
         * 招聘信息
         * 参数为招聘详细信息id
         */
        public static final String JOB_INFO = "http://mobile.campus.example:8099/UniversityWS/rest/getJob/getHiring/%s.json";

        /**
         * 招聘信息类型列表 无参数
         */
        public static final String JOB_TYPE_LIST = "http://mobile.campus.example:8099/UniversityWS/rest/getJob/getAllHiringTypeList.json";

        /**
         * 某周的招聘会列表 参数为日期和页码
         */
        public static final String JOB_FAIR_INFO_LIST = "http://mobile.campus.example:8099/UniversityWS/rest/getJob/getWeekJobFairList/%s/%s/20.json";
    }

}
