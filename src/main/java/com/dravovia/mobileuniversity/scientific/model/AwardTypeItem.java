/*
 * Pairs an award type's code with its display name; both are plain strings, each null until its
 * setter runs.
 */
package com.dravovia.mobileuniversity.scientific.model;

public class AwardTypeItem {
    private String achievementCode;
    private String achievementName;

    public String getAchievementCode() {
        return achievementCode;
    }

    public void setAchievementCode(String achievementCode) {
        this.achievementCode = achievementCode;
    }

    public String getAchievementName() {
        return achievementName;
    }

    public void setAchievementName(String achievementName) {
        this.achievementName = achievementName;
    }
}
