/*
 * Holds one app entry: its id, name, icon, level, version, size, text content, image list, a flag
 * and two platform fields. Android can pass it between components as a Parcel. A Parcel carries no
 * field names, so writeToParcel and the Parcel constructor must visit the fields in exactly the
 * same order and with the same types. CREATOR is the hook the framework calls to run that
 * constructor.
 */
package com.dravovia.mobileuniversity.schoollife.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AppBean  implements Parcelable{

    private String appSquareId;
    private String appSquareName;
    private String appSquareIcon;
    private int appSquareLevel;
    private String appSquareVersion;
    private long appSquareSize;
    private String appSquareContent;
    private List<AppImgListBean> appSquareImgList;
    /**
     * Sent over the Parcel as a single byte, 1 for true and 0 for false.
     */
    private boolean isLove;
    private String androidPackage;
    private String iosAddr;

    public String getAppSquareId() {
        return appSquareId;
    }

    public void setAppSquareId(String appSquareId) {
        this.appSquareId = appSquareId;
    }

    public String getAppSquareName() {
        return appSquareName;
    }

    public void setAppSquareName(String appSquareName) {
        this.appSquareName = appSquareName;
    }

    public String getAppSquareIcon() {
        return appSquareIcon;
    }

    public void setAppSquareIcon(String appSquareIcon) {
        this.appSquareIcon = appSquareIcon;
    }

    public int getAppSquareLevel() {
        return appSquareLevel;
    }

    public void setAppSquareLevel(int appSquareLevel) {
        this.appSquareLevel = appSquareLevel;
    }

    public String getAppSquareVersion() {
        return appSquareVersion;
    }

    public void setAppSquareVersion(String appSquareVersion) {
        this.appSquareVersion = appSquareVersion;
    }

    public long getAppSquareSize() {
        return appSquareSize;
    }

    public void setAppSquareSize(long appSquareSize) {
        this.appSquareSize = appSquareSize;
    }

    public String getAppSquareContent() {
        return appSquareContent;
    }

    public void setAppSquareContent(String appSquareContent) {
        this.appSquareContent = appSquareContent;
    }

    public List<AppImgListBean> getAppSquareImgList() {
        return appSquareImgList;
    }

    public void setAppSquareImgList(List<AppImgListBean> appSquareImgList) {
        this.appSquareImgList = appSquareImgList;
    }

    public boolean isLove() {
        return isLove;
    }

    public void setLove(boolean love) {
        isLove = love;
    }

    /**
     * 包名
     */
    public String getAndroidPackage() {
        return androidPackage;
    }

    public void setAndroidPackage(String androidPackage) {
        this.androidPackage = androidPackage;
    }

    public String getIosAddr() {
        return iosAddr;
    }

    public void setIosAddr(String iosAddr) {
        this.iosAddr = iosAddr;
    }

    /**
     * Returning 0 means no special objects, such as file descriptors, are flattened into the
     * Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format. For example, iosAddr is written before androidPackage
     * even though the fields are declared the other way round, and the Parcel constructor reads
     * them in that same order. A new field needs a write appended here and a read at the same
     * position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appSquareId);
        dest.writeString(this.appSquareName);
        dest.writeString(this.appSquareIcon);
        dest.writeInt(this.appSquareLevel);
        dest.writeString(this.appSquareVersion);
        dest.writeLong(this.appSquareSize);
        dest.writeString(this.appSquareContent);
        dest.writeByte(this.isLove ? (byte) 1 : (byte) 0);
        dest.writeList(this.appSquareImgList);
        dest.writeString(iosAddr);
        dest.writeString(androidPackage);
    }

    /**
     * Needed explicitly because declaring the Parcel constructor removes the implicit no-argument
     * one; every field starts at null, 0 or false.
     */
    public AppBean() {
    }

    protected AppBean(Parcel in) {
        this.appSquareId = in.readString();
        this.appSquareName = in.readString();
        this.appSquareIcon = in.readString();
        this.appSquareLevel = in.readInt();
        this.appSquareVersion = in.readString();
        this.appSquareSize = in.readLong();
        this.appSquareContent = in.readString();
        // Any nonzero byte reads back as true, matching the 1 or 0 written above.
        this.isLove = in.readByte() != 0;
        // A fresh list is assigned before reading, so the field is non-null once this constructor
        // returns; the class loader lets the AppImgListBean elements be resolved.
        this.appSquareImgList = new ArrayList<AppImgListBean>();
        in.readList(this.appSquareImgList, AppImgListBean.class.getClassLoader());
        this.iosAddr = in.readString();
        this.androidPackage = in.readString();
    }

    /**
     * The Android framework looks this up under this exact name. createFromParcel delegates to the
     * protected constructor, and newArray only allocates an empty typed array.
     */
    public static final Creator<AppBean> CREATOR = new Creator<AppBean>() {
        @Override
        public AppBean createFromParcel(Parcel source) {
            return new AppBean(source);
        }

        @Override
        public AppBean[] newArray(int size) {
            return new AppBean[size];
        }
    };
}
