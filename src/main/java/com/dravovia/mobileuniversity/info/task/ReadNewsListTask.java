/*
 * Serves three kinds of news request, chosen by the id that getId() reports: a paged list, the
 * home view and one article's content. The list and content modes fetch JSON from the REST URLs
 * with NetWorkClient and map it with fastjson. The home mode makes two getWbnewstitle calls
 * through HttpConnection and returns both lists. An unknown id, or a failed list or content
 * request, gives null.
 */
package com.dravovia.mobileuniversity.info.task;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.HttpConnection;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.info.model.NewsContent;
import com.dravovia.mobileuniversity.info.model.TextNews;
import com.dravovia.orframework.android.Task;

import java.util.ArrayList;
import java.util.List;

public class ReadNewsListTask extends Task<Object,Object>{

	private static final String DETAIL_URL = "http://mo.campus.example:8099/UniversityWS/rest/news/getNewsContent/%s.json";
	private static final String LIST_URL = "http://mo.campus.example:8099/UniversityWS/rest/news/getNewsList/%s/%s/%s.json";

	/**
	 * Task ids compared with getId() in doInBackground to pick the mode.
	 */
	public static final int READ_NEWS_List_TASKCODE = 1001;
	public static final int READ_NEWS_CONTENT_TASKCODE = 1002;
	public static final int READ_NEWS_HOME_TASKCODE = 1003;
	private final int MAX_NUM = 20;

	public ReadNewsListTask(TaskListener listener) {
		super(listener);
	}

	 
	@Override
	protected Object[] doInBackground(Object... params) {

		if (getId() == READ_NEWS_List_TASKCODE) {
			try {
				NetWorkClient client=new NetWorkClient();
				List<TextNews> textNews;
				// params[0] and params[1] fill the first two path segments and MAX_NUM the page
				// size, so ("a", "2") gives .../getNewsList/a/2/20.json; the body is parsed
				// directly as an array.
				String url = String.format(LIST_URL,params[0],params[1],MAX_NUM);
				String resultStr=client.httpGet(url);
				textNews = JSON.parseArray(resultStr,TextNews.class); 
				return new Object[] { textNews,params[1].toString() };

			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (getId() == READ_NEWS_HOME_TASKCODE){
			// Needs at least eight params, indices 0 to 7. This branch has no catch, so a short
			// array or a failed call throws out of doInBackground.
			ArrayList<String> paramers = new ArrayList<String>();

			String resultStr;
			paramers.add("");
			paramers.add("");
			paramers.add(params[0].toString());
			paramers.add(params[1].toString());
			paramers.add(params[2].toString());
			paramers.add(params[3].toString());
			paramers.add(params[4].toString());
			paramers.add(params[6].toString());

			HttpConnection conn = new HttpConnection();
			conn.create("getWbnewstitle", paramers);
			resultStr = conn.execute();
			List<TextNews> textNews = JSON.parseArray(resultStr, TextNews.class);

			// The second call reuses params[1] and params[2] but puts params[5] first, fixed "0"
			// and "4" in the slots that held params[3] and params[4], and params[7] last.
			paramers = new ArrayList<String>();
			paramers.add("");
			paramers.add("");
			paramers.add(params[5].toString());
			paramers.add(params[1].toString());
			paramers.add(params[2].toString());

			paramers.add("0");
			paramers.add("4");
			paramers.add(params[7].toString());

			HttpConnection conn1 = new HttpConnection();
			conn1.create("getWbnewstitle", paramers);
			resultStr = conn1.execute();
			List<TextNews> imageNews = JSON.parseArray(resultStr, TextNews.class);

			// params[3] is returned as the third element.
			return new Object[] { textNews, imageNews, params[3].toString() };
		}else {
			if (getId() == READ_NEWS_CONTENT_TASKCODE) {
				try {
					NetWorkClient client=new NetWorkClient();
					NewsContent newsContent;
					String url = String.format(DETAIL_URL,params[0]);
					Log.i("学校要闻详情", url);
					String resultStr=client.httpGet(url);
					Log.i("学校要闻详情", resultStr);
					newsContent = JSON.parseObject(resultStr,NewsContent.class);

					return new Object[] { newsContent };
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	} 
	 

}
