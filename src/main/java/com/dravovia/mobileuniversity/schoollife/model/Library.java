package com.dravovia.mobileuniversity.schoollife.model;

import java.util.List;

/**
 * Reply of the free-seat service, parsed by fastjson from {"places":[{name,rooms:[...]}]}.
 */
public class Library {

    private List<Place> places;

    public List<Place> getPlaces() {
        return places;
    }

    public void setPlaces(List<Place> places) {
        this.places = places;
    }
}
