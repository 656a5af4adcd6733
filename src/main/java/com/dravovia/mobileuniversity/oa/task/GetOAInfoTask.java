/*
 * Background task that fetches OA data over HTTP and hands it to the listener's onPostExecute as a
 * one-element Object[]. The caller sets the task id before execute, and the id selects the branch:
 * 10000 gets the notices for a month, 100001 the weekly meetings for a month, 100005 the meetings
 * for one key, and 100002 the raw detail JSON for a procid. Each branch reads only arg0[0]. An
 * exception, or an id with no branch, makes the task return null.
 */
package com.dravovia.mobileuniversity.oa.task;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.oa.model.MeetingBean;
import com.dravovia.mobileuniversity.oa.model.OABean;
import com.dravovia.orframework.android.Task;

import java.util.List;

public class GetOAInfoTask extends Task<String, Integer> {
	private final String OA_LIST_URL = "http://oa.university.example/form/user/anonymous/zxgg_index_exchange_json.jsp?ksrq=%s&jsrq=%s";
	private final String OA_DETAILE_URL = "http://oa.university.example/form/user/anonymous/zxgg_detail_exchange_json.jsp?procid=%s";
	private final String OA_MEETING_URL = "http://oa.university.example/form/user/anonymous/mzhy_zshy_exchange_json.jsp?ksrq=%s&jsrq=%s";
	private final String OA_MEETING_SUB_URL = "http://oa.university.example/MobileOA/rest/mobileOA/queryOAHY/%s.json";
	private final int showNum = 20;

	public GetOAInfoTask(Task.TaskListener listener) {
		super(listener);
	}

	@Override
	protected Object[] doInBackground(String... arg0) {
		NetWorkClient mNet = new NetWorkClient();
		if (getId() == 10000) {
			try {
				String ksrq = arg0[0];
				String month = ksrq.substring(0, 6) + "01";
				// The start and end parameters are built by appending -01 and -31 to arg0[0], so
				// every month is requested through day 31 whatever its length.
				String url = String.format(OA_LIST_URL, ksrq + "-01", ksrq
						+ "-31");
				Log.i("Task_Url_通知公告", url);
				String result = mNet.httpGet(url);
				Log.i("Task_url_result", result);
				// parseArray throws on text that is not a JSON array; the catch block then falls
				// through to return null.
				List<OABean> oa = JSON.parseArray(result, OABean.class);
				return new Object[] { oa };
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (getId() == 100001) {
			String ksrq = arg0[0];
			// Builds the same -01 to -31 range as the notice branch, but without the substring
			// step.
			String jsrq = arg0[0] + "-31";
			ksrq = ksrq + "-01";
			String url = String.format(OA_MEETING_URL, ksrq, jsrq);
			Log.i("每周会单", url);
			try {
				String result = mNet.httpGet(url);
				List<MeetingBean> meeting = JSON.parseArray(result,
						MeetingBean.class);
				Log.i("每周会单", "" + result);
				return new Object[] { meeting };
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (getId() == 100005) {
			String date = arg0[0].toString();
			String url = String.format(OA_MEETING_SUB_URL, date);
			Log.i("每周会单列表", url);
			try {
				String result = mNet.httpGet(url);
				Log.i("每周会单列表", "" + result);
				List<MeetingBean> meeting = JSON.parseArray(result,
						MeetingBean.class);
				return new Object[] { meeting };
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (getId() == 100002) {
			String procid = arg0[0].toString();
			String url = String.format(OA_DETAILE_URL, procid);
			Log.i("Task_Url_通知公告详情", url);
			try {
				String result = mNet.httpGet(url);
				Log.i("Task_result_通知公告详情", result);
				// The detail JSON is returned as an unparsed String, and the receiver decodes it
				// itself.
				return new Object[] { result };
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
