/*
 * Runs a search off the main thread. values[2] is URI-encoded into the first path segment and
 * values[1] fills the second. The JSON array response is parsed into FundItem objects, which are
 * returned with values[0] as a tag. On an I/O or JSON error it returns whatever the base Task's
 * doInBackground gives.
 */
package com.dravovia.mobileuniversity.finance.task;

import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.scientific.model.FundItem;
import com.dravovia.orframework.android.Task;

import java.io.IOException;
import java.util.List;

public class GetFinanceSearchResult extends Task<Object, Object>{

	private static final String SEARCH_URL = "http://i.campus.example:8097/NewUniversityWS/rest/mobileResearch/queryParagraph/%s/%s";
	private static final int PAGE_NUM = 20;
	
	public GetFinanceSearchResult(Task.TaskListener listener) {
		super(listener);
	}

	@Override
	protected Object[] doInBackground(Object... values) {
		try {
			NetWorkClient mNetWorkClient = new NetWorkClient();
			// Encoding the query keeps spaces or slashes from splitting the path; values[1] goes
			// in unencoded.
			String url = String.format(SEARCH_URL, Uri.encode(values[2].toString()), values[1].toString());
			Log.i("学校来款搜索url", url);
			String result = mNetWorkClient.httpGet(url);
			List<FundItem> items  = JSON.parseArray(result, FundItem.class);
			return new Object[]{items, values[0]};
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return super.doInBackground(values);
	}

}
