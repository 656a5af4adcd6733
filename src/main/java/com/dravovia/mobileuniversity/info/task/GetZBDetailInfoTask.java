/*
 * Loads one bidding record by id: params[0] fills the getBidding URL, NetWorkClient fetches the
 * body, and fastjson maps it onto a ZBListInfo, the same type the list task uses for each entry.
 */
package com.dravovia.mobileuniversity.info.task;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.info.model.ZBListInfo;
import com.dravovia.orframework.android.Task;

public class GetZBDetailInfoTask extends Task<String, Integer> {

    private final String URL = "http://mo.campus.example:8099/UniversityWS/rest/researchInformation/getBidding/%s.json";

    public GetZBDetailInfoTask(TaskListener listener) {
        super(listener);

    }

    @Override
    protected Object[] doInBackground(String... params) {

        NetWorkClient mNet = new NetWorkClient();
        ZBListInfo zBListInfo = null;
        // Any exception in this block, such as an empty params array or a failed fetch or parse,
        // is printed, and the task returns null.
        try {
            String id = params[0];
            String url = String.format(URL,id);
            Log.e("招标列表详细信息", url);
            String json=mNet.httpGet(url);
            Log.e("招标列表详细信息", json);
            zBListInfo = JSON.parseObject(json, ZBListInfo.class);
            return new Object[] { zBListInfo };
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
