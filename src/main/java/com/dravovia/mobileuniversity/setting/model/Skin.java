/*
 * Holds one skin's description parsed from a JSON object string: id, name, address, image, state,
 * time, type and package name. Instances come only from newInstance because the constructor is
 * private. The setters then let callers change every field except the package name, and toString
 * prints just the name and address.
 */
package com.dravovia.mobileuniversity.setting.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Skin 
{
	
	private String mSkinId;
	private String mSkinName;
	private String mSkinAddr;
	private String mSkinImage;
	private int mSkinState;
	private long mSkinTime;
	private int mSkinType;
	private String mPackageName;
	
	private Skin(){}
	
	/**
	 * Throws JSONException only when the text is not a JSON object. Missing keys do not fail; the
	 * opt* calls leave those fields at their defaults, an empty string or 0.
	 */
	public static Skin newInstance(String json) throws JSONException
	{
		Skin skin = new Skin();
		JSONObject jsonObj = new JSONObject(json);
		skin.mSkinAddr = jsonObj.optString("skinAddr");
		skin.mSkinId = jsonObj.optString("skinId");
		skin.mSkinImage = jsonObj.optString("skinImage");
		skin.mSkinName = jsonObj.optString("skinName");
		skin.mSkinState = jsonObj.optInt("skinState");
		skin.mSkinTime = jsonObj.optLong("skinTime");
		skin.mSkinType = jsonObj.optInt("skinType");
		// The package name is read from the key skinAndroidPackagename, which does not follow the
		// skinX pattern of the other keys.
		skin.mPackageName = jsonObj.optString("skinAndroidPackagename");
		return skin;
	}
	
	public String getPackageName()
	{
		return mPackageName;
	}
	
	public String getSkinAddr() {
		return mSkinAddr;
	}

	public void setSkinAddr(String skinAddr) {
		mSkinAddr = skinAddr;
	}

	public String getSkinId() {
		return mSkinId;
	}

	public void setSkinId(String skinId) {
		mSkinId = skinId;
	}

	public String getSkinImage() {
		return mSkinImage;
	}

	public void setSkinImage(String skinImage) {
		mSkinImage = skinImage;
	}

	public String getSkinName() {
		return mSkinName;
	}

	public void setSkinName(String skinName) {
		mSkinName = skinName;
	}

	public int getSkinState() {
		return mSkinState;
	}

	public void setSkinState(int skinState) {
		mSkinState = skinState;
	}

	public long getSkinTime() {
		return mSkinTime;
	}

	public void setSkinTime(long skinTime) {
		mSkinTime = skinTime;
	}

	public int getSkinType() {
		return mSkinType;
	}

	public void setSkinType(int skinType) {
		mSkinType = skinType;
	}
	
	@Override
	public String toString(){
		// A skin named Blue with address a1 prints {Name: Blue#Address: a1}.
		String details = "{"+"Name: "+this.mSkinName+"#";
		details+="Address: "+this.mSkinAddr+"}";
		return details;
	}

}
