package com.dravovia.mobileuniversity.schoollife.model;

/**
 * Reply of a submit request, parsed by fastjson from {"code","message"}; code "1" means success.
 */
public class MsgResult {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
