/*
 * Holds the full record for one film: the same eight string fields as FilmItem plus a description
 * and a list of FilmSource entries. Unlike FilmItem it is not Serializable. Unlike FilmsResults,
 * its list getter returns the field as is, so getFilmSourceList returns null when nothing was set.
 */
package com.dravovia.mobileuniversity.schoollife.model;

import java.util.List;

public class FilmDetail {

    private String filmId;
    private String filmTitle;
    private String filmPublishTime;
    private String filmIcon;
    private String filmEditor;
    /**
     * A String, not a number, so a click count such as "120" is kept as text and never incremented
     * here.
     */
    private String filmClicknum;
    private String filmProvide;
    private String filmType;
    /**
     * The description text is held as given, with no trimming or length limit.
     */
    private String filmDiscribe;
    private List<FilmSource> filmSourceList;

    public String getFilmId() {
        return filmId;
    }

    public void setFilmId(String filmId) {
        this.filmId = filmId;
    }

    public String getFilmTitle() {
        return filmTitle;
    }

    public void setFilmTitle(String filmTitle) {
        this.filmTitle = filmTitle;
    }

    public String getFilmPublishTime() {
        return filmPublishTime;
    }

    public void setFilmPublishTime(String filmPublishTime) {
        this.filmPublishTime = filmPublishTime;
    }

    public String getFilmIcon() {
        return filmIcon;
    }

    public void setFilmIcon(String filmIcon) {
        this.filmIcon = filmIcon;
    }

    public String getFilmEditor() {
        return filmEditor;
    }

    public void setFilmEditor(String filmEditor) {
        this.filmEditor = filmEditor;
    }

    public String getFilmClicknum() {
        return filmClicknum;
    }

    public void setFilmClicknum(String filmClicknum) {
        this.filmClicknum = filmClicknum;
    }

    public String getFilmProvide() {
        return filmProvide;
    }

    public void setFilmProvide(String filmProvide) {
        this.filmProvide = filmProvide;
    }

    public String getFilmType() {
        return filmType;
    }

    public void setFilmType(String filmType) {
        this.filmType = filmType;
    }

    public String getFilmDiscribe() {
        return filmDiscribe;
    }

    public void setFilmDiscribe(String filmDiscribe) {
        this.filmDiscribe = filmDiscribe;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object's list.
     */
    public List<FilmSource> getFilmSourceList() {
        return filmSourceList;
    }

    public void setFilmSourceList(List<FilmSource> filmSourceList) {
        this.filmSourceList = filmSourceList;
    }

}
