/*
 * Holds one large-equipment record in ten String fields, each with a plain getter and setter and
 * no validation. An unset field reads back as null.
 */
package com.dravovia.mobileuniversity.schoollife.model;

public class EquipmentBean {

    /**
     * Separate from largeEquipmentIdentifier below; the two are set independently and nothing here
     * relates them.
     */
    private String largeEquipmentId;
    private String largeEquipmentIdentifier;
    private String largeEquipmentName;
    private String largeEquipmentLocation;
    /**
     * Latitude and longitude are strings, so a value such as "39.9" is stored as text; any
     * conversion to a number is left to callers, and setting one coordinate does not touch the
     * other.
     */
    private String largeEquipmentLat;
    private String largeEquipmentLon;
    private String largeEquipmentManager;
    private String largeEquipmentContact;
    /**
     * The accessors use this exact spelling, getLargeEquipmentDiscription and
     * setLargeEquipmentDiscription, so renaming the field means renaming both to keep the pair.
     */
    private String largeEquipmentDiscription;
    /**
     * Holds whatever picture reference was set, as a string; nothing here loads or checks it.
     */
    private String largeEquipmentPicture;

    public String getLargeEquipmentId() {
        return largeEquipmentId;
    }

    public void setLargeEquipmentId(String largeEquipmentId) {
        this.largeEquipmentId = largeEquipmentId;
    }

    public String getLargeEquipmentIdentifier() {
        return largeEquipmentIdentifier;
    }

    public void setLargeEquipmentIdentifier(String largeEquipmentIdentifier) {
        this.largeEquipmentIdentifier = largeEquipmentIdentifier;
    }

    public String getLargeEquipmentName() {
        return largeEquipmentName;
    }

    public void setLargeEquipmentName(String largeEquipmentName) {
        this.largeEquipmentName = largeEquipmentName;
    }

    public String getLargeEquipmentLocation() {
        return largeEquipmentLocation;
    }

    public void setLargeEquipmentLocation(String largeEquipmentLocation) {
        this.largeEquipmentLocation = largeEquipmentLocation;
    }

    public String getLargeEquipmentLat() {
        return largeEquipmentLat;
    }

    public void setLargeEquipmentLat(String largeEquipmentLat) {
        this.largeEquipmentLat = largeEquipmentLat;
    }

    public String getLargeEquipmentLon() {
        return largeEquipmentLon;
    }

    public void setLargeEquipmentLon(String largeEquipmentLon) {
        this.largeEquipmentLon = largeEquipmentLon;
    }

    public String getLargeEquipmentManager() {
        return largeEquipmentManager;
    }

    public void setLargeEquipmentManager(String largeEquipmentManager) {
        this.largeEquipmentManager = largeEquipmentManager;
    }

    public String getLargeEquipmentContact() {
        return largeEquipmentContact;
    }

    public void setLargeEquipmentContact(String largeEquipmentContact) {
        this.largeEquipmentContact = largeEquipmentContact;
    }

    public String getLargeEquipmentDiscription() {
        return largeEquipmentDiscription;
    }

    public void setLargeEquipmentDiscription(String largeEquipmentDiscription) {
        this.largeEquipmentDiscription = largeEquipmentDiscription;
    }

    public String getLargeEquipmentPicture() {
        return largeEquipmentPicture;
    }

    public void setLargeEquipmentPicture(String largeEquipmentPicture) {
        this.largeEquipmentPicture = largeEquipmentPicture;
    }
}
