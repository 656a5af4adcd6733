/*
 * Two string fields filled by fastjson. code stays text, so callers compare it as a string, such
 * as "0", and not as a number.
 */
package com.dravovia.mobileuniversity.overview.model;

/**
 * Introduction page: {"code":"0","htmlContent":"..."}, parsed by fastjson.
 */
public class OverviewBean {
    private String code;
    private String htmlContent;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }
}
