/*
 * Models one sub-project as seven string fields that can only be created by parsing a JSON object
 * string in newInstance or by reading a Parcel through CREATOR, since the constructor is private.
 * writeToParcel and createFromParcel handle the fields in the same order. Setters let callers
 * change any field after creation.
 */
package com.dravovia.mobileuniversity.scientific.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class SubProject implements Parcelable {

    private String cwbm;

    private String xmfzrid;

    private String xmfzrxm;

    private String xmwid;

    private String zkthtje;

    private String zktmc;

    private String zktxh;

    /**
     * Private, so outside code cannot build an empty instance; the nested CREATOR can still call
     * it because it sits inside the same class.
     */
    private SubProject() {}

    /**
     * Copies seven keys into the same-named fields; a key missing from the object yields an empty
     * string, and text that is not a JSON object throws JSONException.
     */
    public static SubProject newInstance(String jsonStr) throws JSONException {
        SubProject project = new SubProject();

        JSONObject obj = new JSONObject(jsonStr);
        project.cwbm = obj.optString("cwbm");
        project.xmfzrid = obj.optString("xmfzrid");
        project.xmfzrxm = obj.optString("xmfzrxm");
        project.xmwid = obj.optString("xmwid");
        project.zkthtje = obj.optString("zkthtje");
        project.zktmc = obj.optString("zktmc");
        project.zktxh = obj.optString("zktxh");

        return project;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cwbm);
        dest.writeString(xmfzrid);
        dest.writeString(xmfzrxm);
        dest.writeString(xmwid);
        dest.writeString(zkthtje);
        dest.writeString(zktmc);
        dest.writeString(zktxh);
    }


    public static final Parcelable.Creator<SubProject> CREATOR = new Parcelable.Creator<SubProject>() {
        @Override
        public SubProject createFromParcel(Parcel source) {
            SubProject project = new SubProject();
            project.cwbm = source.readString();
            project.xmfzrid = source.readString();
            project.xmfzrxm = source.readString();
            project.xmwid = source.readString();
            project.zkthtje = source.readString();
            project.zktmc = source.readString();
            project.zktxh = source.readString();
            return project;
        }

        @Override
        public SubProject[] newArray(int size) {
            return new SubProject[size];
        }
    };

    public String getCwbm() {
        return cwbm;
    }

    /**
     * The parameter name differs from the field, but the assignment targets cwbm, just as
     * setXmfzrxm and setZkthtje assign to their own fields.
     */
    public void setCwbm(String mCWBM) {
        this.cwbm = mCWBM;
    }

    public String getXmfzrid() {
        return xmfzrid;
    }

    public void setXmfzrid(String xmfzrid) {
        this.xmfzrid = xmfzrid;
    }

    public String getXmfzrxm() {
        return xmfzrxm;
    }

    public void setXmfzrxm(String mXMFZRXM) {
        this.xmfzrxm = mXMFZRXM;
    }

    public String getXmwid() {
        return xmwid;
    }

    public void setXmwid(String xmwid) {
        this.xmwid = xmwid;
    }

    public String getZkthtje() {
        return zkthtje;
    }

    public void setZkthtje(String mZKTHTJE) {
        this.zkthtje = mZKTHTJE;
    }

    public String getZktmc() {
        return zktmc;
    }

    public void setZktmc(String zktmc) {
        this.zktmc = zktmc;
    }

    public String getZktxh() {
        return zktxh;
    }

    public void setZktxh(String zktxh) {
        this.zktxh = zktxh;
    }
}
