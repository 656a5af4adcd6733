/*
 * Requests the JiaoXueAwardBean list for five string inputs. The inputs fill a fixed REST path,
 * and the reply's "jxhjList" array is parsed with fastjson. The list comes back paired with the
 * index string, or null if any step throws.
 */
package com.dravovia.mobileuniversity.edu.task;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.edu.model.JiaoXueAwardBean;
import com.dravovia.orframework.android.Task;

import java.util.List;

import org.json.JSONObject;

public class GetJiaoXueAwardListTask extends Task<String, Integer> {

	private static final String URL = "http://campus.example/UniversityJYWebServices/rest/rest/univJwJsWs/getJxhjList/%s/%s/%s/%s/%s/20.json";

	public GetJiaoXueAwardListTask(TaskListener listener) {
		super(listener);
	}

	@Override
	protected Object[] doInBackground(String... values) {
		NetWorkClient mNet = new NetWorkClient();
		try {
			String netId = values[0];
			String year = values[1];
			String id = values[2];
			String search = values[3];
			String index = values[4];
			// Values fill the path in order and as given, so ("n","y","i","s","3") yields
			// .../getJxhjList/n/y/i/s/3/20.json.
			String url = String.format(URL, netId, year, id, search, index);
			String result = mNet.httpGet(url);
			String res = new JSONObject(result).optJSONArray("jxhjList")
					.toString();
			List<JiaoXueAwardBean> list = JSON.parseArray(res,
					JiaoXueAwardBean.class);
			return new Object[] { list, index };
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
