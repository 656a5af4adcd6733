/*
 * Holds one fund record as eleven string fields, set and read through getter and setter pairs, and
 * is Parcelable so it can be passed between Android components. writeToParcel writes every field,
 * and the protected Parcel constructor reads them back in the same order, with CREATOR delegating
 * to that constructor. toString prints only six of the fields.
 */
package com.dravovia.mobileuniversity.scientific.model;

import android.os.Parcel;
import android.os.Parcelable;


public class FundItem implements Parcelable {
    private String id;
    private String lkdw;
    private String lkje;
    private String nm;
    private String pzrq;
    private String zy;
    private String lknd;
    private String lkxh;
    private String lkrq;
    private String yt;
    private String bldq;
    /**
     * Lists id, lkdw, lkje, nm, pzrq and zy only; lknd, lkxh, lkrq, yt and bldq are left out, and
     * a null field prints as the text null through string concatenation.
     */
    @Override
    public String toString() {
        return "id="+id+",lkdw="+lkdw+",lkje="+lkje+",nm="+nm+",pzrq="+pzrq+",zy="+zy;
    }

    public String getLknd() {
        return lknd;
    }

    public void setLknd(String lknd) {
        this.lknd = lknd;
    }

    public String getLkxh() {
        return lkxh;
    }

    public void setLkxh(String lkxh) {
        this.lkxh = lkxh;
    }

    public String getLkrq() {
        return lkrq;
    }

    public void setLkrq(String lkrq) {
        this.lkrq = lkrq;
    }

    public String getYt() {
        return yt;
    }

    public void setYt(String yt) {
        this.yt = yt;
    }

    public String getBldq() {
        return bldq;
    }

    public void setBldq(String bldq) {
        this.bldq = bldq;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLkdw(String lkdw) {
        this.lkdw = lkdw;
    }

    public void setLkje(String lkje) {
        this.lkje = lkje;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public void setPzrq(String pzrq) {
        this.pzrq = pzrq;
    }

    public void setZy(String zy) {
        this.zy = zy;
    }

    public String getId() {
        return id;
    }

    public String getLkdw() {
        return lkdw;
    }

    public String getLkje() {
        return lkje;
    }

    public String getNm() {
        return nm;
    }

    public String getPzrq() {
        return pzrq;
    }

    public String getZy() {
        return zy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.lkdw);
        dest.writeString(this.lkje);
        dest.writeString(this.nm);
        dest.writeString(this.pzrq);
        dest.writeString(this.zy);
        dest.writeString(this.lknd);
        dest.writeString(this.lkxh);
        dest.writeString(this.lkrq);
        dest.writeString(this.yt);
        dest.writeString(this.bldq);
    }

    /**
     * Needed beside the Parcel constructor, because declaring any constructor removes Java's
     * implicit no-argument one.
     */
    public FundItem() {
    }

    /**
     * Protected, so only subclasses, same-package code and CREATOR build instances from a Parcel;
     * each readString here matches one writeString in writeToParcel.
     */
    protected FundItem(Parcel in) {
        this.id = in.readString();
        this.lkdw = in.readString();
        this.lkje = in.readString();
        this.nm = in.readString();
        this.pzrq = in.readString();
        this.zy = in.readString();
        this.lknd = in.readString();
        this.lkxh = in.readString();
        this.lkrq = in.readString();
        this.yt = in.readString();
        this.bldq = in.readString();
    }

    /**
     * Delegates to the Parcel constructor so the reading logic lives in one place.
     */
    public static final Creator<FundItem> CREATOR = new Creator<FundItem>() {
        @Override
        public FundItem createFromParcel(Parcel source) {
            return new FundItem(source);
        }

        @Override
        public FundItem[] newArray(int size) {
            return new FundItem[size];
        }
    };
}
