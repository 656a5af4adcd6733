package com.dravovia.mobileuniversity.schoollife.model;

/**
 * A film type tab: the id is the key of the film list request ("-1" for all films).
 */
public class FilmType {

    private String filmTypeId;
    private String filmTypeName;

    public FilmType(String filmTypeId, String filmTypeName) {
        this.filmTypeId = filmTypeId;
        this.filmTypeName = filmTypeName;
    }

    public String getFilmTypeId() {
        return filmTypeId;
    }

    public String getFilmTypeName() {
        return filmTypeName;
    }
}
