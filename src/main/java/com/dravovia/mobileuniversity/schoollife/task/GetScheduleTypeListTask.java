/*
 * Fetches the list of schedule types from a fixed REST endpoint and returns it as a one-element
 * array holding that list. The response body must be a top-level JSON array, and each element is
 * turned back into text and passed to ScheduleType.newInstance. Network and parse failures are
 * only printed. The list built up to that point is still returned, so callers always get an array
 * whose list may be empty or cut short where parsing stopped.
 */
package com.dravovia.mobileuniversity.schoollife.task;

import android.util.Log;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.schoollife.model.ScheduleType;
import com.dravovia.orframework.android.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetScheduleTypeListTask extends Task<String,Integer>{

    public GetScheduleTypeListTask(TaskListener listener) {
        super(listener);
    }

    @Override
    protected Object[] doInBackground(String... params) {
        NetWorkClient mNet=new NetWorkClient();
        List<ScheduleType> stList = new ArrayList<ScheduleType>();
        String url="http://api.campus.example:8099/UniversityWS/rest/schoolLife/getScheduleTypeList.json";
        try{
            Log.i("日程安排类型", url);
            String result=mNet.httpGet(url);
            Log.i("日程安排类型",result+"");
            JSONArray ja = new JSONArray(result);
            for(int i=0;i<ja.length();i++){
                JSONObject jo = ja.getJSONObject(i);
                ScheduleType st = ScheduleType.newInstance(jo.toString());
                stList.add(st);
            }
            return new Object[]{stList};
        }catch(IOException e){
            System.out.println(e.toString());
        } catch (JSONException e) {
            System.out.println(e.toString());
        }
        return new Object[]{stList};
    }
}
