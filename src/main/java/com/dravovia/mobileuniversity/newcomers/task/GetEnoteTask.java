/*
 * Fetches a notice from the port 8098 service for the id in the first task argument. The JSON
 * reply is parsed into an Enote and returned as the only element of the result array.
 */
package com.dravovia.mobileuniversity.newcomers.task;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.newcomers.model.Enote;
import com.dravovia.orframework.android.Task;

public class GetEnoteTask extends Task {
    private static final String URL = "http://api.campus.example:8098/UniversityStudentGuide/rest/rest/mobileEnrollment/getElectricNotice/%s.json";
    public GetEnoteTask(Task.TaskListener listener) {
        super(listener);
    }
    @Override
    protected Object[] doInBackground(Object[] values) {
        // Formatting sits outside the try, so a missing or null first argument throws instead of
        // yielding null.
        String url = String.format(URL, values[0].toString());
        NetWorkClient client = new NetWorkClient();
        Object[] os = null;
        try {
            String res = client.httpGet(url);
            Enote data = JSON.parseObject(res, Enote.class);
            os = new Object[]{data};
        } catch (Exception e) {
            // Failures are logged and null is returned.
            e.printStackTrace();
        }
        return os;
    }
}
