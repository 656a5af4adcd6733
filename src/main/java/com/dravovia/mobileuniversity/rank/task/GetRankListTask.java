/*
 * Downloads one page of rating activities for a user and maps each entry of activityQuestionList
 * to an AllRankBean, including whether the user may vote.
 */
package com.dravovia.mobileuniversity.rank.task;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.rank.model.AllRankBean;
import com.dravovia.orframework.android.Task;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetRankListTask extends Task<String, Integer>{
	private final String URL = "http://mo.campus.example:8099/UniversityWS/rest/assessmentScoring/getActivityQuestionList/%s/%s/%s/%s.json";
	
	private final int showNum = 20;
	public GetRankListTask(TaskListener listener) {
		super(listener);
	}
	
	@Override
	protected Object[] doInBackground(String... values) {
		Object[] datas = null;
		String result;
		NetWorkClient mNet = new NetWorkClient();
		try {
			// Expects kind, page index and user id in that order.
			String kind = values[0].toString();
			String pageIndex = values[1].toString();
			String uID = values[2].toString();
			
			// The page size showNum, 20, fills the third path slot; %s formats the int as its
			// decimal text.
			String url = String.format(URL, kind, pageIndex, showNum, uID);
			result = mNet.httpGet(url);
			
			ArrayList<AllRankBean> list = new ArrayList<AllRankBean>();
			JSONObject obj = new JSONObject(result);
			JSONArray array = obj.getJSONArray("activityQuestionList");
			for(int i=0;i<array.length();i++){
				JSONObject itemObj = array.getJSONObject(i);
				AllRankBean app = new AllRankBean();
				app.setActivityQuestionId(itemObj.optString("activityQuestionId"));
				app.setActivityQuestionTitle(itemObj.optString("activityQuestionTitle"));
				app.setActivityQuestionStarttime(itemObj.optLong("activityQuestionStarttime"));
				app.setActivityQuestionType(itemObj.optString("activityQuestionType"));
				app.setActivityQuestionContent(itemObj.optString("activityQuestionContent"));
				app.setActivityQuestionEndtime(itemObj.optLong("activityQuestionEndtime"));
				// canVote comes from userLimitFlag and is false when that field is absent.
				app.setCanVote(itemObj.optBoolean("userLimitFlag"));
				list.add(app);
			}
			
			// The page index is returned beside the list as the same string that came in; any
			// exception, including a missing activityQuestionList, returns null instead.
			datas = new Object[] { list,pageIndex};
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return datas;
	}

}
