/*
 * Holds the summary fields of one film as eight strings and is Serializable. Because every field
 * is a String, default Java serialization covers the whole object with no extra code.
 */
package com.dravovia.mobileuniversity.schoollife.model;

import java.io.Serializable;

public class FilmItem implements Serializable{

    private String filmId;
    private String filmTitle;
    /**
     * Also a String; no date parsing or formatting is applied.
     */
    private String filmPublishTime;
    private String filmIcon;
    private String filmEditor;
    /**
     * Kept as a String, so a click count like "120" is stored and returned as text.
     */
    private String filmClicknum;
    private String filmProvide;
    private String filmType;

    /**
     * The accessors appear in a different order from the fields, which has no effect on
     * serialization or behaviour.
     */
    public String getFilmType() {
        return filmType;
    }

    public void setFilmType(String filmType) {
        this.filmType = filmType;
    }

    public String getFilmClicknum() {
        return filmClicknum;
    }

    public void setFilmClicknum(String filmClicknum) {
        this.filmClicknum = filmClicknum;
    }

    public String getFilmEditor() {
        return filmEditor;
    }

    public void setFilmEditor(String filmEditor) {
        this.filmEditor = filmEditor;
    }

    public String getFilmIcon() {
        return filmIcon;
    }

    public void setFilmIcon(String filmIcon) {
        this.filmIcon = filmIcon;
    }

    public String getFilmId() {
        return filmId;
    }

    public void setFilmId(String filmId) {
        this.filmId = filmId;
    }

    public String getFilmProvide() {
        return filmProvide;
    }

    public void setFilmProvide(String filmProvide) {
        this.filmProvide = filmProvide;
    }

    public String getFilmPublishTime() {
        return filmPublishTime;
    }

    public void setFilmPublishTime(String filmPublishTime) {
        this.filmPublishTime = filmPublishTime;
    }

    public String getFilmTitle() {
        return filmTitle;
    }

    public void setFilmTitle(String filmTitle) {
        this.filmTitle = filmTitle;
    }
}
