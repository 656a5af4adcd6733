/*
 * Holds ten string fields describing one person entry: ID, name, department, subject, academician
 * type, image, major field, pyName, selected year and type. Callers fill it through the
 * no-argument constructor and setters. It implements Parcelable so a whole entry can be passed
 * through an Android Parcel, where the fields are written and read back in one fixed order.
 */
package com.dravovia.mobileuniversity.overview.model;

import android.os.Parcel;
import android.os.Parcelable;

public class YuanshiDetailBean implements Parcelable {
    /**
     * Every field is a String, so each can be written with writeString and may be null when unset.
     */
    private String id;
    private String name;
    private String departName;
    private String subject;
    private String academicianType;
    private String image;
    private String majorField;
    private String pyName;
    private String selectedYear;
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSelectedYear() {
        return selectedYear;
    }

    public void setSelectedYear(String selectedYear) {
        this.selectedYear = selectedYear;
    }

    public String getPyName() {
        return pyName;
    }

    public void setPyName(String pyName) {
        this.pyName = pyName;
    }

    public String getMajorField() {
        return majorField;
    }

    public void setMajorField(String majorField) {
        this.majorField = majorField;
    }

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

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAcademicianType() {
        return academicianType;
    }

    public void setAcademicianType(String academicianType) {
        this.academicianType = academicianType;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields go out in this exact order: id, name, departName, subject, academicianType,
        // image, majorField, pyName, selectedYear, type. The Parcel constructor reads them back in
        // the same sequence. Adding a field means adding it at the same position in both methods,
        // or later values shift into the wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.departName);
        dest.writeString(this.subject);
        dest.writeString(this.academicianType);
        dest.writeString(this.image);
        dest.writeString(this.majorField);
        dest.writeString(this.pyName);
        dest.writeString(this.selectedYear);
        dest.writeString(this.type);
    }

    /**
     * The public no-argument constructor leaves all fields null until the setters fill them.
     */
    public YuanshiDetailBean() {
    }

    /**
     * Reads the strings in the same order writeToParcel wrote them. Each read consumes the next
     * value, so this order must not drift from the write order.
     */
    protected YuanshiDetailBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.departName = in.readString();
        this.subject = in.readString();
        this.academicianType = in.readString();
        this.image = in.readString();
        this.majorField = in.readString();
        this.pyName = in.readString();
        this.selectedYear = in.readString();
        this.type = in.readString();
    }

    /**
     * Android finds this static CREATOR field to rebuild an entry from a Parcel. newArray lets it
     * allocate typed arrays when a list of entries is unparceled.
     */
    public static final Parcelable.Creator<YuanshiDetailBean> CREATOR = new Parcelable.Creator<YuanshiDetailBean>() {
        @Override
        public YuanshiDetailBean createFromParcel(Parcel source) {
            return new YuanshiDetailBean(source);
        }

        @Override
        public YuanshiDetailBean[] newArray(int size) {
            return new YuanshiDetailBean[size];
        }
    };
}
