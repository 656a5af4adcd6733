/*
 * Fetches the radio station list for the value in values[0] and parses the response into a
 * RadioStationResult with fastjson. The method returns a one-element array even on failure; after
 * any exception that element is null.
 */
package com.dravovia.mobileuniversity.schoollife.task;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.schoollife.model.RadioStationResult;
import com.dravovia.orframework.android.Task;

/**
 * 获取听广播的广播站列表异步任务
 * 
 * 
 */
public class GetRadioListTask extends Task<String, Integer> {

	public GetRadioListTask(TaskListener tl) {
		super(tl);
	}

	@Override
	protected Object[] doInBackground(String... values) {
		RadioStationResult radioStationResult = null;
		NetWorkClient client = new NetWorkClient();
		String url = "http://mo.campus.example:8099/UniversityWS/rest/schoolLife/getRedioStationList/%s.json";
		try {
			// When values[0] is null, the URL keeps its %s placeholder.
			if (values[0] != null) {
				url = String.format(url, values[0]);
			}
			String content = client.httpGet(url);
			radioStationResult = JSON.parseObject(content,
					RadioStationResult.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new Object[] { radioStationResult };
	}

}
