/*
 * Sends a written comment on a department by placing all five values in the path of a GET request,
 * and wraps the server's msg and success fields in an AnswerBean for the listener; any failure
 * yields a null result.
 */
package com.dravovia.mobileuniversity.rank.task;

import android.net.Uri;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.rank.model.AnswerBean;
import com.dravovia.orframework.android.Task;

import org.json.JSONObject;

/**
 * 
 * 功能: 提交评议
 * 
 * 
 */
public class SubmitCommentTask extends Task<String, Integer> {

	/**
	 * url:
	 * 测评类型 & 科室ID & 用户NET ID & 评议内容 & IMEI
	 */
	private final String URL = "http://campus.example:8099/UniversityWS/rest/assessmentScoring/commentByID/%s/%s/%s/%s/%s.json";
	public SubmitCommentTask(TaskListener listener) {
		super(listener);

	}

	@Override
	protected Object[] doInBackground(String... values) {
		NetWorkClient mNet = new NetWorkClient();
		try {
			 
			String kind = values[0].toString(); // 测评类型
			String id = values[1].toString(); // 被投票的科室ID
			String uID = values[2].toString(); // 用户NET ID
			
			// Uri.encode escapes slashes and other reserved characters, so the comment stays one
			// path segment and cannot push the IMEI into another slot.
			String params = Uri.encode(values[3].toString()); // 评议内容, one path segment
			String imei = values[4].toString(); // imei
			// Argument order must be type, department ID, NET ID, comment, IMEI to match the five
			// %s slots of URL.
			String url = String.format(URL, kind, id, uID, params, imei);
			String result = mNet.httpGet(url);
				
			AnswerBean ab = new AnswerBean();
			JSONObject obj = new JSONObject(result);
			ab.setMsg(obj.optString("msg"));
			ab.setSuccess(obj.optBoolean("success"));
 
			return new Object[] { ab };
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
