/*
 * Requests the KeYanAwardBean list through the same path-building flow as GetJiaoXueAwardListTask,
 * but reads the "kyhjList" array. doInBackground returns the parsed list with the index string, or
 * null when anything throws.
 */
package com.dravovia.mobileuniversity.edu.task;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.edu.model.KeYanAwardBean;
import com.dravovia.orframework.android.Task;

import java.util.List;

import org.json.JSONObject;

public class GetKeYanAwardListTask extends Task<String, Integer> {

	private static final String URL = "http://campus.example/UniversityJYWebServices/rest/rest/univJwJsWs/getKyhjList/%s/%s/%s/%s/%s/20.json";

	public GetKeYanAwardListTask(TaskListener listener) {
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
			String url = String.format(URL, netId, year, id, search, index);
			String result = mNet.httpGet(url);
			// optJSONArray gives null when "kyhjList" is absent, so the toString call throws and
			// the catch below turns that into a null result.
			String res = new JSONObject(result).optJSONArray("kyhjList")
					.toString();
			List<KeYanAwardBean> list = JSON.parseArray(res,
					KeYanAwardBean.class);
			return new Object[] { list, index };
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
