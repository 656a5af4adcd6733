/*
 * Loads one page of the app-square list by putting the page index from values[0] and a fixed page
 * size of 20 into the URL. The response is parsed into an AppDetailBean, and its app list is
 * copied into a new list. That list is returned together with the requested page index string, and
 * any failure returns null.
 */
package com.dravovia.mobileuniversity.schoollife.task;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.schoollife.model.AppBean;
import com.dravovia.mobileuniversity.schoollife.model.AppDetailBean;
import com.dravovia.orframework.android.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取应用广场列表的异步任务
 * 
 */
public class GetAppListTask extends Task<String, Integer> {

	private final String URL = "http://mo.campus.example:8099/UniversityWS/rest/schoolLife/getAppSquareList/%s/%s.json";
	private final int showNum = 20;

	public GetAppListTask(TaskListener tl) {
		super(tl);
	}

	@Override
	protected Object[] doInBackground(String... values) {

		NetWorkClient mNet = new NetWorkClient();

		try {
			String pageIndex = values[0].toString();

			// With values[0] = "1", the request path ends in /getAppSquareList/1/20.json.
			String url = String.format(URL, pageIndex, showNum);

			// 日志输出URL
			Log.i("应用广场列表", url);

			String result = mNet.httpGet(url);

			// 日志输出服务器返回
			Log.i("应用广场列表", result);

			List<AppBean> list = new ArrayList<>();
			AppDetailBean bean = JSON.parseObject(result, AppDetailBean.class);
			list.addAll(bean.getAppSquareList());
			return new Object[] { list, pageIndex };
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
