/*
 * Fetches one page of finance statement entries on a background thread and hands them back as a
 * list. The three string params fill the URL. The finaceStatement array in the response object is
 * walked item by item, and each item is rebuilt through FinanceStatement.newInstance from its JSON
 * text.
 */
package com.dravovia.mobileuniversity.scientific.task;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.scientific.model.FinanceStatement;
import com.dravovia.orframework.android.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAccountSumListTask extends Task<String, Integer> {


	public GetAccountSumListTask(TaskListener listener) {
		super(listener);
	}

	@Override
	protected Object[] doInBackground(String... params) {
		NetWorkClient mNetWorkClient = new NetWorkClient();
		List<FinanceStatement> projectList = new ArrayList<FinanceStatement>();
		// The three %s slots take params[0], params[1] and params[2]; the page size is fixed at 20
		// in the path.
		String url = "http://mo.campus.example:8097/UniversityMobile/rest/mobileResearch/queryFinanceDetailed/%s/%s/%s/20.json";
		try {
			// Only params[0] is checked; when it is null, the template goes out unformatted.
			if (params[0] != null) {
				url = String.format(url, params[0].toString(),params[1].toString(),params[2].toString());
			}
			String result = mNetWorkClient.httpGet(url);
			JSONObject all = new JSONObject(result);
			JSONArray jsonArray = all
					.getJSONArray("finaceStatement");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				FinanceStatement project = FinanceStatement
						.newInstance(jsonObject.toString());
				projectList.add(project);
			}

		} catch (IOException e) {
			System.out.println(e.toString());
		} catch (JSONException e) {
            System.out.println(e.toString());
        }

		// IO and parse errors are only printed, so the list may be empty or hold the items added
		// before the failure; params needs at least three entries.
		return new Object[] { projectList, params[2] };
	}

}
