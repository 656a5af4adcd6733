/*
 * An unchanging pair of code and name that can travel in an Intent as a Parcelable. Both fields
 * are set only in the constructor and expose only getters.
 */
package com.dravovia.mobileuniversity.rank.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group of vote targets, passed between screens in the "group_list" extra.
 */
public class TargetGroup implements Parcelable {

    private String code;

    private String name;

    public TargetGroup(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings are written code first, then name. createFromParcel must read them back in
        // that same order.
        dest.writeString(code);
        dest.writeString(name);
    }

    public static final Parcelable.Creator<TargetGroup> CREATOR = new Parcelable.Creator<TargetGroup>() {

        @Override
        public TargetGroup createFromParcel(Parcel source) {
            // Java evaluates arguments from left to right, so the first readString returns the
            // code and the second returns the name.
            return new TargetGroup(source.readString(), source.readString());
        }

        @Override
        public TargetGroup[] newArray(int size) {
            return new TargetGroup[size];
        }
    };
}
