/*
 * Looks up campus card photo data over HTTP GET, with the first task argument filling the no
 * parameter and the second the idcard parameter. The JSON reply is parsed into a CampusCardPhotos
 * object.
 */
package com.dravovia.mobileuniversity.newcomers.task;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.newcomers.model.CampusCardPhotos;
import com.dravovia.orframework.android.Task;

public class GetCampusCardPhotosTask extends Task {
    private static final String URL = "http://api.campus.example/WChat/winXinController.do?getUploadUrl&no=%s&idcard=%s";
    public GetCampusCardPhotosTask(Task.TaskListener listener) {
        super(listener);
    }

    @Override
    protected Object[] doInBackground(Object[] values) {
        String url = String.format(URL, values[0].toString(),values[1].toString());
        NetWorkClient client = new NetWorkClient();
        Object[] os = null;
        try {
            String res = client.httpGet(url);
            CampusCardPhotos student = JSON.parseObject(res, CampusCardPhotos.class);
            os = new Object[]{student};
        } catch (Exception e) {
            // There is no fallback here, so any failure leaves os null and null is returned.
            e.printStackTrace();
        }
        return os;
    }
}
