/*
 * Downloads the version list as a JSON object and returns its verList array, parsed into Version
 * objects, as the task's single result element.
 */
package com.dravovia.mobileuniversity.home.task;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.home.model.Version;
import com.dravovia.orframework.android.Task;

import java.util.List;

import org.json.JSONObject;

public class GetVersionInfoTask extends Task<Object, Object> {

	// 获取版本列表
	private final static String URL = "http://mo.campus.example/UniversityStudentGuide/rest/rest/version/getVersionList.json";

	public GetVersionInfoTask(TaskListener listener) {
		super(listener);
	}

	@Override
	protected Object[] doInBackground(Object... params) {
		try {
			NetWorkClient nc = new NetWorkClient();
			String res = nc.httpGet(URL);
			JSONObject object = new JSONObject(res);
			// org.json pulls out the array and fastjson parses its text again. When verList is
			// missing or is not an array, optJSONArray gives null, toString throws, and the task
			// returns null.
			List<Version> dorm = JSON.parseArray(
					object.optJSONArray("verList").toString(), Version.class);
			return new Object[] { dorm };
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
