/*
 * Fetches the lost-and-found list for the value in values[0] and parses the response into a
 * LostFoundResult with fastjson. Unlike most tasks here, a failure still returns a one-element
 * array, and that element is then null.
 */
package com.dravovia.mobileuniversity.schoollife.task;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.schoollife.model.LostFoundResult;
import com.dravovia.orframework.android.Task;

/**
 * 获取失物招领列表的异步任务
 * 
 * 
 */
public class GetLostFoundListTask extends Task<String, Integer> {

	public GetLostFoundListTask(TaskListener tl) {
		super(tl);
	}

	@Override
	protected Object[] doInBackground(String... values) {
		LostFoundResult lostFoundResult = null;
		NetWorkClient client = new NetWorkClient();
		String url = "http://mo.campus.example:8099/UniversityWS/rest/schoolLife/getLostFoundList/%s.json";
		try {
			// When values[0] is null, the URL is requested with its %s placeholder left in place.
			if (values[0] != null) {
				url = String.format(url, values[0]);
			}
			String content = client.httpGet(url);
			lostFoundResult = JSON.parseObject(content, LostFoundResult.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new Object[] { lostFoundResult };
	}

}
