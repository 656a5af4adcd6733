/*
 * Fetches the skin list over HTTP on a background thread and parses the reply as a JSON array.
 * Each element is turned back into text for Skin.newInstance, and the result array holds the
 * finished list as its only element.
 */
package com.dravovia.mobileuniversity.setting.task;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.setting.model.Skin;
import com.dravovia.orframework.android.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 获取可下载的皮肤列表; 失败时返回 null
 */
public class GetSkinListTask extends Task<String, Integer> {
	private final String URL = "http://campus-mobile.example:8099/UniversityWS/rest/systemSet/getSkinList.json";

	public GetSkinListTask(TaskListener listener) {
		super(listener);
	}

	@Override
	protected Object[] doInBackground(String... params) {
		try {
			JSONArray array = new JSONArray(new NetWorkClient().httpGet(URL));
			List<Skin> list = new ArrayList<Skin>();
			for (int i = 0; i < array.length(); i++) {
				list.add(Skin.newInstance(array.getJSONObject(i).toString()));
			}
			return new Object[] { list };
		} catch (IOException | JSONException e) {
			// A single element that fails to parse drops the whole list, not just that skin.
			e.printStackTrace();
			return null;
		}
	}
}
