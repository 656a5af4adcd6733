/*
 * Queries an admission record, with two task arguments filling the URL path. The reply is nested:
 * the top-level JSON holds a msg string that is itself JSON, and that JSON's Data field holds the
 * Student JSON.
 */
package com.dravovia.mobileuniversity.newcomers.task;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.newcomers.model.Student;
import com.dravovia.orframework.android.Task;

import org.json.JSONObject;

public class GetStuInfoTask extends Task {
    private static final String URL = "http://api.campus.example:8098/UniversityGuide/rest/rest/qureyAdmission/admissionCardQurey/%s/%s.json";
    public GetStuInfoTask(Task.TaskListener listener) {
        super(listener);
    }
    @Override
    protected Object[] doInBackground(Object[] values) {
        String url = String.format(URL, values[0].toString(),values[1].toString());
        NetWorkClient client = new NetWorkClient();
        Object[] os = null;
        try {
            String res = client.httpGet(url);
            JSONObject obj = new JSONObject(res);
            // fails when the response has no "success" field
            obj.getString("success");
            String msg = obj.getString("msg");
            // msg is parsed a second time because it arrives as a string, not as an object.
            // getString throws if msg or Data is absent, which lands in the catch and returns
            // null.
            JSONObject obj1 = new JSONObject(msg);
            String data1 = obj1.getString("Data");
            Student student = JSON.parseObject(data1, Student.class);
            os = new Object[]{student};
        } catch (Exception e) {
            e.printStackTrace();
        }
        return os;
    }
}
