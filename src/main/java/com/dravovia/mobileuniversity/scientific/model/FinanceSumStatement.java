/*
 * Models a summed finance row with six string fields, built from a JSON object string by
 * newInstance or rebuilt from a Parcel by CREATOR. The Parcel write and read share one field order
 * that differs from the order of the JSON reads, so only the Parcel pair must be kept in step.
 */
package com.dravovia.mobileuniversity.scientific.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class FinanceSumStatement implements Parcelable {
    private String mCWBM;

    private String mSumDJE;

    private String mFZR;

    private String mSumJJE;

    private String mKMBH;

    private String mKMMC;

    /**
     * Reads six keys, including sumJje and sumDje for the two totals. A missing key leaves an
     * empty string in its field, and text that is not a JSON object throws JSONException before
     * anything is returned.
     */
    public static FinanceSumStatement newInstance(String jsonStr) throws JSONException {
        FinanceSumStatement statement = new FinanceSumStatement();

        JSONObject obj = new JSONObject(jsonStr);
        statement.mCWBM = obj.optString("cwbm");
        statement.mFZR = obj.optString("fzr");
        statement.mSumJJE = obj.optString("sumJje");
        statement.mKMBH = obj.optString("kmbh");
        statement.mKMMC = obj.optString("kmmc");
        statement.mSumDJE = obj.optString("sumDje");
        return statement;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order written here, CWBM, SumDJE, FZR, SumJJE, KMBH, KMMC, is the exact order
        // createFromParcel reads back.
        dest.writeString(mCWBM);
        dest.writeString(mSumDJE);
        dest.writeString(mFZR);
        dest.writeString(mSumJJE);
        dest.writeString(mKMBH);
        dest.writeString(mKMMC);
    }

    public static final Parcelable.Creator<FinanceSumStatement> CREATOR = new Parcelable.Creator<FinanceSumStatement>() {
        @Override
        public FinanceSumStatement createFromParcel(Parcel source) {
            FinanceSumStatement project = new FinanceSumStatement();
            project.mCWBM = source.readString();
            project.mSumDJE = source.readString();
            project.mFZR = source.readString();
            project.mSumJJE = source.readString();
            project.mKMBH = source.readString();
            project.mKMMC = source.readString();
            return project;
        }

        @Override
        public FinanceSumStatement[] newArray(int size) {
            return new FinanceSumStatement[size];
        }
    };


    public String getFZR() {
        return mFZR;
    }

    public void setFZR(String mFZR) {
        this.mFZR = mFZR;
    }

    public String getCWBM() {
        return mCWBM;
    }

    public void setCWBM(String mCWBM) {
        this.mCWBM = mCWBM;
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

    /**
     * Named without the Sum prefix, this getter and setJJE read and write mSumJJE, which gives
     * them the same accessor names as FinanceStatement; getDJE and setDJE do the same for mSumDJE.
     */
    public String getJJE() {
        return mSumJJE;
    }

    public void setJJE(String mJJE) {
        this.mSumJJE = mJJE;
    }

    public String getDJE() {
        return mSumDJE;
    }

    public void setDJE(String mDJE) {
        this.mSumDJE = mDJE;
    }
}
