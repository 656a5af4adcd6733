/*
 * Fetches the text of one research news item whose id comes from params[0] and returns it as a
 * single String, read from the researchNewsContent field of the response.
 */
package com.dravovia.mobileuniversity.info.task;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.orframework.android.Task;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class GetResearchNewsDetailTask extends Task<String ,Integer>{
    public GetResearchNewsDetailTask(TaskListener listener) {
        super(listener);
    }

    @Override
    protected Object[] doInBackground(String... params) {
        String kindCode;
        // An empty params array makes the task return null instead of a one-element array.
        try {
            kindCode = params[0];
        }catch (Exception e){
            System.out.println(e.toString());
            return null;
        }
        String url = String.format("http://mo.campus.example:8099/UniversityWS/rest/researchInformation/getResearchNews/%s.json",kindCode);
        NetWorkClient client = new NetWorkClient();
        // An IOException leaves detail empty, and a JSONException leaves it holding the raw
        // response body; a missing field makes optString give an empty string.
        String detail = "";
        try {
            detail=client.httpGet(url);

            JSONObject jsonObj = new JSONObject(detail);
            detail=jsonObj.optString("researchNewsContent");

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {

        }

        return new Object[]{detail};
    }
}
