/*
 * Loads one enrollment record on a background thread by putting the id from params[0] into the
 * getEnrollment URL, fetching it with NetWorkClient and mapping the JSON onto an EnrollInfo with
 * fastjson.
 */
package com.dravovia.mobileuniversity.info.task;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.info.model.EnrollInfo;
import com.dravovia.orframework.android.Task;

public class GetEnrollDetailInfoTask extends Task<String ,Integer>{
    public GetEnrollDetailInfoTask(TaskListener listener) {
        super(listener);
    }
    private final String URL = "http://mo.campus.example:8099/UniversityWS/rest/researchInformation/getEnrollment/%s.json";


    @Override
    protected Object[] doInBackground(String... params) {

        NetWorkClient mNet=new NetWorkClient();
        EnrollInfo enrollInfo = null;
        // Every exception in this block, including an absent params[0], is printed and makes the
        // method return null.
        try {
            String id = params[0];
            String url = String.format(URL,id);
            Log.i("招生信息列表详细信息", url);
            String json=mNet.httpGet(url);
            Log.i("招生信息列表详细信息", ""+json);
            enrollInfo = JSON.parseObject(json, EnrollInfo.class);
            return new Object[] { enrollInfo };
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
