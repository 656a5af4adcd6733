/*
 * Loads lecture notices for one category. The numeric category from params[0] and the page size 20
 * form the request arguments, and the notices array of the response becomes SpeechBean objects.
 * The list is returned with the original params[0] string.
 */
package com.dravovia.mobileuniversity.info.task;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.HttpConnection;
import com.dravovia.mobileuniversity.info.model.SpeechBean;
import com.dravovia.orframework.android.Task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取某类的讲座信息
 */
public class GetSpeechListTask extends Task<String, Integer> {
    final int showNum = 20;

    public GetSpeechListTask(TaskListener listener) {
        super(listener);

    }

    @Override
    protected Object[] doInBackground(String... params) {
        List<SpeechBean> speechContentInfoList;
        try {
            ArrayList<Integer> param = new ArrayList<>();
            // parseInt rejects a non-numeric category, and that, like any later failure, yields
            // null.
            param.add(Integer.parseInt(params[0]));
            param.add(showNum);

            HttpConnection connection = new HttpConnection();
            connection.createSpeechConn("MeetingNoticeList", param);
            String json = connection.executeSpeechRequest();

            JSONObject jsonObject = new JSONObject(json);

            // getJSONArray throws if notices is absent.
            String noticesListJson = jsonObject.getJSONArray("notices").toString();
            speechContentInfoList = JSON.parseArray(noticesListJson, SpeechBean.class);
            return new Object[]{speechContentInfoList, params[0]};
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
