/*
 * Fetches finance subtotals for the single key in params[0] on a background thread. Unlike the
 * statement list task, this response is a top-level JSON array. Each element is turned back into
 * text and rebuilt with FinanceSumStatement.newInstance, and the list is returned together with
 * the key.
 */
package com.dravovia.mobileuniversity.scientific.task;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.scientific.model.FinanceSumStatement;
import com.dravovia.orframework.android.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAccountSumTask extends Task<String, Integer> {


	public GetAccountSumTask(TaskListener listener) {
		super(listener);
	}

	@Override
	protected Object[] doInBackground(String... params) {
		NetWorkClient mNetWorkClient = new NetWorkClient();
		List<FinanceSumStatement> projectList = new ArrayList<FinanceSumStatement>();
		String url = "http://mo.campus.example:8097/UniversityMobile/rest/mobileResearch/queryFinanceSubtotals/%s.json";
		try {
			// A null key leaves the %s in place, and the template is requested as is.
			if (params[0] != null) {
				url = String.format(url, params[0].toString());
			}
			String result = mNetWorkClient.httpGet(url);
			JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				FinanceSumStatement project = FinanceSumStatement
						.newInstance(jsonObject.toString());
				projectList.add(project);
			}

		} catch (IOException e) {
			System.out.println(e.toString());
		} catch (JSONException e) {
            System.out.println(e.toString());
        }

		// Failures are only printed, so the listener gets a non-null list, possibly empty or
		// partial, plus the key it asked for.
		return new Object[] { projectList, params[0] };
	}

}
