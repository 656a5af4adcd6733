/*
 * Loads one page of personal summaries, 20 per page, and returns the parsed GuideBean list
 * together with the page index string.
 */
package com.dravovia.mobileuniversity.schoollife.task;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.schoollife.model.GuideBean;
import com.dravovia.orframework.android.Task;

import java.util.List;

import org.json.JSONObject;

//个人总结
public class GetGuideListTask extends Task<String, Integer> {

	private final String URL = "http://mo.campus.example:8099/UniversityWS/rest/schoolLife/getTheirGuideList/%s/%s.json";
	private final int showNum = 20;

	public GetGuideListTask(TaskListener tl) {
		super(tl);
	}

	@Override
	protected Object[] doInBackground(String... values) {

		NetWorkClient mNet = new NetWorkClient();
		try {
			String pageIndex = values[0].toString();

			String url = String.format(URL, pageIndex, showNum);
			String result = mNet.httpGet(url);
			// The list sits under "theirGuideList" in the response object, and get throws if that
			// key is missing, which makes the task return null. The nested array is turned back
			// into text so that fastjson's parseArray can read it.
			result = new JSONObject(result).get("theirGuideList").toString();

			List<GuideBean> list = JSON.parseArray(result, GuideBean.class);

			return new Object[] { list, pageIndex };
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
