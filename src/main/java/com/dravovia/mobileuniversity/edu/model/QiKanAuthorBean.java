package com.dravovia.mobileuniversity.edu.model;

/**
 * One author of a journal paper ("hyzzList"): its order and name.
 */
public class QiKanAuthorBean {
    private String seq;
    private String name;

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
