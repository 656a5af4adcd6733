/*
 * Carries a professor type name and code. It implements Parcelable so the pair can be written to
 * and rebuilt from an Android Parcel.
 */
package com.dravovia.mobileuniversity.overview.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfessorBean implements Parcelable {
    private String professorTypeName;
    private String professorTypeCode;

    public String getProfessorTypeName() {
        return professorTypeName;
    }

    public void setProfessorTypeName(String professorTypeName) {
        this.professorTypeName = professorTypeName;
    }

    public String getProfessorTypeCode() {
        return professorTypeCode;
    }

    public void setProfessorTypeCode(String professorTypeCode) {
        this.professorTypeCode = professorTypeCode;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only plain strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: name first, then
        // code. Reordering one side alone would swap the two values.
        dest.writeString(this.professorTypeName);
        dest.writeString(this.professorTypeCode);
    }

    public ProfessorBean() {
    }

    protected ProfessorBean(Parcel in) {
        this.professorTypeName = in.readString();
        this.professorTypeCode = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel and to
     * allocate typed arrays of them.
     */
    public static final Parcelable.Creator<ProfessorBean> CREATOR = new Parcelable.Creator<ProfessorBean>() {
        @Override
        public ProfessorBean createFromParcel(Parcel source) {
            return new ProfessorBean(source);
        }

        @Override
        public ProfessorBean[] newArray(int size) {
            return new ProfessorBean[size];
        }
    };
}
