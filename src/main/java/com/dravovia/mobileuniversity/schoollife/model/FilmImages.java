/*
 * Holds one film image as four strings: its own id, a filmId, an image URL string and a
 * description. The accessors are plain and nothing here checks that filmId matches any film.
 */
package com.dravovia.mobileuniversity.schoollife.model;

public class FilmImages {

    private String filmImgId;
    private String filmId;
    private String filmImgUrl;
    private String filmImgDiscribtion;

    public String getFilmImgId() {
        return filmImgId;
    }

    public void setFilmImgId(String filmImgId) {
        this.filmImgId = filmImgId;
    }

    public String getFilmId() {
        return filmId;
    }

    public void setFilmId(String filmId) {
        this.filmId = filmId;
    }

    public String getFilmImgUrl() {
        return filmImgUrl;
    }

    public void setFilmImgUrl(String filmImgUrl) {
        this.filmImgUrl = filmImgUrl;
    }

    public String getFilmImgDiscribtion() {
        return filmImgDiscribtion;
    }

    public void setFilmImgDiscribtion(String filmImgDiscribtion) {
        this.filmImgDiscribtion = filmImgDiscribtion;
    }
}
