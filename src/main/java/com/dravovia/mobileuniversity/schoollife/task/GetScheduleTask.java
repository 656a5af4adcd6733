/*
 * Fetches one schedule entry by id and builds it with ScheduleBean.newInstance from the response.
 * The content is first parsed into a JSONObject and turned back into text, so a response that is
 * not a JSON object raises JSONException. That exception, or an IOException, is printed, and the
 * array then carries a null schedule.
 */
package com.dravovia.mobileuniversity.schoollife.task;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.schoollife.model.ScheduleBean;
import com.dravovia.orframework.android.Task;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class GetScheduleTask extends Task<String, Integer> {

	public GetScheduleTask(TaskListener tl) {
		super(tl);

	}

	@Override
	protected Object[] doInBackground(String... values) {
		NetWorkClient client = new NetWorkClient();
		ScheduleBean schedule = null;
		try {
			String id = values[0];
			String url = String
					.format("http://mo.campus.example:8099/UniversityWS/rest/schoolLife/getSchedule/%s.json",
							id);
			String content = client.httpGet(url);
			JSONObject obj = new JSONObject(content);
			schedule = ScheduleBean.newInstance(obj.toString());
		} catch (IOException e) {
			System.out.println(e.toString());
		} catch (JSONException e) {
			System.out.println(e.toString());
		}
		return new Object[] { schedule };
	}
}
