/*
 * Fetches one page of recruitment records for a kind code. The URL is built from the kind, the
 * page and the page size, and the response object is read with org.json. Its
 * recruitmentInformationList array is then mapped by fastjson to EmployInfo objects.
 */
package com.dravovia.mobileuniversity.info.task;

import com.alibaba.fastjson.JSON;
import com.litesuits.android.log.Log;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.info.model.EmployInfo;
import com.dravovia.orframework.android.Task;

import java.util.List;

import org.json.JSONObject;

public class GetEmployListInfoTask extends Task<String ,Integer>{
    public GetEmployListInfoTask(TaskListener listener) {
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

            // Kind "2" and page "1" give .../getRecruitmentInformationList/2/1/20.json, since
            // showNum fixes the page size at 20.
            String url = String.format(URL,kindCode, pageNum,showNum);
            String json=mNet.httpGet(url);

            Log.e("招聘信息URL--->", url);
            Log.i("招聘信息result--->", "" + json);

            JSONObject jsonObject = new JSONObject(json);

            // A missing key makes get throw, which, like every failure here, ends in a null
            // result.
            String employInfoListJson = jsonObject.get("recruitmentInformationList").toString();

            employInfoList = JSON.parseArray(employInfoListJson, EmployInfo.class);
            // The page string is handed back beside the list.
            return new Object[] { employInfoList,pageNum};
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
