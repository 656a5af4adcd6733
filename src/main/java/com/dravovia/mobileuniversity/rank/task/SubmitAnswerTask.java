/*
 * Submits a user's chosen answer options for a target department as a JSON POST and reports
 * whether the server accepted them. Five positional string arguments become named pairs,
 * NetWorkUtil serialises them, and the "success" flag of the JSON reply becomes the result. An
 * optional sixth argument is passed back to the listener unchanged.
 */
package com.dravovia.mobileuniversity.rank.task;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.common.NetWorkUtil;
import com.dravovia.mobileuniversity.rank.model.AnswerBean;
import com.dravovia.orframework.android.Task;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * <pre>
 * Description: 提交答案
 * </pre>
 */
public class SubmitAnswerTask extends Task<String, Integer> {

	/**
	 * postdata: aqType, targetID, questionOptionIds, netId, deviceId
	 */
	private final String URL = "http://campus.example:8099/UniversityWS/rest/assessmentScoring/voteByIDs.json";
	public SubmitAnswerTask(TaskListener listener) {
		super(listener);

	}

	/**
	 * Any exception, including a missing argument or a reply that is not JSON, ends in a null
	 * result, so listeners must check for null.
	 */
	@Override
	protected Object[] doInBackground(String... values) {
		NetWorkClient mNet = new NetWorkClient();
		try {
			String kind = values[0].toString();// aqType
			String id = values[1].toString(); // 被投票的科室ID targetID
			String uID = values[2].toString();// 用户NET ID netId
			String params = values[3].toString(); // questionOptionIds
			// 去掉空格及首尾字符
			params = params.replaceAll(" ", "");
			// Drops the first and last characters, so a list rendered as "[3, 7, 9]" becomes
			// "3,7,9" once spaces are removed; input shorter than two characters makes substring
			// throw, which the catch turns into a null result.
			String param = params.substring(1, params.length()-1);
			
			String imei = values[4].toString(); // imei deviceId
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("aqType", kind));
			list.add(new BasicNameValuePair("targetID", id));
			list.add(new BasicNameValuePair("questionOptionIds", param));
			list.add(new BasicNameValuePair("netId", uID));
			list.add(new BasicNameValuePair("deviceId", imei));

			String paramStr = NetWorkUtil.paramsToJsonString(list);
			String result = mNet.httpPost(URL, paramStr);
			
			// optBoolean yields false when "success" is absent, so a reply without it counts as a
			// failed submission.
			AnswerBean ab = new AnswerBean();
			JSONObject obj = new JSONObject(result);
			ab.setMsg(obj.optString("msg"));
			ab.setSuccess(obj.optBoolean("success"));
			// A sixth value is echoed back beside the flag so the caller can match the result to
			// its request.
			if (values.length > 5)
				return new Object[] { ab.isSuccess(), values[5] };
			return new Object[] { ab.isSuccess() };
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
