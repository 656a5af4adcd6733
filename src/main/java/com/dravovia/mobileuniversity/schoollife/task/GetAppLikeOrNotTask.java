/*
 * Sends a like or unlike request for one app and parses the reply into an AppLikeBean with
 * fastjson. The three inputs fill the URL path in order as netID, like flag and app id. On any
 * exception the method returns null rather than a one-element array.
 */
package com.dravovia.mobileuniversity.schoollife.task;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.schoollife.model.AppLikeBean;
import com.dravovia.orframework.android.Task;

/***
 * 获取应用广场喜欢/取消喜欢状态异步任务
 * 
 */
public class GetAppLikeOrNotTask extends Task<String, Integer> {

	private final String URL = "http://mo.campus.example:8099/UniversityWS/rest/schoolLife/updateNetIDLove/%s/%s/%s.json";

	public GetAppLikeOrNotTask(TaskListener tl) {
		super(tl);
	}

	@Override
	protected Object[] doInBackground(String... values) {
		NetWorkClient mNet = new NetWorkClient();
		try {
			String netID = values[0].toString();
			String like = values[1].toString();
			String appID = values[2].toString();
			String url = String.format(URL, netID, like, appID);
			String result = mNet.httpGet(url);

			AppLikeBean app = JSON.parseObject(result, AppLikeBean.class);

			return new Object[] { app };
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
