/*
 * Fetches the list of photo albums from a fixed URL and never reads values. The bare JSON array is
 * parsed into PicKindBean objects with fastjson, and the list is returned alone in the array, or
 * null on any exception.
 */
package com.dravovia.mobileuniversity.schoollife.task;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.schoollife.model.PicKindBean;
import com.dravovia.orframework.android.Task;

import java.util.List;

/***
 * 获取相册列表的异步任务
 * 
 */
public class GetPicTypeTask extends Task<String, Integer> {

	private final String URL = "http://photo.campus.example/photo/mobileWS/photoCategories.php";
	private final int showNum = 20;

	public GetPicTypeTask(TaskListener tl) {
		super(tl);
	}

	@Override
	protected Object[] doInBackground(String... values) {

		NetWorkClient client = new NetWorkClient();
		try {
			String result = client.httpGet(URL);
			List<PicKindBean> list = JSON.parseArray(result,
					PicKindBean.class);
			return new Object[] { list };
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
