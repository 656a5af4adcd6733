/*
 * Loads one recruitment record on a background thread: the id in params[0] fills the URL template,
 * NetWorkClient fetches the body, and fastjson maps it onto an EmployInfo.
 */
package com.dravovia.mobileuniversity.info.task;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.info.model.EmployInfo;
import com.dravovia.orframework.android.Task;

public class GetEmployDetailInfoTask extends Task<String ,Integer>{
    public GetEmployDetailInfoTask(TaskListener listener) {
        super(listener);
    }

    private final String URL = "http://mo.campus.example:8099/UniversityWS/rest/researchInformation/getRecruitmentInformation/%s.json";;


    @Override
    protected Object[] doInBackground(String... params) {

        NetWorkClient mNet=new NetWorkClient();
        EmployInfo employInfo = null;
        // Any exception here, from an empty params array to a network or parse failure, is
        // printed, and the method then returns null instead of a one-element array.
        try {
            String id = params[0];
            String url = String.format(URL,id);
            Log.e("招聘列表详细信息", url);
            String json=mNet.httpGet(url);
            Log.e("招聘列表详细信息", "" + json);
            employInfo = JSON.parseObject(json, EmployInfo.class);
            return new Object[] { employInfo };
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;


    }
}
