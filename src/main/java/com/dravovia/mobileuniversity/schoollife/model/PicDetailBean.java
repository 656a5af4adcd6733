/*
 * Holds the detail of one picture as plain strings, set one by one through the setters, with the
 * picture's tags in a list; a getter returns whatever was last set, and an unset field reads as
 * null.
 */
package com.dravovia.mobileuniversity.schoollife.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture detail as GetPicDetailTask fills it: every value kept as a string, plus the tags.
 */
public class PicDetailBean {

    private String author;
    /**
     * Size, height, width and hit count stay text, so a caller that needs numbers must parse them
     * and handle null or non-numeric values.
     */
    private String filesize;
    private String height;
    private String width;
    private String path;
    private String hit;
    private String name;
    private ArrayList<PicTagBean> tag;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getHit() {
        return hit;
    }

    public void setHit(String hit) {
        this.hit = hit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself typed as List, so callers see the same tags; it is null until
     * setTag is called.
     */
    public List<PicTagBean> getTag() {
        return tag;
    }

    public void setTag(ArrayList<PicTagBean> tag) {
        this.tag = tag;
    }
}
