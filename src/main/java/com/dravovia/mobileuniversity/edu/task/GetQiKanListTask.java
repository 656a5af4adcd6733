/*
 * Requests QiKanBean records filtered by six inputs, two of them free-text names that are
 * percent-encoded before going into the REST path. The "qklwList" array is parsed and returned
 * with the index string, or null if anything throws.
 */
package com.dravovia.mobileuniversity.edu.task;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.edu.model.QiKanBean;
import com.dravovia.orframework.android.Task;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public class GetQiKanListTask extends Task<String, Integer> {

	private static final String URL = "http://campus.example/UniversityJYWebServices/rest/rest/univJwJsWs/getQklwList/%s/%s/%s/%s/%s/%s/20.json";

	public GetQiKanListTask(TaskListener listener) {
		super(listener);
	}

	@Override
	protected Object[] doInBackground(String... values) {
		NetWorkClient mNet = new NetWorkClient();
		try {
			String netId = values[0];
			String id = values[1];
			String year = values[2];
			String paperName = values[3];
			String qkName = values[4];
			String index = values[5];
			// URLEncoder uses form encoding, which writes spaces as "+", and a path segment keeps
			// "+" literally, so each "+" is swapped for %20: "a b" becomes "a+b" and then "a%20b".
			// A real plus was already written as %2B and is untouched.
			String url = String.format(URL, netId, id, year,
					URLEncoder.encode(paperName, "UTF-8").replace("+", "%20"),
					URLEncoder.encode(qkName, "UTF-8").replace("+", "%20"),
					index);
			String result = mNet.httpGet(url);
			String res = new JSONObject(result).optJSONArray("qklwList")
					.toString();
			List<QiKanBean> list = JSON.parseArray(res, QiKanBean.class);
			return new Object[] { list, index };
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
