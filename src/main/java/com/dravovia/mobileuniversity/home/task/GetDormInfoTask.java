/*
 * Fetches dormitory details for one dorm number over HTTP and parses them with fastjson into a
 * DormInfo, which is handed back as the task's only result element.
 */
package com.dravovia.mobileuniversity.home.task;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.newcomers.model.DormInfo;
import com.dravovia.orframework.android.Task;

public class GetDormInfoTask extends Task<Object, Object> {

	// QureyPush qureyPush/{BH} 通过寝室编号获取寝室详细信息
	private final static String URL = "http://mo.campus.example/UniversityStudentGuide/rest/rest/pushQurey/qureyPush/%s.json";
	public GetDormInfoTask(TaskListener listener) {
		super(listener);
	}

	@Override
	protected Object[] doInBackground(Object... params) {
		try {
			NetWorkClient nc = new NetWorkClient();
			// The first parameter's toString fills the %s slot. With no parameters the index
			// throws, the exception is caught, and the task returns null.
			String url = String.format(URL, params[0].toString());
			String res = nc.httpGet(url);
			DormInfo dorm = JSON.parseObject(res, DormInfo.class);
			return new Object[] { dorm };
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
