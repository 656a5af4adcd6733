/*
 * Models one finance statement row as ten string fields, filled either by parsing a JSON object
 * string in newInstance or by reading them back from a Parcel through CREATOR. writeToParcel and
 * createFromParcel must handle the fields in the same order, because a Parcel stores values by
 * position rather than by key. Accessors then expose the fields, with setters for all but one of
 * them.
 */
package com.dravovia.mobileuniversity.scientific.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class FinanceStatement implements Parcelable {
    private String mCWBM;

    private String mDJE;

    private String mFLBH;

    private String mFZR;

    private String mJJE;

    private String mKMBH;

    private String mKMMC;

    private String mPZBH;

    private String mPZRQ;

    private String mZY;

    /**
     * Parses the whole string as one JSON object and copies ten keys into the matching fields.
     * Text that is not a JSON object throws JSONException before an instance is returned, and a
     * key absent from the object gives an empty string rather than null because optString falls
     * back to empty.
     */
    public static FinanceStatement newInstance(String jsonStr) throws JSONException {
        FinanceStatement statement = new FinanceStatement();

        JSONObject obj = new JSONObject(jsonStr);
        statement.mCWBM = obj.optString("cwbm");
        statement.mDJE = obj.optString("dje");
        statement.mFLBH = obj.optString("flbh");
        statement.mFZR = obj.optString("fzr");
        statement.mJJE = obj.optString("jje");
        statement.mKMBH = obj.optString("kmbh");
        statement.mKMMC = obj.optString("kmmc");
        statement.mPZBH = obj.optString("pzbh");
        statement.mPZRQ = obj.optString("pzrq");
        statement.mZY = obj.optString("zy");
        return statement;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCWBM);
        dest.writeString(mDJE);
        dest.writeString(mFLBH);
        dest.writeString(mFZR);
        dest.writeString(mJJE);
        dest.writeString(mKMBH);
        dest.writeString(mKMMC);
        dest.writeString(mPZBH);
        dest.writeString(mPZRQ);
        dest.writeString(mZY);
    }

    /**
     * Rebuilds an instance through the implicit no-argument constructor and assigns each field
     * directly, reading the strings in exactly the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<FinanceStatement> CREATOR = new Parcelable.Creator<FinanceStatement>() {
        @Override
        public FinanceStatement createFromParcel(Parcel source) {
            FinanceStatement project = new FinanceStatement();
            project.mCWBM = source.readString();
            project.mDJE = source.readString();
            project.mFLBH = source.readString();
            project.mFZR = source.readString();
            project.mJJE = source.readString();
            project.mKMBH = source.readString();
            project.mKMMC = source.readString();
            project.mPZBH = source.readString();
            project.mPZRQ = source.readString();
            project.mZY = source.readString();

            return project;
        }

        @Override
        public FinanceStatement[] newArray(int size) {
            return new FinanceStatement[size];
        }
    };

    /**
     * mZY has a getter but no setter, so it can only be filled through newInstance or a Parcel.
     */
    public String getZY() {
        return mZY;
    }

    public String getFZR() {
        return mFZR;
    }

    public void setFZR(String mFZR) {
        this.mFZR = mFZR;
    }

    public String getPZBH() {
        return mPZBH;
    }

    public void setPZBH(String mPZBH) {
        this.mPZBH = mPZBH;
    }

    public String getFLBH() {
        return mFLBH;
    }

    public void setFLBH(String mFLBH) {
        this.mFLBH = mFLBH;
    }

    public String getCWBM() {
        return mCWBM;
    }

    public void setCWBM(String mCWBM) {
        this.mCWBM = mCWBM;
    }

    public String getPZRQ() {
        return mPZRQ;
    }

    public void setPZRQ(String mPZRQ) {
        this.mPZRQ = mPZRQ;
    }

    public String getKMBH() {
        return mKMBH;
    }

    public void setKMBH(String mKMBH) {
        this.mKMBH = mKMBH;
    }

    public String getKMMC() {
        return mKMMC;
    }

    public void setKMMC(String mKMMC) {
        this.mKMMC = mKMMC;
    }

    public String getJJE() {
        return mJJE;
    }

    public void setJJE(String mJJE) {
        this.mJJE = mJJE;
    }

    public String getDJE() {
        return mDJE;
    }

    public void setDJE(String mDJE) {
        this.mDJE = mDJE;
    }
}
