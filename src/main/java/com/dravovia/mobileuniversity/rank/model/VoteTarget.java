/*
 * Describes one candidate that can be voted on, with its id, name, code, rating text and display
 * position, and can be passed between Android components as a Parcelable. GetRankTargetListTask
 * fills a list of these and sorts it by voteTargetIndex.
 */
package com.dravovia.mobileuniversity.rank.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 投票对象(候选人)
 * 
 * 
 */
public class VoteTarget implements Parcelable{

    private String voteTargetId;

    private String voteTargetName;

    private String voteTargetCode;
    
    private String ratingContent;
    
    /**
     * Sort key used by GetRankTargetListTask; it is read with optInt, so a missing field gives 0.
     */
    private int voteTargetIndex;
    
    public int getVoteTargetIndex() {
        return voteTargetIndex;
    }

    public void setVoteTargetIndex(int voteTargetIndex) {
        this.voteTargetIndex = voteTargetIndex;
    }

    public String getRatingContent() {
        return ratingContent;
    }

    public void setRatingContent(String ratingContent) {
        this.ratingContent = ratingContent;
    }

    public String getVoteTargetId() {
        return voteTargetId;
    }

    public void setVoteTargetId(String voteTargetId) {
        this.voteTargetId = voteTargetId;
    }

    public String getVoteTargetName() {
        return voteTargetName;
    }

    public void setVoteTargetName(String voteTargetName) {
        this.voteTargetName = voteTargetName;
    }

    public void setVoteTargetCode(String voteTargetCode) {
        this.voteTargetCode = voteTargetCode;
    }

    public String getVoteTargetCode() {
        return voteTargetCode;
    }
    
    /**
     * Returns only the name, so code that prints a VoteTarget shows the candidate name, or null if
     * none was set.
     */
    @Override
    public String toString() {
    	return voteTargetName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes four strings in a fixed order that createFromParcel must read back in the same order;
     * voteTargetIndex is not written, so a copy rebuilt from the parcel has index 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(voteTargetId);
        dest.writeString(voteTargetName);
        dest.writeString(voteTargetCode);
        dest.writeString(ratingContent);
    }
    
    public static final Parcelable.Creator<VoteTarget> CREATOR = new Parcelable.Creator<VoteTarget>() {

        @Override
        public VoteTarget createFromParcel(Parcel source) {
            VoteTarget tar = new VoteTarget();
            tar.voteTargetId = source.readString();
            tar.voteTargetName = source.readString();
            tar.voteTargetCode = source.readString();
            tar.ratingContent = source.readString();
            return tar;
        }

        @Override
        public VoteTarget[] newArray(int size) {
            return new VoteTarget[size];
        }
    };

}
