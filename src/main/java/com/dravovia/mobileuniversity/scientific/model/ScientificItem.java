package com.dravovia.mobileuniversity.scientific.model;

/**
 * One sub-column of the KY0 subscription service (getFunctionSubScribe), as parsed by fastjson.
 */
public class ScientificItem {
    private String subscribeCode;

    public String getSubscribeCode() {
        return subscribeCode;
    }

    public void setSubscribeCode(String subscribeCode) {
        this.subscribeCode = subscribeCode;
    }
}
