/*
 * Loads one page of research news, by kind code or search text. It builds the list URL, reads the
 * researchNews array from the response and converts each element through NewsInfo.newInstance. The
 * result pairs the list with the page string.
 */
package com.dravovia.mobileuniversity.info.task;

import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.info.model.NewsInfo;
import com.dravovia.orframework.android.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetResearchNewsListTask extends Task<String,Integer> {
    public GetResearchNewsListTask(TaskListener listener) {
        super(listener);
    }

    /**
     * params[0] is the kind code (or a search key, encoded into the path) and params[1] the page. String.valueOf turns a null page into
     * "null". Kind "3" with page "2" requests .../getResearchNewsList/3/2/20.json.
     */
    @Override
    protected Object[] doInBackground(String... params) {
        String kindCode;
        String pageNum;

        try {
            kindCode = params[0];
            pageNum = String.valueOf(params[1]);
        }catch (Exception e){
            System.out.println(e.toString());
            return null;
        }

        // Only the kind code is URL-encoded, so text with spaces or slashes stays one path
        // segment; the page goes in as given.
        String url = String.format("http://mo.campus.example:8099/UniversityWS/rest/researchInformation/getResearchNewsList/%s/%s/20.json",Uri.encode(kindCode),pageNum);
        Log.i("科研新闻搜索",url);
        NetWorkClient client = new NetWorkClient();
        // The list starts empty and is returned even when the request or parsing fails, so callers
        // get an empty or partly filled list rather than null.
        List<NewsInfo> resultList = new ArrayList<NewsInfo>();
        try {
            String got=client.httpGet(url);
            Log.i("科研新闻搜索",""+got);
            JSONObject jsonObject = new JSONObject(got);
             JSONArray jsonArray = jsonObject.getJSONArray("researchNews");
            Log.i("array",JSON.toJSONString(jsonArray));

            // Each element is turned back into JSON text before NewsInfo.newInstance sees it; a
            // JSONException partway through keeps the items added so far.
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                resultList.add(NewsInfo.newInstance(jsonObject1.toString()));
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new Object[]{resultList,pageNum};
    }
}
