package com.dravovia.mobileuniversity.schoollife.model;

/**
 * A picture category, parsed by fastjson from {id,name}; one tab of the pictures column.
 */
public class PicKindBean {

    private String id;
    private String name;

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
}
