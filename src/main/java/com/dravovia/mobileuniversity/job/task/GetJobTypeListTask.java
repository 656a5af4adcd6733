/*
 * Fetches the full list of job types. Unlike the paged tasks, the response body is itself a JSON
 * array, and each element becomes a JobType.
 */
package com.dravovia.mobileuniversity.job.task;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.job.model.JobType;
import com.dravovia.orframework.android.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetJobTypeListTask extends Task<String, Integer> {

	public GetJobTypeListTask(TaskListener tl) {
		super(tl);
	}

	@Override
	protected Object[] doInBackground(String... params) {
		NetWorkClient client = new NetWorkClient();
		List<JobType> joblist = new ArrayList<JobType>();
		// No parameter is read, so params may be empty.
		String url = "http://mo.university.example:8099/UniversityWS/rest/getJob/getAllHiringTypeList.json";
		try {
			String str = client.httpGet(url);
			JSONArray arr = new JSONArray(str);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject cur_json = arr.getJSONObject(i);
				JobType cur_job = JobType.newInstance(cur_json.toString());
				joblist.add(cur_job);
			}
		} catch (IOException e1) {
		} catch (JSONException e) {
		}
		return new Object[] { joblist };
	}

}
