/*
 * Fetches bed information for the student id in the first task argument, using an HTTP POST with
 * an empty body. The reply is URL-decoded as UTF-8 and parsed into a DormInfo result.
 */
package com.dravovia.mobileuniversity.newcomers.task;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.newcomers.model.DormInfo;
import com.dravovia.orframework.android.Task;

import java.net.URLDecoder;

public class GetStuDormInfoTask extends Task {
    /**
     * The host comes from the dorm.host system property when it is set, and otherwise from a fixed
     * default address.
     */
    private static final String URL = "http://" + System.getProperty("dorm.host", "203.0.113.10") + "/graduateCheckout/getstudentBedInfo/%s";

    public GetStuDormInfoTask(Task.TaskListener listener) {
        super(listener);
    }
    @Override
    protected Object[] doInBackground(Object[] values) {
        NetWorkClient client = new NetWorkClient();
        Object[] os;
        try {
            String res = "";
            String url = String.format(URL, values[0].toString());
            String resStr = client.httpPost(url,"");
            if(resStr!=null) {
                // URL decoding also turns any + in the reply into a space before parsing.
                res = URLDecoder.decode(resStr,"UTF-8");
            }
           Log.i("新生宿舍",""+res);
            DormInfo data = JSON.parseObject(res, DormInfo.class);
            os = new Object[]{data};
        } catch (Exception e) {
            e.printStackTrace();
            os = null;
        }
        return os;
    }
}
