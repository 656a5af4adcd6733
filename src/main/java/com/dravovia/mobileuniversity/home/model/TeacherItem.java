package com.dravovia.mobileuniversity.home.model;

/**
 * 老师信息
 */
public class TeacherItem {

}
