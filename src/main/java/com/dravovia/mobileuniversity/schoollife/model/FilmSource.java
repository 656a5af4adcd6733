/*
 * Holds one film source entry as five strings: its own id, a filmId, a name, an index and a URL,
 * each with a plain getter and setter. It is the element type of FilmDetail's filmSourceList.
 */
package com.dravovia.mobileuniversity.schoollife.model;

public class FilmSource {

    private String filmSourceId;
    private String filmId;
    private String filmSourceName;
    /**
     * The index is a String, so compared as text "10" sorts before "2"; convert it to a number
     * before ordering.
     */
    private String filmSourceIndex;
    private String filmSourceUrl;

    public String getFilmSourceId() {
        return filmSourceId;
    }

    public void setFilmSourceId(String filmSourceId) {
        this.filmSourceId = filmSourceId;
    }

    public String getFilmSourceName() {
        return filmSourceName;
    }

    public void setFilmSourceName(String filmSourceName) {
        this.filmSourceName = filmSourceName;
    }

    public String getFilmSourceIndex() {
        return filmSourceIndex;
    }

    public void setFilmSourceIndex(String filmSourceIndex) {
        this.filmSourceIndex = filmSourceIndex;
    }

    public String getFilmSourceUrl() {
        return filmSourceUrl;
    }

    public void setFilmSourceUrl(String filmSourceUrl) {
        this.filmSourceUrl = filmSourceUrl;
    }

    public String getFilmId() {
        return filmId;
    }

    public void setFilmId(String filmId) {
        this.filmId = filmId;
    }
}
