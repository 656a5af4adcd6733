/*
 * Holds one guide entry as four strings: an id, a title, content text and a telephone string. Each
 * has a plain getter and setter with no checks, and an unset field reads back as null.
 */
package com.dravovia.mobileuniversity.schoollife.model;

public class GuideBean {

    private String theirGuideId;
    private String theirGuideTitle;
    private String theirGuideContent;
    /**
     * A String, so a number with leading zeros or dashes such as "010-1234" is kept exactly.
     */
    private String theirGuideTel;

    public String getTheirGuideId() {
        return theirGuideId;
    }

    public void setTheirGuideId(String theirGuideId) {
        this.theirGuideId = theirGuideId;
    }

    public String getTheirGuideTitle() {
        return theirGuideTitle;
    }

    public void setTheirGuideTitle(String theirGuideTitle) {
        this.theirGuideTitle = theirGuideTitle;
    }

    public String getTheirGuideContent() {
        return theirGuideContent;
    }

    public void setTheirGuideContent(String theirGuideContent) {
        this.theirGuideContent = theirGuideContent;
    }

    public String getTheirGuideTel() {
        return theirGuideTel;
    }

    public void setTheirGuideTel(String theirGuideTel) {
        this.theirGuideTel = theirGuideTel;
    }
}
