/*
 * Fetches one app-square entry from the campus web service and builds an AppBean by hand from the
 * JSON, including its list of screenshot records. doInBackground formats its two string inputs
 * into the URL, logs the URL and the raw response, and then copies each field. The opt getters let
 * absent scalar fields fall back to an empty string, 0, 0L or false. Any exception, including a
 * missing image array, makes the method return null instead of a result array.
 */
package com.dravovia.mobileuniversity.schoollife.task;

import android.util.Log;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.schoollife.model.AppBean;
import com.dravovia.mobileuniversity.schoollife.model.AppImgListBean;
import com.dravovia.orframework.android.Task;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 获取应用广场详情的异步任务
 * 
 */
public class GetAppDetailTask extends Task<String, Integer> {

	/**
	 * The two %s slots take values[0] and then values[1], in that order.
	 */
	private final String URL = "http://mo.campus.example:8099/UniversityWS/rest/schoolLife/getAppSquare/%s/%s.json";

	public GetAppDetailTask(TaskListener tl) {
		super(tl);

	}

	@Override
	protected Object[] doInBackground(String... values) {

		NetWorkClient mNet = new NetWorkClient();
		try {
			String pageIndex = values[0].toString();
			String netID = values[1].toString();
			String url = String.format(URL, pageIndex, netID);

			// 日志输出URL
			Log.i("应用广场详情", url);

			String result = mNet.httpGet(url);

			// 日志输出服务器返回
			Log.i("应用广场详情", result);

			JSONObject obj = new JSONObject(result);
			AppBean app = new AppBean();
			app.setAppSquareId(obj.optString("appSquareId"));
			app.setAppSquareName(obj.optString("appSquareName"));
			app.setAppSquareIcon(obj.optString("appSquareIcon"));
			app.setAppSquareLevel(obj.optInt("appSquareLevel"));
			app.setAppSquareVersion(obj.optString("appSquareVersion"));
			app.setAppSquareSize(obj.optLong("appSquareSize"));

			app.setAppSquareContent(obj.optString("appSquareContent"));
			app.setAndroidPackage(obj.optString("androidPackage"));
			app.setLove(obj.optBoolean("isLove"));

			ArrayList<AppImgListBean> imgList = new ArrayList<>();
			// Unlike the opt calls above, getJSONArray throws when "appSquareImgList" is absent,
			// which sends control to the catch and discards the whole AppBean.
			JSONArray imgArray = obj.getJSONArray("appSquareImgList");
			for (int j = 0; j < imgArray.length(); j++) {
				AppImgListBean ail = new AppImgListBean();
				JSONObject imgObj = imgArray.getJSONObject(j);
				ail.setAppSquareId(imgObj.optString("appSquareId"));
				ail.setAppSquareImgId(imgObj.optString("appSquareImgId"));
				ail.setAppSquareImgUrl(imgObj.optString("appSquareImgUrl"));
				imgList.add(ail);
			}
			app.setAppSquareImgList(imgList);
			return new Object[] { app };
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}

}
