/*
 * Fetches one page of recruitment records. It sends the same request and reads the same
 * recruitmentInformationList key as GetEmployListInfoTask, but without logging, and returns the
 * EmployInfo list with the page string.
 */
package com.dravovia.mobileuniversity.info.task;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.info.model.EmployInfo;
import com.dravovia.orframework.android.Task;

import java.util.List;

import org.json.JSONObject;

public class GetRecruitmentInformationListTask extends Task<String,Integer> {
    public GetRecruitmentInformationListTask(TaskListener listener) {
        super(listener);
    }
    private final String URL = "http://mo.campus.example:8099/UniversityWS/rest/researchInformation/getRecruitmentInformationList/%s/%s/%s.json";
    final int showNum = 20;
    @Override
    protected Object[] doInBackground(String... params) {

        NetWorkClient mNet=new NetWorkClient();
        List<EmployInfo> employInfoList;
        try {
            String kindCode = params[0];
            String pageNum = params[1].toString();

            // Kind "4" and page "2" give .../getRecruitmentInformationList/4/2/20.json.
            String url = String.format(URL,kindCode, pageNum,showNum);
            String json=mNet.httpGet(url);

            // A body that is not a JSON object, or one lacking the list key, throws and leads to
            // the null return.
            JSONObject jsonObject = new JSONObject(json);

            String employInfoListJson = jsonObject.get("recruitmentInformationList").toString();

            employInfoList = JSON.parseArray(employInfoListJson, EmployInfo.class);
            return new Object[] { employInfoList,pageNum};
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
