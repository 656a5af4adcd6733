/*
 * Loads the details of a single job fair by putting params[0] into the URL path, and returns a
 * one-element array holding the JobFair.
 */
package com.dravovia.mobileuniversity.job.task;

import android.util.Log;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.job.model.JobFair;
import com.dravovia.orframework.android.Task;

import java.io.IOException;

import org.json.JSONException;

public class GetJobFairTask extends Task<String, Integer> {

	public GetJobFairTask(TaskListener tl) {
		super(tl);
	}

	@Override
	protected Object[] doInBackground(String... params) {
		NetWorkClient client = new NetWorkClient();
		String url = "http://mo.university.example:8099/UniversityWS/rest/getJob/getJobFair/%s.json";
		// Stays null if httpGet or JobFair.newInstance throws, so callers must check the single
		// result slot for null.
		JobFair fair = null;
		try {
			url = String.format(url, params[0]);
			Log.i("url", url);
			String str = client.httpGet(url);
			fair = JobFair.newInstance(str);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new Object[] { fair };
	}

}
