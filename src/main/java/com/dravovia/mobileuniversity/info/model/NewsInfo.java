/*
 * Holds one research news item parsed from JSON and lets it pass between Android components as a
 * Parcelable. newInstance builds an item from a JSON string. writeToParcel writes the five strings
 * in a fixed order and CREATOR reads them back in that same order, so the two must stay in step.
 */
package com.dravovia.mobileuniversity.info.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsInfo implements Parcelable {

	public static final Parcelable.Creator<NewsInfo> CREATOR = new Creator<NewsInfo>() {

		@Override
		public NewsInfo createFromParcel(Parcel source) {

			// Reads fields in exactly the order writeToParcel writes them: content, id, from,
			// time, title. Reordering either side silently swaps fields.
			NewsInfo info = new NewsInfo();
			info.mNewsContent = source.readString();
			info.mNewsId = source.readString();
			info.mNewsFrom = source.readString();
			info.mNewsTime = source.readString();
			info.mNewsTitle = source.readString();
			return info;
		}

		@Override
		public NewsInfo[] newArray(int size) {

			return new NewsInfo[size];
		}
	};
	private String mNewsContent;
	private String mNewsId;
	private String mNewsFrom;
	private String mNewsTime;
	private String mNewsTitle;

	/**
	 * 私有构造方法，不可被外部实例化
	 */
	private NewsInfo() {

	}

	/**
	 * Throws JSONException when the text is not a JSON object. optString turns each missing key
	 * into an empty string, so no field is null after parsing.
	 */
	public static NewsInfo newInstance(String jsonStr) throws JSONException {

		NewsInfo info = new NewsInfo();
		JSONObject obj = new JSONObject(jsonStr);
		info.mNewsContent = obj.optString("researchNewsContent");
		info.mNewsId = obj.optString("researchNewsId");
		info.mNewsFrom = obj.optString("researchNewsFrom");
		info.mNewsTime = obj.optString("researchNewsTime");
		info.mNewsTitle = obj.optString("researchNewsTitle");

		return info;
	}

	@Override
	public int describeContents() {

		// Returns 0 because no file descriptors are written into the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(mNewsContent);
		dest.writeString(mNewsId);
		dest.writeString(mNewsFrom);
		dest.writeString(mNewsTime);
		dest.writeString(mNewsTitle);
	}

	public String getNewsContent() {
		return mNewsContent;
	}

	public void setNewsContent(String mNewsContent) {
		this.mNewsContent = mNewsContent;
	}

	public String getNewsId() {
		return mNewsId;
	}

	public void setNewsId(String mNewsId) {
		this.mNewsId = mNewsId;
	}

	public String getNewsFrom() {
		return mNewsFrom;
	}

	public void setNewsFrom(String mNewsFrom) {
		this.mNewsFrom = mNewsFrom;
	}

	public String getNewsTime() {
		return mNewsTime;
	}

	public void setNewsTime(String mNewsTime) {
		this.mNewsTime = mNewsTime;
	}

	public String getNewsTitle() {
		return mNewsTitle;
	}

	public void setNewsTitle(String mNewsTitle) {
		this.mNewsTitle = mNewsTitle;
	}

}
