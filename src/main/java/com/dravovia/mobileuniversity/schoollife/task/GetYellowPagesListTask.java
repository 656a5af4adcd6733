/*
 * Downloads the campus directory as a three-level tree (departments, their subjects, and each
 * subject's phone entries) and returns it as a one-element array holding the department list. The
 * JSON root must be an object with a slDepartmentList array. Nested loops walk each level and copy
 * string fields with optString, so a missing field becomes an empty string, while a missing array
 * throws. Any exception is printed and null is returned instead of a partial list.
 */
package com.dravovia.mobileuniversity.schoollife.task;

import android.util.Log;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.schoollife.model.YPMainListItem;
import com.dravovia.mobileuniversity.schoollife.model.YPSubListItem;
import com.dravovia.mobileuniversity.schoollife.model.YellowPages;
import com.dravovia.orframework.android.Task;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetYellowPagesListTask extends Task<String, Integer> {

    private final String URL = "http://api.campus.example:8099/UniversityWS/rest/schoolLife/getSlDepartmentList/0/1000.json";

    private final int showNum = 20;

    public GetYellowPagesListTask(TaskListener listener) {
        super(listener);
    }

    @Override
    protected Object[] doInBackground(String... params) {
        NetWorkClient mNet=new NetWorkClient();

        ArrayList<YPMainListItem> ypList = new ArrayList<YPMainListItem>();

        try{
            String url = URL;
            String result = mNet.httpGet(url);

            Log.i("校园黄页_result",result+"");
            // 首先获取根节点
            JSONObject jsonresult = new JSONObject(result);
            // getJSONArray throws JSONException if the key is absent or is not an array, and that
            // ends the whole task with null.
            JSONArray ja = jsonresult.getJSONArray("slDepartmentList");

            for(int i = 0;i < ja.length();i++){
                JSONObject mainList = ja.getJSONObject(i);

                YPMainListItem ypItem = new YPMainListItem();

                // The copy is made from the element's text form and is only read for the two
                // department fields; the nested subjectList below is read from mainList itself.
                JSONObject jo_arr = new JSONObject(mainList.toString());
                ypItem.setDepartmentId(jo_arr.optString("departmentId"));
                ypItem.setDepartmentName(jo_arr.optString("departmentName"));

                // 遍历Array
                JSONArray subListArray = mainList.getJSONArray("subjectList");
                ArrayList<YPSubListItem> subArray = new ArrayList<YPSubListItem>();
                for(int j=0;j<subListArray.length();j++){
                    JSONObject os = subListArray.getJSONObject(j);
                    YPSubListItem subItem = new YPSubListItem();
                    subItem.setSubjectId(os.optString("subjectId"));
                    subItem.setDepartmentId(os.optString("departmentId"));
                    subItem.setSubjectName(os.optString("subjectName"));

                    // Every subject must carry a yellowPages array; a subject without one aborts
                    // the whole download instead of being skipped.
                    JSONArray yellowPagesArray = os.getJSONArray("yellowPages");
                    ArrayList<YellowPages> yellowPages = new ArrayList<YellowPages>();
                    for(int k=0;k<yellowPagesArray.length();k++){
                        JSONObject yJsonObject = yellowPagesArray.getJSONObject(k);
                        YellowPages yellowPage = new YellowPages();
                        yellowPage.setYellowPagesId(yJsonObject.optString("yellowPagesId"));
                        yellowPage.setYellowPagesTel(yJsonObject.optString("yellowPagesTel"));
                        yellowPage.setSubjectId(yJsonObject.optString("subjectId"));
                        // Only the id, phone number and subject id are copied from each entry; any
                        // other keys in the JSON object are ignored.
                        yellowPages.add(yellowPage);
                    }
                    subItem.setYellowPages(yellowPages);
                    subArray.add(subItem);
                }
                ypItem.setSubjectList(subArray);
                ypList.add(ypItem);
            }
            return new Object[]{ypList};
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
