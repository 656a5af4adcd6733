/*
 * Fetches one page of enrollment records for a kind code and maps the enrollmentList array of the
 * response onto EnrollInfo objects, returning the list with the page string.
 */
package com.dravovia.mobileuniversity.info.task;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.info.model.EnrollInfo;
import com.dravovia.orframework.android.Task;

import java.util.List;

import org.json.JSONObject;

public class GetEnrollmentListTask extends Task<String ,Integer> {
    public GetEnrollmentListTask(TaskListener listener) {
        super(listener);

    }
    private final String URL = "http://mo.campus.example:8099/UniversityWS/rest/researchInformation/getEnrollmentList/%s/%s/%s.json";

    final int showNum = 20;

    @Override
    protected Object[] doInBackground(String... params) {
        NetWorkClient mNet=new NetWorkClient();
        List<EnrollInfo> enrollInfoList;
        try {

            String kindCode = params[0];
            String pageNum = params[1].toString();

            // Kind "1" and page "3" yield .../getEnrollmentList/1/3/20.json, the last segment
            // being the fixed showNum of 20.
            String url = String.format(URL,kindCode, pageNum,showNum);


            String json=mNet.httpGet(url);


            JSONObject jsonObject = new JSONObject(json);

            // get throws when the key is absent; that, a body that is not a JSON object or a
            // missing params[1] all end in the null return below.
            String enrollInfoListJson = jsonObject.get("enrollmentList").toString();

            enrollInfoList = JSON.parseArray(enrollInfoListJson, EnrollInfo.class);

            return new Object[] { enrollInfoList,pageNum };
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
