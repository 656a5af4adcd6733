/*
 * Fetches one page of job fairs from the web service and turns each element of the response's
 * jobFairList array into a JobFair. Two caller strings fill the URL path, and the returned array
 * pairs the parsed list with the second string.
 */
package com.dravovia.mobileuniversity.job.task;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.job.model.JobFair;
import com.dravovia.orframework.android.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFairInfoListTask extends Task<String, Integer> {

	public GetFairInfoListTask(TaskListener tl) {
		super(tl);
	}

	@Override
	protected Object[] doInBackground(String... params) {
		NetWorkClient client = new NetWorkClient();
		// Example: params "A" and "3" format to .../getWeekJobFairList/A/3/20.json.
		String url = "http://mo.university.example:8099/UniversityWS/rest/getJob/getWeekJobFairList/%s/%s/20.json";
		List<JobFair> joblist = new ArrayList<JobFair>();
		try {
			url = String.format(url, params[0], params[1]);
			String str = client.httpGet(url);
			JSONObject json = new JSONObject(str);
			JSONArray arr = json.getJSONArray("jobFairList");
			for (int i = 0; i < arr.length(); i++) {
				JSONObject cur_json = arr.getJSONObject(i);
				// Each element is turned back into text and parsed again by JobFair.newInstance,
				// so a JSONException from any entry discards the whole page.
				JobFair cur_job = JobFair.newInstance(cur_json.toString());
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
		return new Object[] {joblist,params[1]};
	}

}
