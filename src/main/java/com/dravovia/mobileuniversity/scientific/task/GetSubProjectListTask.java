/*
 * Loads sub-project expenditure details on a background thread. It fills the URL from the params,
 * reads the response as a top-level JSON array, and rebuilds each element into a list through
 * SubProject.newInstance. The list is returned with params[2], so callers must pass at least three
 * params, although only the first two are passed to String.format for the URL.
 */
package com.dravovia.mobileuniversity.scientific.task;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.scientific.model.SubProject;
import com.dravovia.orframework.android.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类主要是获取子项目的任务类
 */
public class GetSubProjectListTask extends Task<String, Integer> {


	public GetSubProjectListTask(TaskListener listener) {
		super(listener);
	}

	@Override
	protected Object[] doInBackground(String... params) {
		NetWorkClient mNetWorkClient = new NetWorkClient();
		List<SubProject> projectList = new ArrayList<SubProject>();
		String url = "http://mo.campus.example:8097/NewUniversityWS/rest/mobileResearch/expenditureDetails/%s";
		try {
			// The first two params must both be non-null, or the template is sent without
			// substitution.
			if (params[0] != null && params[1] != null) {
				url = String.format(url, params[0].toString() , params[1].toString());
			}
			String result = mNetWorkClient.httpGet(url);
			JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				SubProject project = SubProject
						.newInstance(jsonObject.toString());
				projectList.add(project);
			}

		} catch (IOException e) {
			System.out.println(e.toString());
		} catch (JSONException e) {
            System.out.println(e.toString());
        }

		// IO and parse errors are printed and swallowed, so the returned list can be empty or cut
		// short at the failing element.
		return new Object[] { projectList, params[2] };
	}

}
