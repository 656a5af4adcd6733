/*
 * Fetches vote results for a department and user from a REST endpoint, turns each object in the
 * returned JSON array into a VotedQuestion, and returns the list as the only element of the task
 * result.
 */
package com.dravovia.mobileuniversity.rank.task;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.rank.model.VotedQuestion;
import com.dravovia.orframework.android.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 获取问题列表
 * 
 */
public class GetVotedQuestionListTask extends Task<String, Integer> {

	/**
	 * 参数: 科室ID & 用户ID
	 */
	private final String URL = "http://campus.example:8099/UniversityWS/rest/assessmentScoring/getVoteResult/%s/%s.json";

	public GetVotedQuestionListTask(TaskListener listener) {
		super(listener);

	}

	/**
	 * values[0] is the department ID and values[1] the user code, filling the two %s slots of URL
	 * in that order. On an I/O or JSON error the list built so far, possibly empty, is still
	 * returned rather than null.
	 */
	@Override
	protected Object[] doInBackground(String... values) {
		NetWorkClient client = new NetWorkClient();
		List<VotedQuestion> list = new ArrayList<VotedQuestion>();
		String depid = values[0];
		String userCode = values[1];
		String url = String.format(URL, depid, userCode);

		try {
			String content = client.httpGet(url);
			JSONArray array = new JSONArray(content);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				list.add(VotedQuestion.newInstance(obj.toString()));
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return new Object[] { list };

	}
}
