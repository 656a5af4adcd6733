/*
 * Loads one page of schedule entries, ten per page, for a type and a code given in values[0] and
 * values[1], with the page in values[2]. The URL and the response are logged. Each element of
 * "scheduleList" is rebuilt from its JSON text through ScheduleBean.newInstance, and the list is
 * returned paired with the page string.
 */
package com.dravovia.mobileuniversity.schoollife.task;

import android.util.Log;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.schoollife.model.ScheduleBean;
import com.dravovia.orframework.android.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetScheduleListTask extends Task<String, Integer> {

	public GetScheduleListTask(TaskListener tl) {
		super(tl);

	}

	@Override
	protected Object[] doInBackground(String... values) {
		NetWorkClient client = new NetWorkClient();
		List<ScheduleBean> list = new ArrayList<ScheduleBean>();
		// Initialised here because it is read after the try block, where the compiler cannot
		// assume the assignment inside the try has run.
		String pageNum = "";
		try {
			String type = values[0];
			String code = values[1];
			pageNum = values[2];
			// For ("1", "A01", "2") the request path ends in /getScheduleList/1/A01/2/10.json.
			String url = String
					.format("http://mo.campus.example:8099/UniversityWS/rest/schoolLife/getScheduleList/%s/%s/%s/10.json",
							type, code, pageNum);

			// 日志输出URL
			Log.i("日程安排", url);

			String content = client.httpGet(url);

			// 日志输出服务器返回
			Log.i("日程安排", content + "");

			JSONObject root = new JSONObject(content);
			JSONArray array = root.optJSONArray("scheduleList");
			// A missing "scheduleList" makes array null; the list is then returned
			// empty.
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject ob = array.getJSONObject(i);
				ScheduleBean schedule = ScheduleBean.newInstance(ob.toString());
				list.add(schedule);
			}
		} catch (IOException e) {
			System.out.println(e.toString());
			list = null;
		} catch (JSONException e) {
			System.out.println(e.toString());
			list = null;
		}
		// After a caught exception the list is null, so callers keep the rows and page they have.
		return new Object[] { list, pageNum };
	}

}
