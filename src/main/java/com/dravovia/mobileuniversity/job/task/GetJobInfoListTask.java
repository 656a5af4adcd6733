/*
 * Fetches one page of job postings and maps each element of the response's hiringList array to a
 * JobInfo, logging the raw body before parsing. Two caller strings fill the URL path, and the
 * returned array pairs the list with params[1].
 */
package com.dravovia.mobileuniversity.job.task;

import android.util.Log;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.job.model.JobInfo;
import com.dravovia.orframework.android.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetJobInfoListTask extends Task<String, Integer> {

	public GetJobInfoListTask(TaskListener tl) {
		super(tl);
	}

	@Override
	protected Object[] doInBackground(String... params) {
		NetWorkClient client = new NetWorkClient();
		// Example: params "A" and "3" give .../getHiringList/A/3/20.json. Callers must pass at
		// least two strings, because indexing a missing one throws an exception that this method
		// does not catch.
		String url = "http://mo.university.example:8099/UniversityWS/rest/getJob/getHiringList/%s/%s/20.json";
		List<JobInfo> joblist = new ArrayList<JobInfo>();
		try {
			url = String.format(url, params[0], params[1]);
			String str = client.httpGet(url);
			Log.i("招聘信息", "" + str);
			JSONObject json = new JSONObject(str);
			JSONArray arr = json.getJSONArray("hiringList");
			for (int i = 0; i < arr.length(); i++) {
				JSONObject cur_json = arr.getJSONObject(i);
				JobInfo cur_job = JobInfo.newInstance(cur_json.toString());
				joblist.add(cur_job);
			}
		} catch (IOException e) {
			e.printStackTrace();
			joblist = null;
		} catch (JSONException e) {
			e.printStackTrace();
			joblist = null;
		}
		// A failed page comes back as a null list, so the screen keeps its rows and page count.
		return new Object[] { joblist, params[1] };
	}

}
