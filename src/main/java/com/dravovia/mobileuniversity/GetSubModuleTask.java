/*
 * Fetches the sub-columns for the code in params[0] from a fixed service address and builds a
 * SubModule from each element of the returned JSON array. The list, or null on failure, is the one
 * result element.
 */
package com.dravovia.mobileuniversity;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.orframework.android.Task;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 获取栏目的子栏目, params[0] 为栏目编码; 失败时 result[0] 为 null
 */
public class GetSubModuleTask extends Task<String, Integer> {
	private final String URL = "http://mo.campus.example:8099/UniversityWS/rest/systemSet/getFunctionSubScribe/7/";

	public GetSubModuleTask(TaskListener tl) {
		super(tl);
	}

	@Override
	protected Object[] doInBackground(String... params) {
		ArrayList<SubModule> list = new ArrayList<SubModule>();
		try {
			// The path is the base address, then the code, then ".json": "GK0" becomes base +
			// "GK0.json", and a joined "GK0-XY0" passes through unchanged.
			JSONArray array = new JSONArray(new NetWorkClient().httpGet(URL + params[0] + ".json"));
			for (int i = 0; i < array.length(); i++) {
				list.add(SubModule.newInstance(array.getJSONObject(i).toString()));
			}
		} catch (IOException | JSONException e) {
			e.printStackTrace();
			// A failed fetch or parse drops any entries already built.
			list = null;
		}
		return new Object[] { list };
	}
}
