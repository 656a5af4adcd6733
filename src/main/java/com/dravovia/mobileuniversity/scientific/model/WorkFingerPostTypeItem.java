/*
 * Plain bean for one guide category; ScientificTask's all-guide-types request fills a list of
 * these with fastjson, straight from the response's top-level JSON array.
 */
package com.dravovia.mobileuniversity.scientific.model;

public class WorkFingerPostTypeItem {

    private String guideTypeId ;

    public String getGuideTypeId() {
        return guideTypeId;
    }

    public void setGuideTypeId(String guideTypeId) {
        this.guideTypeId = guideTypeId;
    }

    public String getGuideTypeCode() {
        return guideTypeCode;
    }

    public void setGuideTypeCode(String guideTypeCode) {
        this.guideTypeCode = guideTypeCode;
    }

    public String getGuideTypeName() {
        return guideTypeName;
    }

    public void setGuideTypeName(String guideTypeName) {
        this.guideTypeName = guideTypeName;
    }

    /**
     * Declared after the accessors; fastjson binds through the setters, so field order here does
     * not matter.
     */
    private String guideTypeCode ;
    private String guideTypeName ;
}
