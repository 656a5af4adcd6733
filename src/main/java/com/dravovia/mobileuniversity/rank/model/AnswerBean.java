/*
 * A submit reply bean. success defaults to false when the key is missing. msg has a setter but no
 * getter, so it is written during parsing and never read through this class.
 */
package com.dravovia.mobileuniversity.rank.model;

/**
 * Reply of a submit: {"success":bool,"msg":str}.
 */
public class AnswerBean {

    private boolean success;

    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
