/*
 * Requests YjsTeachingBean records with seven inputs. Four text filters are encoded with
 * Uri.encode, while netId, xueji and index are inserted raw. The parsed "yjspyList" array returns
 * with the index string, or null if anything throws.
 */
package com.dravovia.mobileuniversity.edu.task;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.edu.model.YjsTeachingBean;
import com.dravovia.orframework.android.Task;

import java.util.List;

import org.json.JSONObject;

public class GetYjsTeachingListTask extends Task<String, Integer> {

	private static final String URL = "http://campus.example/UniversityJYWebServices/rest/rest/univJwJsWs/getYjspyList/%s/%s/%s/%s/%s/%s/%s/20.json";

	public GetYjsTeachingListTask(TaskListener listener) {
		super(listener);
	}

	@Override
	protected Object[] doInBackground(String... values) {
		NetWorkClient mNet = new NetWorkClient();
		try {
			String netId = values[0];
			String xuehao = values[1];
			String xingming = values[2];
			String banji = values[3];
			String lunwen = values[4];
			String xueji = values[5];
			String index = values[6];
			// The format fills placeholders by position, so values[1] to values[4] map to the
			// encoded segments, and values[5] and values[6] map to the last two before the fixed
			// 20.json.
			String url = String.format(URL, netId, Uri.encode(xuehao), Uri.encode(xingming), Uri.encode(banji),
					Uri.encode(lunwen), xueji, index);
			String result = mNet.httpGet(url);
			String res = new JSONObject(result).optJSONArray("yjspyList")
					.toString();
			List<YjsTeachingBean> list = JSON.parseArray(res,
					YjsTeachingBean.class);
			return new Object[] { list, index };
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
