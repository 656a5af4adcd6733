package com.dravovia.mobileuniversity.edu.model;

/**
 * One unit of a journal paper ("hydwList"): its order and name.
 */
public class QiKanDanweiBean {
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
