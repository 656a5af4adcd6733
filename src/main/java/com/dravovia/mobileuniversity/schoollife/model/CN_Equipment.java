/*
 * Holds one equipment record as fourteen String fields named in Chinese, each with a plain getter
 * and setter and no checks or conversion. Values such as 购置年份 and 联系电话 stay as raw strings, so any
 * parsing happens elsewhere. An unset field reads back as null.
 */
package com.dravovia.mobileuniversity.schoollife.model;

public class CN_Equipment {

    private String 设备名称;
    private String 国别;
    private String 厂家;
    private String 规格型号;
    private String 存放地址;
    private String 图片地址;
    private String 设备简介;
    private String 设备编号;
    private String 单位名称;
    private String 领用人;
    /**
     * Kept as a String, not a number, so a value such as 2010 is stored and returned verbatim as
     * text.
     */
    private String 购置年份;
    private String 详细地址;
    private String 联系电话;
    private String 联系人;

    /**
     * Each accessor name repeats its field name exactly, so renaming a field means renaming its
     * getter and setter too to keep the pair matched.
     */
    public String get设备简介() {
        return 设备简介;
    }

    public void set设备简介(String 设备简介) {
        this.设备简介 = 设备简介;
    }

    public String get联系人() {
        return 联系人;
    }

    public void set联系人(String 联系人) {
        this.联系人 = 联系人;
    }

    public String get联系电话() {
        return 联系电话;
    }

    public void set联系电话(String 联系电话) {
        this.联系电话 = 联系电话;
    }

    public String get国别() {
        return 国别;
    }

    public void set国别(String 国别) {
        this.国别 = 国别;
    }

    public String get厂家() {
        return 厂家;
    }

    public void set厂家(String 厂家) {
        this.厂家 = 厂家;
    }

    public String get规格型号() {
        return 规格型号;
    }

    public void set规格型号(String 规格型号) {
        this.规格型号 = 规格型号;
    }

    public String get存放地址() {
        return 存放地址;
    }

    public void set存放地址(String 存放地址) {
        this.存放地址 = 存放地址;
    }

    public String get图片地址() {
        return 图片地址;
    }

    public void set图片地址(String 图片地址) {
        this.图片地址 = 图片地址;
    }

    public String get设备编号() {
        return 设备编号;
    }

    public void set设备编号(String 设备编号) {
        this.设备编号 = 设备编号;
    }

    public String get单位名称() {
        return 单位名称;
    }

    public void set单位名称(String 单位名称) {
        this.单位名称 = 单位名称;
    }

    public String get领用人() {
        return 领用人;
    }

    public void set领用人(String 领用人) {
        this.领用人 = 领用人;
    }

    public String get设备名称() {
        return 设备名称;
    }

    public void set设备名称(String 设备名称) {
        this.设备名称 = 设备名称;
    }

    public String get购置年份() {
        return 购置年份;
    }

    public void set购置年份(String 购置年份) {
        this.购置年份 = 购置年份;
    }

    public String get详细地址() {
        return 详细地址;
    }

    public void set详细地址(String 详细地址) {
        this.详细地址 = 详细地址;
    }
}
