/*
 * Loads the schedule entries for a date value and a code by formatting both into the month URL.
 * Each element of "scheduleList" is then rebuilt from its JSON text through
 * ScheduleBean.newInstance. Unlike the paged list task, a caught network or JSON error is only
 * printed, and the list is still returned.
 */
package com.dravovia.mobileuniversity.schoollife.task;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.schoollife.model.ScheduleBean;
import com.dravovia.orframework.android.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetScheduleMonthListTask extends Task<String, Integer> {

	public GetScheduleMonthListTask(TaskListener tl) {
		super(tl);

	}

	@Override
	protected Object[] doInBackground(String... values) {
		NetWorkClient client = new NetWorkClient();
		// The list is created before the try, so after a caught IOException or JSONException it is
		// returned holding whatever entries were added before the failure, possibly none.
		List<ScheduleBean> list = new ArrayList<ScheduleBean>();
		try {
			String date = values[0];
			String code = values[1];
			String url = String
					.format("http://mo.campus.example:8099/UniversityWS/rest/schoolLife/getScheduleListByMonth/%s/%s.json",
							date, code);
			String content = client.httpGet(url);
			JSONObject root = new JSONObject(content);
			// A missing "scheduleList" gives a null array, which leaves the list empty.
			JSONArray array = root.optJSONArray("scheduleList");
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject ob = array.getJSONObject(i);
				ScheduleBean schedule = ScheduleBean.newInstance(ob.toString());
				list.add(schedule);
			}
		} catch (IOException e) {
			System.out.println(e.toString());
		} catch (JSONException e) {
			System.out.println(e.toString());
		}
		return new Object[] { list };
	}

}
