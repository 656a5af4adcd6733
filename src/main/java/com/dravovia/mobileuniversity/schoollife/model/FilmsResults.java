/*
 * Holds a film count with two lists, one of FilmImages and one of FilmItem. Both list getters
 * create an empty ArrayList when the field is null, so they never return null. filmCount is kept
 * separately from either list's size.
 */
package com.dravovia.mobileuniversity.schoollife.model;

import java.util.ArrayList;
import java.util.List;

public class FilmsResults {

    private int filmCount;
    private List<FilmImages> filmImgList;
    private List<FilmItem> filmList;

    public List<FilmImages> getFilmImgList() {
        if(filmImgList == null){
            filmImgList = new ArrayList<>();
        }
        return filmImgList;
    }

    /**
     * Passing null is allowed: the next getFilmImgList call replaces it with a new empty list.
     */
    public void setFilmImgList(List<FilmImages> filmImgList) {
        this.filmImgList = filmImgList;
    }

    public int getFilmCount() {
        return filmCount;
    }

    public void setFilmCount(int filmCount) {
        this.filmCount = filmCount;
    }

    public List<FilmItem> getFilmList() {
        if(filmList == null){
            filmList = new ArrayList<>();
        }
        return filmList;
    }

    public void setFilmList(List<FilmItem> filmList) {
        this.filmList = filmList;
    }
}
