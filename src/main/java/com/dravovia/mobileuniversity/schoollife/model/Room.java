package com.dravovia.mobileuniversity.schoollife.model;

/**
 * A library reading room: the seat fields of LibSeat, with the seat total under the name
 * "allseats" that the seat service's JSON and LibraryTask use.
 */
public class Room extends LibSeat {

    public String getAllseats() {
        return getAllseat();
    }

    public void setAllseats(String allseats) {
        setAllseat(allseats);
    }
}
