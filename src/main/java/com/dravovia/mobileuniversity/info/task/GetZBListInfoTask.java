/*
 * Fetches one page of bidding records for a type id and maps the biddingList array of the response
 * onto ZBListInfo objects, returning the list together with the page string.
 */
package com.dravovia.mobileuniversity.info.task;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.info.model.ZBListInfo;
import com.dravovia.orframework.android.Task;

import java.util.List;

import org.json.JSONObject;

public class GetZBListInfoTask extends Task<String, Integer> {

    private final String URL = "http://mo.campus.example:8099/UniversityWS/rest/researchInformation/getBiddingByType/%s/%s/%s.json";
    final int SHOW_NUM = 20;

    public GetZBListInfoTask(TaskListener listener) {
        super(listener);

    }

    @Override
    protected Object[] doInBackground(String... params) {

        NetWorkClient mNet = new NetWorkClient();
        List<ZBListInfo> zBListInfoList;
        try {
            String id = params[0];
            String pageNum = params[1].toString();
            // Type "5" and page "1" give .../getBiddingByType/5/1/20.json, with SHOW_NUM as the
            // page size.
            String url = String.format(URL,id,pageNum,SHOW_NUM);
            Log.i("zburl", url);
            String json=mNet.httpGet(url);
            Log.i("zblist", ""+json);

            JSONObject jsonObject = new JSONObject(json);

            // A missing key, a body that is not a JSON object or a missing params[1] throws and
            // ends in the null return.
            String zBListInfoListJson = jsonObject.get("biddingList").toString();

            zBListInfoList = JSON.parseArray(zBListInfoListJson, ZBListInfo.class);
            return new Object[] { zBListInfoList,pageNum };
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
