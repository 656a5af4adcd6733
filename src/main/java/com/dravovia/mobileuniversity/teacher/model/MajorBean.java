/*
 * Plain holder for one subject (discipline) name, filled by fastjson from each entry of the
 * discipline list reply.
 */
package com.dravovia.mobileuniversity.teacher.model;

/**
 * 教师信息主体-学科
 *
 */
public class MajorBean {
    private String disciplines;

    public String getDisciplines() {
        return disciplines;
    }

    public void setDisciplines(String disciplines) {
        this.disciplines = disciplines;
    }
}
