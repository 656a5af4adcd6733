/*
 * Holds one guide entry as eight plain strings, with getters and setters and no logic of its own.
 * ScientificTask's guide-list request builds a list of these with fastjson, which binds each JSON
 * key to the setter with the matching property name, so renaming a property changes which key it
 * reads.
 */
package com.dravovia.mobileuniversity.scientific.model;

import java.io.Serializable;

public class WorkFingerPostItem implements Serializable{
    private String guideId ;
    private String guideTitle ;
    private String guideImageurl ;
    private String guideContent ;
    /**
     * Kept as the raw text from the response; nothing in this class parses or checks it as a date
     * or time.
     */
    private String guideTime ;
    private String guideUrl;
    private String guideState ;
    private String guideType ;

    public String getGuideId() {
        return guideId;
    }

    public void setGuideId(String guideId) {
        this.guideId = guideId;
    }

    public String getGuideTitle() {
        return guideTitle;
    }

    public void setGuideTitle(String guideTitle) {
        this.guideTitle = guideTitle;
    }

    public String getGuideImageurl() {
        return guideImageurl;
    }

    public void setGuideImageurl(String guideImageurl) {
        this.guideImageurl = guideImageurl;
    }

    public String getGuideContent() {
        return guideContent;
    }

    public void setGuideContent(String guideContent) {
        this.guideContent = guideContent;
    }

    public String getGuideTime() {
        return guideTime;
    }

    public void setGuideTime(String guideTime) {
        this.guideTime = guideTime;
    }

    public String getGuideUrl() {
        return guideUrl;
    }

    public void setGuideUrl(String guideUrl) {
        this.guideUrl = guideUrl;
    }

    public String getGuideState() {
        return guideState;
    }

    public void setGuideState(String guideState) {
        this.guideState = guideState;
    }

    public String getGuideType() {
        return guideType;
    }

    public void setGuideType(String guideType) {
        this.guideType = guideType;
    }
}
