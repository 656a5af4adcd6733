/*
 * Submits a lost-and-found entry as four path segments of a GET request and parses the server's
 * reply into MsgResult, which is returned as a one-element array. Segments 0, 2 and 3 are encoded,
 * and segment 1 is inserted as given. Any failure is printed, and the array then holds null.
 */
package com.dravovia.mobileuniversity.schoollife.task;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.schoollife.model.MsgResult;
import com.dravovia.orframework.android.Task;

import java.net.URLEncoder;

public class SubmitLostTask extends Task<String,Integer> {

    public SubmitLostTask(TaskListener listener) {
        super(listener);
    }

    @Override
    protected Object[] doInBackground(String... params) {
        NetWorkClient mNet = new NetWorkClient();
        String url = "http://api.campus.example:8099/UniversityWS/rest/schoolLife/uploadLostFound/%s.json";
        MsgResult msgResult=null;
        try {
            // When any of the four values is null, url keeps its unfilled %s placeholder and is
            // still requested; fewer than four params throws, and the catch leaves msgResult null.
            if (params[0] != null && params[1] != null && params[2] != null
                    && params[3] != null) {
                // params[1] goes into the path without URL encoding, so it must already be
                // path-safe. The other three are UTF-8 encoded, spaces as %20.
                String pms = URLEncoder.encode(params[0], "UTF-8").replace("+", "%20") + "/"
                            + params[1] + "/"
                            + URLEncoder.encode(params[2], "UTF-8").replace("+", "%20") + "/"
                            + URLEncoder.encode(params[3], "UTF-8").replace("+", "%20");
                // Example: for params "blue bag", "7", "library", "desk" the path part becomes
                // blue%20bag/7/library/desk, because URLEncoder first gives blue+bag and the
                // replace turns + into %20.
                url = String.format(url, pms);
            }

            String result = mNet.httpGet(url);

            // A reply that is empty or doesn't map to MsgResult leaves msgResult null or throws
            // into the catch, so callers must handle a null element.
            msgResult = JSON.parseObject(result, MsgResult.class);
        }catch(Exception e){
            e.printStackTrace();
        }
        return new Object[]{msgResult};
    }
}
