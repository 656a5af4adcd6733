/*
 * Loads one page of photos from a category: values[0] is the category id, values[1] the page
 * index, and the page size is fixed at 20. The response is a bare JSON array, which is parsed into
 * PictureBean objects and returned with the page index. Failures return null.
 */
package com.dravovia.mobileuniversity.schoollife.task;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.schoollife.model.PictureBean;
import com.dravovia.orframework.android.Task;

import java.util.List;

/***
 * 获取图片列表的异步任务
 * 
 */
public class GetPicListTask extends Task<String, Integer> {

	private final String URL = "http://photo.campus.example/photo/mobileWS/getPhotosByCategories.php?categoryId=%s&pageIndex=%s&pageSize=%s";
	private final int showNum = 20;

	public GetPicListTask(TaskListener tl) {
		super(tl);
	}

	@Override
	protected Object[] doInBackground(String... values) {

		NetWorkClient mNet = new NetWorkClient();

		try {
			String type = values[0].toString();
			String pageIndex = values[1].toString();
			// For example, ("3", "2") gives categoryId=3&pageIndex=2&pageSize=20.
			String url = String.format(URL, type, pageIndex, showNum);
			String result = mNet.httpGet(url);
			List<PictureBean> list = JSON.parseArray(result,
					PictureBean.class);
			return new Object[] { list, pageIndex };
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
