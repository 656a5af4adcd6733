/*
 * Fetches the home page's scrolling image news as a JSON array and parses it into TextNews items;
 * any task parameters are ignored.
 */
package com.dravovia.mobileuniversity.home.task;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.info.model.TextNews;
import com.dravovia.orframework.android.Task;

import java.util.List;

/**
 * 读取滚动新闻
 */
public class ReadHomeNewsTask extends Task<Object, Object> {

	// 首页滚动图片新闻
	private final static String URL = "http://mo.campus.example:8099/UniversityWS/rest/news/getNewsSlide/1043/4.json";

	public ReadHomeNewsTask(TaskListener listener) {
		super(listener);
	}

	@Override
	protected Object[] doInBackground(Object... params) {
		List<TextNews> imageNews = null;
		try {
			NetWorkClient nc = new NetWorkClient();
			String res = nc.httpGet(URL);
			imageNews = JSON.parseArray(res, TextNews.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Unlike the dorm and version tasks, this never returns null: a failed fetch or parse
		// yields an array holding one null list.
		return new Object[] { imageNews };
	}

}
