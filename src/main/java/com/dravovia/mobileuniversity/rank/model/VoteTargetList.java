/*
 * Holds the same candidate data as VoteTarget minus the display position (id, name, code and
 * rating text) and can be sent through a Parcel. Despite its name, each instance holds one
 * candidate, not a list.
 */
package com.dravovia.mobileuniversity.rank.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 投票对象(候选人)
 * 
 * 
 */
public class VoteTargetList implements Parcelable{

    private String voteTargetId;

    private String voteTargetName;

    private String voteTargetCode;
    
    private String ratingContent;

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
     * Printing the object yields only the name field, or null when it is unset.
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
     * Field order here is the contract with createFromParcel: id, name, code, then rating text. A
     * new field must be added at the same position in both places, or later strings shift into the
     * wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(voteTargetId);
        dest.writeString(voteTargetName);
        dest.writeString(voteTargetCode);
        dest.writeString(ratingContent);
    }
    
    public static final Parcelable.Creator<VoteTargetList> CREATOR = new Parcelable.Creator<VoteTargetList>() {

        @Override
        public VoteTargetList createFromParcel(Parcel source) {
            // Assigns the private fields directly, since the class has no constructor that takes
            // values.
            VoteTargetList tar = new VoteTargetList();
            tar.voteTargetId = source.readString();
            tar.voteTargetName = source.readString();
            tar.voteTargetCode = source.readString();
            tar.ratingContent = source.readString();
            return tar;
        }

        @Override
        public VoteTargetList[] newArray(int size) {
            return new VoteTargetList[size];
        }
    };

}
