/*
 * Fetches the JSON array at the address in params[0] on a background thread and builds a Module
 * from each element through Module.newInstance. The list is returned as the single result element.
 */
package com.dravovia.mobileuniversity;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.orframework.android.Task;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 获取所有模块, params[0] 为请求地址; 失败时 result[0] 为 null
 */
public class GetAllModuleTask extends Task<String, Integer> {

	public GetAllModuleTask(TaskListener tl) {
		super(tl);
	}

	@Override
	protected Object[] doInBackground(String... params) {
		ArrayList<Module> list = new ArrayList<Module>();
		try {
			// Any I/O or parse failure lands in the catch below, including a body that is not a
			// JSON array.
			JSONArray array = new JSONArray(new NetWorkClient().httpGet(params[0]));
			for (int i = 0; i < array.length(); i++) {
				list.add(Module.newInstance(array.getJSONObject(i).toString()));
			}
		} catch (IOException | JSONException e) {
			e.printStackTrace();
			// Modules built before the failure are dropped, so callers see either the whole list
			// or null.
			list = null;
		}
		return new Object[] { list };
	}
}
