/*
 * Runs one of many research-module HTTP requests on a background thread, chosen by the task's id,
 * and returns the parsed result as an Object array for the listener. Most cases fetch a URL built
 * from a template and the string params. They then either parse the body as a top-level JSON array
 * with fastjson, or first open it with org.json to pull one named array out as text for fastjson.
 * Several cases also echo params back in the array so the caller can tie the result to its
 * request. A caught failure leaves the result null.
 */
package com.dravovia.mobileuniversity.scientific.task;

import com.dravovia.mobileuniversity.scientific.util.TaskId;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.scientific.model.AnnouncementItem;
import com.dravovia.mobileuniversity.scientific.model.AwardItem;
import com.dravovia.mobileuniversity.scientific.model.AwardTypeItem;
import com.dravovia.mobileuniversity.scientific.model.ExtensionProjectItem;
import com.dravovia.mobileuniversity.scientific.model.ExtensionProjectTypeItem;
import com.dravovia.mobileuniversity.scientific.model.FinanceStatement;
import com.dravovia.mobileuniversity.scientific.model.FundItem;
import com.dravovia.mobileuniversity.scientific.model.ProjectAccounting;
import com.dravovia.mobileuniversity.scientific.model.ProjectFund;
import com.dravovia.mobileuniversity.scientific.model.ScientificItem;
import com.dravovia.mobileuniversity.scientific.model.WorkFingerPostItem;
import com.dravovia.mobileuniversity.scientific.model.WorkFingerPostTypeItem;
import com.dravovia.orframework.android.Task;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its result is a plain Object[] whose first element's type depends on which task id ran.
 */
public class ScientificTask extends Task<String, String> {

    //功能模块与公告的请求路径
    private static final String FUND_API = "http://mo.campus.example:8099/UniversityWS/rest/systemSet/getFunctionSubScribe/7/KY0.json";
    /**
     * Filled with params[0]; the trailing segment fixes the page size at 20, like the other list
     * templates here.
     */
    private static final String ANNOUNCEMENT_API = "http://mo.campus.example:8099/UniversityWS/rest/mobileReseach/getNotifyList/%s/20.json";
    private static final String ANNOUNCEMENT_2_API = "http://mo.campus.example:8099/UniversityWS/rest/mobileReseach/getNotifyContent/%s.json";

    //推广项目的请求路径
    private static final String EXTENSION_PROJECT_API = "http://mo.campus.example:8099/UniversityWS/rest/mobileReseach/getProjectTypeList/0/20.json";
    /**
     * The middle path slot is fixed at -1 here, while EXTENSION_PROJECT_3_API lets the caller
     * supply it as params[1].
     */
    private static final String EXTENSION_PROJECT_2_API = "http://mo.campus.example:8099/UniversityWS/rest/mobileReseach/getProjectInfoList/%s/-1/%s/20.json";
    private static final String EXTENSION_PROJECT_3_API = "http://mo.campus.example:8099/UniversityWS/rest/mobileReseach/getProjectInfoList/%s/%s/%s/20.json";
    /**
     * Detail for a single project, keyed by params[0].
     */
    private static final String EXTENSION_PROJECT_4_API = "http://mo.campus.example:8099/UniversityWS/rest/mobileReseach/getProjectInfo/%s.json";

    //获奖列表的请求路径
    private static final String AWARD_TYPE_API = "http://mo.campus.example:8099/UniversityWS/rest/mobileReseach/getAchievementTypeList/0/20.json";
    /**
     * The two slots take params[0] and params[1], in that order.
     */
    private static final String AWARD_API = "http://mo.campus.example:8099/UniversityWS/rest/mobileReseach/getAchievementList/%s/%s/20.json";

    //办事指南的请求路径
    private static final String WORK_FINGER_POST_TYPE = "http://mo.campus.example:8099/UniversityWS/rest/mobileReseach/getAllGuideType.json";
    /**
     * Filled with params[0] and params[1] in order; the guide-type template above it has no slots
     * at all.
     */
    private static final String WORK_FINGER_POST = "http://mo.campus.example:8099/UniversityWS/rest/mobileReseach/getGuideList/%s/%s/20.json";

    // 项目经费的请求路径
    private static final String My_PROJECT_3_API = "http://i.campus.example:8097/NewUniversityWS/rest/mobileResearch/queryToParagraph/%s/%s/20.json";

    /**
     * Set afresh at the start of each doInBackground call, so it carries nothing between runs.
     */
    private NetWorkClient mNetWorkClient;

    /**
     * Only the finance statement request uses this; the URL templates hard-code 20 in their own
     * paths.
     */
    public final int defaultPageSize = 20;

    public ScientificTask(TaskListener listener) {
        super(listener);
    }

    @Override
    protected Object[] doInBackground(String... params) {
        // Stays null unless a case finishes without a caught error; an unmatched id falls through
        // to default with it still null.
        Object[] objects = null;
        mNetWorkClient = new NetWorkClient();
        // The id selects exactly one request. Every case ends in break, except that the finance
        // statement case can return early.
        switch (getId()) {
            case TaskId.TASK_GETFUNCTIONSUBSCRIBE:
                try {//获得功能模块列表
                    // The subscription response is read as a bare JSON array, so fastjson parses
                    // it directly with no envelope.
                    String result = mNetWorkClient
                            .httpGet(FUND_API);
                    List<ScientificItem> list = JSON.parseArray(result,
                            ScientificItem.class);
                    objects = new Object[]{list};
                } catch (IOException | com.alibaba.fastjson.JSONException e) {
                    Log.e("ScientificTask", "task " + getId() + " failed", e);
                }

                break;

            case TaskId.TASK_GETNOTIFYLIST:
                try {//获得公告列表
                    String result = mNetWorkClient
                            .httpGet(String.format(ANNOUNCEMENT_API, params[0]));
                    // The body is an object that wraps the list; optString yields an empty string
                    // instead of throwing when the notification key is absent.
                    JSONObject jsonObject = new JSONObject(result);
                    String notification = jsonObject.optString("notification");
                    List<AnnouncementItem> list = JSON.parseArray(notification,
                            AnnouncementItem.class);
                    objects = new Object[]{list};
                } catch (IOException | JSONException e) {
                    Log.e("ScientificTask", "task " + getId() + " failed", e);
                }

                break;

            case TaskId.TASK_GETNOTIFYCONTENT:
                try {//获得公告内容
                    String result = mNetWorkClient
                            .httpGet(String.format(ANNOUNCEMENT_2_API, params[0]));
                    // The content response is a single object, mapped straight onto
                    // AnnouncementItem.
                    AnnouncementItem announcement = JSON.parseObject(result,
                            AnnouncementItem.class);
                    objects = new Object[]{announcement};
                } catch (IOException | com.alibaba.fastjson.JSONException e) {
                    Log.e("ScientificTask", "task " + getId() + " failed", e);
                }

                break;

            case TaskId.TASK_GETPROJECTTYPELIST:
                try {//获得推广项目类型列表
                    String result = mNetWorkClient
                            .httpGet(String.format(EXTENSION_PROJECT_API));
                    JSONObject jsonObject = new JSONObject(result);
                    String projectInfo = jsonObject.optString("projectTypes");
                    List<ExtensionProjectTypeItem> list = JSON.parseArray(
                            projectInfo, ExtensionProjectTypeItem.class);
                    objects = new Object[]{list};
                } catch (IOException | JSONException e) {
                    Log.e("ScientificTask", "task " + getId() + " failed", e);
                }

                break;

            case TaskId.TASK_GETPROJECTLIST:
                try {//获得推广项目列表
                    // params[0] and params[1] fill the first and third slots; the second stays -1.
                    String result = mNetWorkClient
                            .httpGet(String.format(EXTENSION_PROJECT_2_API,
                                    params[0], params[1]));
                    JSONObject jsonObject = new JSONObject(result);
                    String projectInfo = jsonObject.optString("projectInfos");
                    List<ExtensionProjectItem> list = JSON.parseArray(
                            projectInfo, ExtensionProjectItem.class);
                    objects = new Object[]{list};
                } catch (IOException | JSONException e) {
                    Log.e("ScientificTask", "task " + getId() + " failed", e);
                }

                break;

            case TaskId.TASK_GETPROJECTSEACH:
                try {//获得向下翻页的项目列表
                    // Same response shape as the previous case, but the caller supplies all three
                    // slots.
                    String result = mNetWorkClient.httpGet(String.format(
                            EXTENSION_PROJECT_3_API, params[0], params[1],
                            params[2]));
                    JSONObject jsonObject = new JSONObject(result);
                    String projectInfo = jsonObject.optString("projectInfos");
                    List<ExtensionProjectItem> list = JSON.parseArray(
                            projectInfo, ExtensionProjectItem.class);
                    objects = new Object[]{list};
                } catch (IOException | JSONException e) {
                    Log.e("ScientificTask", "task " + getId() + " failed", e);
                }

                break;

            case TaskId.TASK_GETPROJECTINFO:
                try {//获得每个项目的具体信息
                    // The URL is logged before the request and the raw body after it.
                    Log.i("推广项目详情", String.format(EXTENSION_PROJECT_4_API,
                            params[0]));
                    String result = mNetWorkClient
                            .httpGet(String.format(EXTENSION_PROJECT_4_API,
                                    params[0]));
                    // Appending an empty string turns a null body into the text null, so Log.i is
                    // not handed a null message.
                    Log.i("推广项目详情", result + "");
                    ExtensionProjectItem extension = JSON.parseObject(result,
                            ExtensionProjectItem.class);
                    objects = new Object[]{extension};
                } catch (IOException | com.alibaba.fastjson.JSONException e) {
                    Log.e("ScientificTask", "task " + getId() + " failed", e);
                }

                break;

            case TaskId.TASK_GETACHIEVEMENTTYPELIST:
                try {
                    String result = mNetWorkClient
                            .httpGet(String.format(AWARD_TYPE_API));
                    JSONObject jsonObject = new JSONObject(result);
                    // Award types sit under the achievementType key; the list is returned alone,
                    // with no params echoed.
                    String projectInfo = jsonObject.optString("achievementType");
                    List<AwardTypeItem> list = JSON.parseArray(projectInfo,
                            AwardTypeItem.class);
                    objects = new Object[]{list};
                } catch (IOException | JSONException e) {
                    Log.e("ScientificTask", "task " + getId() + " failed", e);
                }

                break;

            case TaskId.TASK_GETACHIEVEMENTLIST:
                try {//获奖列表
                    Log.i("获奖成果列表",
                            String.format(AWARD_API, params[0], params[1]));
                    // Built by the same format call as the log line above, so the logged URL is
                    // the one requested.
                    String result = mNetWorkClient.httpGet(String.format(
                            AWARD_API, params[0], params[1]));
                    Log.i("获奖成果列表", result + "");
                    JSONObject jsonObject = new JSONObject(result);
                    String projectInfo = jsonObject
                            .optString("achievementInfo");
                    List<AwardItem> list = JSON.parseArray(projectInfo,
                            AwardItem.class);
                    objects = new Object[]{list};
                } catch (IOException | JSONException e) {
                    Log.e("ScientificTask", "task " + getId() + " failed", e);
                }

                break;

            case TaskId.TASK_GETAllGUIDETYPE:
                try {//办事指南的分类列表
                    Log.i("办事指南分类", String.format(WORK_FINGER_POST_TYPE));
                    String result = mNetWorkClient.httpGet(String
                            .format(WORK_FINGER_POST_TYPE));
                    Log.i("办事指南分类", result);
                    // Guide types arrive as a bare array and are parsed like the function list in
                    // the first case.
                    List<WorkFingerPostTypeItem> list = JSON.parseArray(result,
                            WorkFingerPostTypeItem.class);
                    objects = new Object[]{list};
                } catch (IOException | com.alibaba.fastjson.JSONException e) {
                    Log.e("ScientificTask", "task " + getId() + " failed", e);
                }

                break;

            case TaskId.TASK_GETGUIDELIST:
                try {//获得办事指南列表
                    String result = mNetWorkClient.httpGet(String.format(
                            WORK_FINGER_POST, params[0], params[1]));
                    JSONObject jsonObject = new JSONObject(result);
                    // The guides array text is handed to fastjson, which fills each
                    // WorkFingerPostItem through its setters.
                    String guides = jsonObject.optString("guides");
                    List<WorkFingerPostItem> list = JSON.parseArray(guides,
                            WorkFingerPostItem.class);
                    objects = new Object[]{list};
                } catch (IOException | JSONException e) {
                    Log.e("ScientificTask", "task " + getId() + " failed", e);
                }

                break;

            case TaskId.TASK_QUARYSCHOOLPARARGAPH:
                try {//获得项目概览
                    // This URL takes no params; params[0] only travels back in the result array
                    // next to the list.
                    String url = "http://i.campus.example:8097/NewUniversityWS/rest/mobileResearch/financeParagraph";
                    Log.i("学校来款url", url);
                    String result = mNetWorkClient.httpGet(url);
                    Log.i("学校来款result", result);
                    List<FundItem> list = JSON.parseArray(result, FundItem.class);
                    objects = new Object[]{list, params[0]};
                } catch (IOException | com.alibaba.fastjson.JSONException e) {
                    Log.e("ScientificTask", "task " + getId() + " failed", e);
                }
                break;

            case TaskId.TASK_QUARYPROJECTVIEW:
                try {
                    // params[0] is appended as the last path segment and also returned with the
                    // list.
                    String url = "http://i.campus.example:8097/NewUniversityWS/rest/mobileResearch/projectAccounting/"
                            + params[0];
                    Log.i("我的项目财务列表", url);
                    String result = mNetWorkClient.httpGet(url);
                    Log.i("我的项目财务列表", result + "");
                    List<ProjectAccounting> list = JSON.parseArray(result,
                            ProjectAccounting.class);
                    objects = new Object[]{list, params[0]};
                } catch (IOException | com.alibaba.fastjson.JSONException e) {
                    Log.e("ScientificTask", "task " + getId() + " failed", e);
                }
                break;

            case TaskId.TASK_QUARYTOPARARGAPH:
                try {//获得项目经费的详细信息
                    // Argument order matters: params[1] goes into the first slot and params[0]
                    // into the second, and params[0] is the one echoed back.
                    String result = mNetWorkClient.httpGet(String.format(
                            My_PROJECT_3_API, params[1], params[0]));
                    // An empty or null body skips parsing, leaving objects null for the listener.
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String notification = jsonObject
                                .optString("toParagraphs");
                        List<ProjectFund> list = JSON.parseArray(notification,
                                ProjectFund.class);
                        objects = new Object[]{list, params[0]};
                    }
                } catch (IOException | JSONException e) {
                    Log.e("ScientificTask", "task " + getId() + " failed", e);
                }

                break;


            case TaskId.TASK_GETFILELENGTH:
                try {
                    // params[1] is the file URL; all four params must be present because every one
                    // is echoed back with the size.
                    URL url = new URL(params[1]);
                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    conn.setConnectTimeout(10 * 1000);// 设置连接超时时间
                    conn.setRequestMethod("GET");// 设置获取信息方式
                    // Requesting identity encoding asks the server not to compress, so the
                    // reported length is the file's own size rather than that of a compressed
                    // body.
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    conn.connect();

                    // getContentLength returns -1 when the server sends no length header; the int
                    // is widened to long here.
                    long totalSize = conn.getContentLength();// 根据响应获取文件大小
                    // Disconnects right after the headers are read; the body is never read.
                    conn.disconnect();

                    objects = new Object[]{totalSize, params[0], params[1],
                            params[2], params[3]};
                } catch (IOException e) {
                    Log.e("ScientificTask", "task " + getId() + " failed", e);
                }
                break;

            case TaskId.TASK_FINALCE_STATEMENT:
                try {//获得项目经费的花费
                    String key;
                    String pageNum;
                    // This inner try catches a params array that is too short. With fewer than two
                    // entries, params[1] throws and the method returns null at once, skipping the
                    // final return.
                    try {
                        key = params[1];
                        // String.valueOf turns a null page number into the text null rather than
                        // failing.
                        pageNum = String.valueOf(params[0]);
                    } catch (Exception e) {
                        System.out.println(e.toString());
                        return null;
                    }
                    // For example, key K1 and pageNum 3 give
                    // .../queryFinanceStatement/K1/3/20.json.
                    String url = "http://i.campus.example:8097/NewUniversityWS/rest/mobileResearch/queryFinanceStatement/" + key + "/" + pageNum + "/" + defaultPageSize + ".json";

                    String result = mNetWorkClient.httpGet(url);

                    // Empty bodies skip parsing, so objects stays null.
                    if (!TextUtils.isEmpty(result)) {
                        List<FinanceStatement> projectList = new ArrayList<FinanceStatement>();
                        JSONObject jsonObject = new JSONObject(result);
                        // The key is spelled finaceStatement, as in GetAccountSumListTask;
                        // getJSONArray throws when it is missing, and the catch below handles
                        // that.
                        JSONArray jsonArray = jsonObject
                                .getJSONArray("finaceStatement");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            FinanceStatement project = FinanceStatement
                                    .newInstance(object.toString());
                            projectList.add(project);
                        }
                        // The list is published only after every element has parsed, so a failure
                        // partway through the array yields null rather than a partial list, unlike
                        // the standalone list tasks.
                        objects = new Object[]{projectList, pageNum};
                    }
                } catch (IOException e) {
                    // Errors in this case go to standard output instead of Log.e.
                    System.out.println(e.toString());
                } catch (JSONException e) {
                    System.out.println(e.toString());
                }

                break;


            // Unknown ids do nothing, and the method returns null.
            default:
                break;
        }

        return objects;
    }
}
