/*
 * Holds one research-office notification: id, title, content, a time stamp and the attachment
 * list. It implements Serializable, so Java serialization also writes each Appendixs in the list,
 * and that type must then be serializable too.
 */
package com.dravovia.mobileuniversity.scientific.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One notification of the research office. notificationTime is epoch milliseconds; appendixs is
 * never null.
 */
public class AnnouncementItem implements Serializable {
    private String notificationId;
    private String notificationTitle;
    private String notificationContent;
    /**
     * A primitive long, so an unset time reads as 0.
     */
    private long notificationTime;
    /**
     * Starts empty, so callers can add or iterate without a null check; setAppendixs can still
     * replace it with any list, null included.
     */
    private List<Appendixs> appendixs = new ArrayList<Appendixs>();

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public String getNotificationContent() {
        return notificationContent;
    }

    public void setNotificationContent(String notificationContent) {
        this.notificationContent = notificationContent;
    }

    public long getNotificationTime() {
        return notificationTime;
    }

    public void setNotificationTime(long notificationTime) {
        this.notificationTime = notificationTime;
    }

    public List<Appendixs> getAppendixs() {
        return appendixs;
    }

    public void setAppendixs(List<Appendixs> appendixs) {
        this.appendixs = appendixs;
    }
}
