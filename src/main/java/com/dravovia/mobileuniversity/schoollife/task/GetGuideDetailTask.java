/*
 * Fetches one personal summary by id: values[0] fills the single URL slot, and the response is
 * parsed into a GuideBean with fastjson. The bean is returned alone in the array, and any
 * exception yields null instead of an array.
 */
package com.dravovia.mobileuniversity.schoollife.task;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.schoollife.model.GuideBean;
import com.dravovia.orframework.android.Task;

/**
 * 个人总结详情
 * 
 */
public class GetGuideDetailTask extends Task<String, Integer> {

	private final String URL = "http://mo.campus.example:8099/UniversityWS/rest/schoolLife/getTheirGuide/%s.json";

	public GetGuideDetailTask(TaskListener tl) {
		super(tl);
	}

	@Override
	protected Object[] doInBackground(String... values) {

		NetWorkClient mNet = new NetWorkClient();
		try {
			String id = values[0].toString();
			String url = String.format(URL, id);

			String result = mNet.httpGet(url);

			GuideBean gbs =JSON.parseObject(result,GuideBean.class);
			
			return new Object[] { gbs };

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
