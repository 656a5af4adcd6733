/*
 * Holds constants shared by the info screens. They include intent and bundle keys, entry codes
 * that InfoDetailFragmentActivity matches to pick a detail fragment, URL templates and mode
 * values. There is also a fixed XHTML page template for lecture details.
 */
package com.dravovia.mobileuniversity.info;

public class InfoConstants {

    public static final String BASE_HOME_NEWS_PATH = "http://203.0.113.24";
    public static final String KEY_SEARCH_KEYWORD = "KEY_WORD";

    public static final String KEY_TYPE_ID = "wbtreeid";
    /**
     * InfoDetailFragmentActivity reads the entry code from the launching intent under this key.
     */
    public final static String KEY_ENTRY = "ENTRY";
    /**
     * Carries the detail item id, both in intent extras and in the Bundle passed to
     * EnrollDetailFragment.
     */
    public final static String KEY_ID = "DETAIL_ID";

    public final static String CODE = "ZX0";

    public final static String KEY_DATE = "key_date";

    /**
     * Entry codes compared with the KEY_ENTRY extra. They must stay distinct, because the activity
     * takes the first code that matches.
     */
    public static final class Entry {

        public static final String NEWS = "ZX1";//校内快讯
        public static final String RECRUIT = "ZX2";//校内招聘
        public static final String ENROLL_POST = "ZX3";//招生岗位
        public static final String BID = "ZX4";//招标信息
        public static final String HOME_NEWS = "ZX5";//学校新闻
        public static final String IMAGE_NEWS = "ZX6";//学校新闻
        public static final String JIANG_ZUO = "ZX7";//讲座详细
    }

    public static final class URL {
        /**
         * The list template has two %s slots; the detail template below has one.
         */
        public static final String RESEARCH_NEWS_LIST = "http://mo.campus.example:8099/UniversityWS/rest/researchInformation/getResearchNewsList/%s/%s/20.json";
        public static final String RESEARCH_NEWS_DETAIL = "http://mo.campus.example:8099/UniversityWS/rest/researchInformation/getResearchNews/%s.json";
    }


    public static final class MODE {
        public static final int ADD = 1;
        public static final int REPLACE = 2;
    }

    //讲座详情
    public static final String KEY_NEWS_TITLE = "NEWS_TITLE";
    /**
     * A full page with one full-width, two-column table of six rows in alternating background
     * colours. Label cells take 30% of the width and value cells hold short lowercase tokens.
     */
    public static final String CONTENT_PATTERN = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n" +
            "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" +
            "<head>\n" +
            "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />\n" +
            "<title>Untitled Document</title>\n" +
            "<style type=\"text/css\">\n" +
            "<!--\n" +
            ".style3 {font-size: 12px; margin-left:10px}\n" +
            "-->\n" +
            "</style>\n" +
            "</head>\n" +
            "\n" +
            "<body>\n" +
            "<table width=\"100%\" border=\"1\" cellspacing=\"0\" cellpadding=\"0\" bordercolor=\"#FFFFFF\">\n" +
            "  <tr>\n" +
            "    <td width=\"30%\" height=\"30\" align=\"right\" valign=\"middle\" bgcolor=\"#F0F3F7\"><span class=\"style3\">讲座名称：</span></td>\n" +
            "    <td width=\"70%\" height=\"30\" bgcolor=\"#F0F3F7\"><span class=\"style3\">ormc</span></td>\n" +
            "  </tr>\n" +
            "  <tr>\n" +
            "    <td height=\"30\" align=\"right\" valign=\"middle\" bgcolor=\"#E3E9EE\"><span class=\"style3\">讲座时间：</span></td>\n" +
            "    <td height=\"30\" bgcolor=\"#E3E9EE\"><span class=\"style3\">orsj</span></td>\n" +
            "  </tr>\n" +
            "  <tr>\n" +
            "    <td height=\"30\" align=\"right\" valign=\"middle\" bgcolor=\"#F0F3F7\"><span class=\"style3\">讲座地点：</span></td>\n" +
            "    <td height=\"30\" bgcolor=\"#F0F3F7\"><span class=\"style3\">ordd</span></td>\n" +
            "  </tr>\n" +
            "  <tr>\n" +
            "    <td height=\"30\" align=\"right\" valign=\"middle\" bgcolor=\"#E3E9EE\"><span class=\"style3\">讲座人：</span></td>\n" +
            "    <td height=\"30\" bgcolor=\"#E3E9EE\"><span class=\"style3\">orjzr</span></td>\n" +
            "  </tr>\n" +
            "  <tr>\n" +
            "    <td height=\"30\" align=\"right\" valign=\"middle\" bgcolor=\"#F0F3F7\"><span class=\"style3\">讲座内容：</span></td>\n" +
            "    <td height=\"30\" bgcolor=\"#F0F3F7\"><span class=\"style3\">ornr</span></td>\n" +
            "  </tr>\n" +
            "  <tr>\n" +
            "    <td height=\"30\" align=\"right\" valign=\"middle\" bgcolor=\"#E3E9EE\"><span class=\"style3\">讲座人介绍：</span></td>\n" +
            "    <td height=\"30\" bgcolor=\"#E3E9EE\"><span class=\"style3\">orjs</span></td>\n" +
            "  </tr>\n" +
            "</table>\n" +
            "</body>\n" +
            "</html>\n";

}
