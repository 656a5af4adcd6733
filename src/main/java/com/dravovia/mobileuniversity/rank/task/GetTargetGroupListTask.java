/*
 * Fetches the vote target groups from a fixed address on the background thread. It turns each
 * element of targetGroupList into a TargetGroup and returns the whole list as result[0].
 */
package com.dravovia.mobileuniversity.rank.task;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.rank.model.TargetGroup;
import com.dravovia.orframework.android.Task;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取投票对象分组. Takes no arguments. Response: {"targetGroupList":[{"code","name"}]}.
 */
public class GetTargetGroupListTask extends Task<String, Integer> {
    private final String URL = "http://mo.campus.example:8099/UniversityWS/rest/assessmentScoring/getTargetGroupList.json";

    public GetTargetGroupListTask(TaskListener listener) {
        super(listener);
    }

    @Override
    protected Object[] doInBackground(String... values) {
        // The values arguments are ignored; the URL field is the only input.
        NetWorkClient mNet = new NetWorkClient();
        try {
            // The response must be a JSON object holding a targetGroupList array; otherwise
            // getJSONArray throws and no list is returned.
            JSONArray array = new JSONObject(mNet.httpGet(URL)).getJSONArray("targetGroupList");
            ArrayList<TargetGroup> list = new ArrayList<TargetGroup>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject itemObj = array.getJSONObject(i);
                // optString returns an empty string for a missing code or name instead of
                // throwing, so incomplete items are still added.
                list.add(new TargetGroup(itemObj.optString("code"), itemObj.optString("name")));
            }
            return new Object[] { list };
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null after any failure.
        return null;
    }

}
