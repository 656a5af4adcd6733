/*
 * Requests the QiKanDanweiBean list for one id and reads "hydwList", following the same
 * single-input flow as GetQiKanAuthorListTask. The result is a one-element array holding the list,
 * or null on failure.
 */
package com.dravovia.mobileuniversity.edu.task;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.edu.model.QiKanDanweiBean;
import com.dravovia.orframework.android.Task;

import java.util.List;

import org.json.JSONObject;

public class GetQiKanDanWeiListTask extends Task<String, Integer> {

	private static final String URL = "http://campus.example/UniversityJYWebServices/rest/rest/univJwJsWs/getHydwList/%s.json";

	public GetQiKanDanWeiListTask(TaskListener listener) {
		super(listener);
	}

	@Override
	protected Object[] doInBackground(String... values) {
		NetWorkClient mNet = new NetWorkClient();
		try {
			String id = values[0];
			// The id is inserted unencoded, so "42" gives .../getHydwList/42.json.
			String url = String.format(URL, id);
			String result = mNet.httpGet(url);
			String res = new JSONObject(result).optJSONArray("hydwList")
					.toString();
			List<QiKanDanweiBean> list = JSON.parseArray(res,
					QiKanDanweiBean.class);
			return new Object[] { list };
		} catch (Exception e) {
			e.printStackTrace();
			// Network, parsing and missing-input errors all end here, since reading values[0] from
			// an empty array also throws.
			return null;
		}
	}

}
