/*
 * Loads the details of one lecture. params[0] is parsed as a long id, HttpConnection fetches the
 * JSON, and six of its fields are copied into a new SpeechDetailBean, which is returned alone in
 * the result array.
 */
package com.dravovia.mobileuniversity.info.task;

import android.util.Log;

import com.dravovia.mobileuniversity.common.HttpConnection;
import com.dravovia.mobileuniversity.info.model.SpeechDetailBean;
import com.dravovia.orframework.android.Task;

import org.json.JSONObject;

/**
 * 获取讲座信息的详细内容
 */
public class GetSpeechDetailTask extends Task<String,Integer>{

    final int showNum = 20;
    public GetSpeechDetailTask(TaskListener listener) {
        super(listener);

    }

    @Override
    protected Object[] doInBackground(String... params) {
        SpeechDetailBean speechContentInfo = null;
        try {
            HttpConnection connection = new HttpConnection();
            // A non-numeric or missing id throws here and, like a network or JSON failure, ends in
            // a null result.
            String json = connection.executeSpeechInfoRequest(Long.parseLong(params[0]));
            Log.i("获取讲座信息详情", ""+json);
            JSONObject jsonObject = new JSONObject(json);

            speechContentInfo = new SpeechDetailBean();

            // optString puts an empty string in any field the response omits, so absent fields do
            // not make the task fail.
            speechContentInfo.setTitle(jsonObject.optString("title"));
            speechContentInfo.setDate(jsonObject.optString("date"));
            speechContentInfo.setAddress(jsonObject.optString("address"));
            speechContentInfo.setLecturername(jsonObject.optString("lecturername"));
            speechContentInfo.setContent(jsonObject.optString("content"));
            speechContentInfo.setLecturerjs(jsonObject.optString("lecturerjs"));

            return new Object[] { speechContentInfo };
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
