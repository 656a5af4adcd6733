/*
 * Follows the same six-input flow as GetShouKeListTask, but calls the getYjsjxList path and parses
 * the "yjsjxList" array into ShouKeYjsBean objects. The result is the list plus the index string,
 * or null on failure.
 */
package com.dravovia.mobileuniversity.edu.task;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.edu.model.ShouKeYjsBean;
import com.dravovia.orframework.android.Task;

import java.util.List;

import org.json.JSONObject;

public class GetShouKeYjsListTask extends Task<String, Integer> {

	private static final String URL = "http://campus.example/UniversityJYWebServices/rest/rest/univJwJsWs/getYjsjxList/%s/%s/%s/%s/%s/%s/20.json";

	public GetShouKeYjsListTask(TaskListener listener) {
		super(listener);
	}

	@Override
	protected Object[] doInBackground(String... values) {
		NetWorkClient mNet = new NetWorkClient();
		try {
			String netId = values[0];
			String year = values[1];
			String no = values[2];
			String kechengName = values[3];
			String banji = values[4];
			// values needs at least six entries; a shorter array throws
			// ArrayIndexOutOfBoundsException, which the catch turns into a null result.
			String index = values[5];
			String url = String.format(URL, netId, year, no, Uri.encode(kechengName),
					Uri.encode(banji), index);
			String result = mNet.httpGet(url);
			// A missing key makes optJSONArray return null, so toString throws and the task yields
			// null rather than an empty list.
			String res = new JSONObject(result).optJSONArray("yjsjxList")
					.toString();
			List<ShouKeYjsBean> list = JSON.parseArray(res, ShouKeYjsBean.class);
			return new Object[] { list, index };
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
