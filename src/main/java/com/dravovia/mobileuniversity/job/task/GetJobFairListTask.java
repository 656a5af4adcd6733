package com.dravovia.mobileuniversity.job.task;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.job.JobConstants;
import com.dravovia.mobileuniversity.job.model.JobFair;
import com.dravovia.orframework.android.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Today's job fairs. The reply is read like the week list: an object whose "jobFairList" holds
 * the fairs. result[0] is the list; a failed request or reply gives null, so the fragment shows
 * its no-data image rather than the "no fair today" toast.
 */
public class GetJobFairListTask extends Task<String, Integer> {

	public GetJobFairListTask(TaskListener tl) {
		super(tl);
	}

	@Override
	protected Object[] doInBackground(String... params) {
		NetWorkClient client = new NetWorkClient();
		try {
			List<JobFair> joblist = new ArrayList<JobFair>();
			String str = client.httpGet(JobConstants.URL.TODAY_JOB_FAIR_LIST);
			JSONArray arr = new JSONObject(str).getJSONArray("jobFairList");
			for (int i = 0; i < arr.length(); i++) {
				joblist.add(JobFair.newInstance(arr.getJSONObject(i).toString()));
			}
			return new Object[] { joblist };
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
