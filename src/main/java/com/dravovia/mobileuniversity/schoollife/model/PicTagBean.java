package com.dravovia.mobileuniversity.schoollife.model;

/**
 * One tag of a picture detail.
 */
public class PicTagBean {

    private String tagname;

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }
}
