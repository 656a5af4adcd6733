/*
 * Fetches the vote comment for one user code in the background and returns it as the only element
 * of the result array, or an empty string when the request or the parsing fails.
 */
package com.dravovia.mobileuniversity.rank.task;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.orframework.android.Task;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取投票评论
 * 
 * 
 */
public class GetCommentTask extends Task<String, Integer> {
    private final String URL = "http://mo.campus.example:8099/UniversityWS/rest/assessmentScoring/getVoteComment/%s.json";

    public GetCommentTask(TaskListener listener) {
        super(listener);
    }

    @Override
    protected Object[] doInBackground(String... values) {
        NetWorkClient client = new NetWorkClient();
        String comment = "";
        String userCode = values[0];
        // values[0] is placed into the request path unchanged.
        String url = String.format(URL, userCode);
        try {
            comment = client.httpGet(url);
            comment = new JSONObject(comment).optString("commentContent");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            // The reset is needed because comment already holds the raw response when only the
            // JSON parse fails.
            comment = "";
            e.printStackTrace();
        }
        return new Object[] {
        		comment
            };
    }

}
