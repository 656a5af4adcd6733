package com.dravovia.mobileuniversity.schoollife.model;

/**
 * A picture of a category list, parsed by fastjson from {id,name,path}; path is the image URL.
 */
public class PictureBean {

    private String id;
    private String name;
    private String path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
