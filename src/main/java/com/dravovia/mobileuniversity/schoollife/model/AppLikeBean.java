package com.dravovia.mobileuniversity.schoollife.model;

/**
 * Reply of the like/unlike request, parsed by fastjson from {"success":bool}.
 */
public class AppLikeBean {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
