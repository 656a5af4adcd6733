/*
 * Loads the candidates of one activity for a user and group, sorted by their position field,
 * together with the activity's first rating text and its raw questions JSON. The result array
 * holds the list, the rating text and the questions string, in that order. The questions string
 * can later be parsed by the single-value path of GetQuestionListTask. Any exception yields null.
 */
package com.dravovia.mobileuniversity.rank.task;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.rank.model.VoteTarget;
import com.dravovia.orframework.android.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取投票对象列表
 * 
 * 
 */
public class GetRankTargetListTask extends Task<String, Integer> {
    private final String URL = "http://mo.campus.example:8099/UniversityWS/rest/assessmentScoring/getActivityQuestion/%s/%s/%s/%s.json";

    public GetRankTargetListTask(TaskListener listener) {
        super(listener);
    }

    @Override
    protected Object[] doInBackground(String... values) {
        Object[] datas = null;
        String result;
        NetWorkClient mNet = new NetWorkClient();
        try {
            // Needs four values (kind, activity id, user id and group code) to fill the four slots
            // of the path template.
            String kind = values[0].toString();
            String id = values[1].toString();
            String uID = values[2].toString();
            String groupCode = values[3].toString();
            String url = String.format(URL, kind, id, uID, groupCode);
            result = mNet.httpGet(url);

            String ratingContent = "";
            ArrayList<VoteTarget> list = new ArrayList<VoteTarget>();
            JSONObject obj = new JSONObject(result);
            JSONArray voteTargetList = obj.getJSONArray("voteTargetList");
            for (int j = 0; j < voteTargetList.length(); j++) {
                JSONObject itemObj = voteTargetList.getJSONObject(j);
                VoteTarget app = new VoteTarget();
                app.setVoteTargetId(itemObj.optString("voteTargetId"));
                app.setVoteTargetName(itemObj.optString("voteTargetName"));
                app.setVoteTargetCode(itemObj.optString("voteTargetCode"));
                app.setVoteTargetIndex(itemObj.optInt("voteTargetIndex")); // 获取排序字段的值
                
                // Each candidate must carry a ratingContent array, or getJSONArray throws and the
                // whole result is null. Only the text of its first element is kept, and an empty
                // array leaves the rating null.
                JSONArray array = itemObj.getJSONArray("ratingContent");
                if (array.length() > 0) {
                    app.setRatingContent(array.getJSONObject(0).optString("ratingContent"));
                }
                list.add(app);
            }
            
            // 排序--------------------------------------------------------------------------------------------------
            Collections.sort(list, new Comparator<VoteTarget>() {

				@Override
				public int compare(VoteTarget lhs, VoteTarget rhs) {
					// Sorts candidates by ascending voteTargetIndex; equal indexes keep the
					// server's order because Collections.sort is stable.
					return lhs.getVoteTargetIndex() - rhs.getVoteTargetIndex();
				}
            });
            
            // The top-level rating text is taken from the first element only; an empty array
            // leaves it as the empty string.
            JSONArray array = obj.getJSONArray("ratingContent");
            if (array.length() > 0) {
                ratingContent = array.getJSONObject(0).optString("ratingContent");
            }
            
            // getString returns the JSON text of the questions value, which is kept unparsed here.
            String questionStr = obj.getString("questions");
            datas = new Object[] {
                    list, ratingContent, questionStr
            };

        } catch (Exception e) {
            e.printStackTrace();
        }

        return datas;
    }

}
