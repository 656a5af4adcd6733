/*
 * Downloads the response at the URL in the first parameter and returns its introductionContent
 * field as the single result.
 */
package com.dravovia.mobileuniversity.overview.task;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.orframework.android.Task;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取HTML内容信息
 */
public class HtmlTask extends Task<String, Integer> {

	public HtmlTask(TaskListener listener) {
		super(listener);
	}

	@Override
	protected Object[] doInBackground(String... params) {
		NetWorkClient client = new NetWorkClient();
		String content = null;
		String urlHtml = "";
		try {
			if (params[0] != null) {
				urlHtml = params[0];
			}
			// 解析失败时返回原始内容
			content = client.httpGet(urlHtml);
			JSONObject jsonObject = new JSONObject(content);
			content = jsonObject.getString("introductionContent");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Holds null after a network error, or the raw response when it is not a JSON object or
		// lacks introductionContent.
		return new Object[] { content };
	}

}
