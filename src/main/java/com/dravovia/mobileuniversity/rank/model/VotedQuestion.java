/*
 * Pairs a question's text with the text of the option chosen for it. An instance is built either
 * from a JSON object string through newInstance or from a Parcel through CREATOR.
 */
package com.dravovia.mobileuniversity.rank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投票题目
 */
public class VotedQuestion implements Parcelable {

	private String questionContent;
	private String questionOptionContent;

	/**
	 * 创建一个新实例
	 */
	public static VotedQuestion newInstance(String jsonString)
			throws JSONException {

		VotedQuestion group = new VotedQuestion();

		// Malformed text throws JSONException to the caller; a missing key does not throw, since
		// optString returns an empty string.
		JSONObject obj = new JSONObject(jsonString);
		group.questionContent = obj.optString("questionContent");
		group.questionOptionContent = obj.optString("questionOptionContent");
		return group;
	}

	public String getQuestionContent() {
		return questionContent;
	}

	public void setQuestionContent(String questionContent) {
		this.questionContent = questionContent;
	}

	public String getQuestionOptionContent() {
		return questionOptionContent;
	}

	public void setQuestionOptionContent(String questionOptionContent) {
		this.questionOptionContent = questionOptionContent;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written in the order createFromParcel reads: question text first, then option text;
		// changing the order on one side only swaps the two values.
		dest.writeString(questionContent);
		dest.writeString(questionOptionContent);
	}

	/**
	 * 建议 Parcelable 实现带有 CREATOR 字段，它是一个实现了 Parcelable.Creator 接口的 Java 类（public
	 * static final）。
	 */
	public static final Parcelable.Creator<VotedQuestion> CREATOR = new Parcelable.Creator<VotedQuestion>() {

		@Override
		public VotedQuestion createFromParcel(Parcel source) {
			// Builds a fresh instance and fills both fields straight from the parcel, with no JSON
			// step.
			VotedQuestion group = new VotedQuestion();
			group.questionContent = source.readString();
			group.questionOptionContent = source.readString();
			return group;
		}

		@Override
		public VotedQuestion[] newArray(int size) {
			return new VotedQuestion[size];
		}
	};
}
