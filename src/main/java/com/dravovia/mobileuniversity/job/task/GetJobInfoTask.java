/*
 * Loads a single job posting whose path segment is params[0], logging the URL and the raw body,
 * and returns a one-element array with the JobInfo, or null if the fetch or the parse throws.
 */
package com.dravovia.mobileuniversity.job.task;

import android.util.Log;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.job.model.JobInfo;
import com.dravovia.orframework.android.Task;

import java.io.IOException;

import org.json.JSONException;

public class GetJobInfoTask extends Task<String, Integer> {

	public GetJobInfoTask(TaskListener tl) {
		super(tl);
	}

	@Override
	protected Object[] doInBackground(String... params) {
		NetWorkClient client = new NetWorkClient();
		String url = "http://mo.university.example:8099/UniversityWS/rest/getJob/getHiring/%s.json";
		JobInfo fair = null;
		try {
			// Example: "A" formats to .../getHiring/A.json.
			url = String.format(url, params[0]);
			Log.i("招聘信息详细信息url", url);
			String str = client.httpGet(url);
			Log.i("招聘信息详细信息", "" + str);
			fair = JobInfo.newInstance(str);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new Object[] { fair };
	}

}
