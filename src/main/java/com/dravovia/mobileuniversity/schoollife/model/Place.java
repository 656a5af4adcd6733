package com.dravovia.mobileuniversity.schoollife.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A library building and its reading rooms. The room list is never null, so parsers add to it.
 */
public class Place {

    private String name;
    private List<Room> rooms = new ArrayList<Room>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Room> getRooms() {
        return rooms;
    }

    public void setRooms(List<Room> rooms) {
        this.rooms = rooms;
    }
}
