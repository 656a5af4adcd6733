/*
 * Makes the same enrollment request as GetBaiWenBaiJieTask, but against the port 8098 host. The
 * first task argument fills the URL, and the reply is logged, parsed into NewComers and returned
 * as a one-element array.
 */
package com.dravovia.mobileuniversity.newcomers.task;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.newcomers.model.NewComers;
import com.dravovia.orframework.android.Task;

public class GetNewComersGuideTask extends Task {
    private static final String URL = "http://api.campus.example:8098/UniversityStudentGuide/rest/rest/mobileEnrollment/getMobileEntrollment/%s.json";
    public GetNewComersGuideTask(Task.TaskListener listener) {
        super(listener);
    }

    @Override
    protected Object[] doInBackground(Object[] values) {
        String url = String.format(URL, values[0].toString());
        NetWorkClient client = new NetWorkClient();
        Object[] os;
        try {
            String res = client.httpGet(url);
            // Logs the raw body at info level; the string concatenation renders a null reply as
            // the text "null".
            Log.i("新生入学指南",""+res);
            NewComers data = JSON.parseObject(res, NewComers.class);
            os = new Object[]{data};
        } catch (Exception e) {
            e.printStackTrace();
            // On failure, the base Task's doInBackground supplies the result.
            os = super.doInBackground(values);
        }
        return os;
    }
}
