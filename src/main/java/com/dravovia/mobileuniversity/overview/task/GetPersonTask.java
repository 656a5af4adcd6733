/*
 * Fetches one person over HTTP from the URL in the first parameter and returns it as the single
 * result, which is null when the request or the JSON parsing fails.
 */
package com.dravovia.mobileuniversity.overview.task;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.overview.model.Person;
import com.dravovia.orframework.android.Task;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取老师信息Task
 */
public class GetPersonTask extends Task<String, Integer> {

	public GetPersonTask(TaskListener listener) {
		super(listener);
	}

	@Override
	protected Object[] doInBackground(String... params) {
		NetWorkClient client = new NetWorkClient();
		Person per = null;
		String urlPerson = "";
		try {
			if (params[0] != null) {
				urlPerson = params[0];
			}
			String httpGetPerson = client.httpGet(urlPerson);
			// Parsing into a JSONObject first rejects a response that is not a JSON object before
			// it reaches Person.newInstance.
			JSONObject jsonObject = new JSONObject(httpGetPerson);
			per = Person.newInstance(jsonObject.toString());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new Object[] { per };
	}
}
