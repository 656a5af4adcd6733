/*
 * Shows the splash screen, starts three background services, restores a saved login, and then
 * moves to the next screen. onCreate fetches the module list over HTTP and also schedules a
 * timeout message. The first message to reach mHandler finishes this activity and opens the next
 * screen: WelcomeImagesActivity when every saved welcome image file exists, otherwise
 * HomeActivity, handing over mModuleList either way. Later messages are dropped by the isFinishing
 * check. A separate thread reloads the staff directory database when more than a week has passed,
 * recording the time of each non-empty load.
 */
package com.dravovia.mobileuniversity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dravovia.mobileuniversity.common.DatabaseAccess;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.home.HomeActivity;
import com.dravovia.mobileuniversity.home.NewsService;
import com.dravovia.mobileuniversity.home.WelcomeImagesActivity;
import com.dravovia.mobileuniversity.home.WelcomeResService;
import com.dravovia.mobileuniversity.login.model.LoginInfo;
import com.dravovia.mobileuniversity.overview.model.Person;
import com.dravovia.mobileuniversity.overview.util.OverviewDbAdapter;
import com.dravovia.mobileuniversity.overview.util.PersonListToGridAdapterUtil;
import com.dravovia.mobileuniversity.utils.OkHttpUtil;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {
    /**
     * This is the delay before the timeout message is sent. That message uses what = 1, which is
     * the same code as GET_MODULE_FAILED.
     */
    private final int TIME_OUT_MILLIS = 5000;// 启动欢迎页休眠时间

    /**
     * Both codes lead to the same navigation in mHandler, and onCreate's delayed timeout reuses
     * the value 1.
     */
    private final int GET_MODULE_FAILED = 0x01;
    private final int GET_MODULE_LIST = 0x02;

    /**
     * The list is handed to the next activity as a parcelable list. getAllModules fills it,
     * onPostExecute may replace it, and it can still be empty when the timeout fires.
     */
    private ArrayList<Module> mModuleList;

    private SharedPreferences mSP;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isFinishing()) return;// 已跳转 (超时后才返回的模块数据)
            Intent intent = new Intent();
            File file = new File(Environment.getExternalStorageDirectory() + "/MobileUniversity/welcomeImages/");
            if (file.isDirectory()) {
                // The preference holds the expected image names joined by "#". With no entry,
                // split yields a single empty name that matches no file, so the image screen is
                // skipped.
                String[] fileNameArr = mSP.getString("fileName", "").split("#");
                File[] fileArray = file.listFiles();
                if (fileArray != null && fileArray.length != 0) {

                    ArrayList<String> path = new ArrayList<>();
                    boolean isAll = true;// 循环查询文件是否齐全
                    // Every expected name must match a file in the directory. For example, names
                    // "a.jpg#b.jpg" with only a.jpg present give isAll false, and control falls
                    // through to the home screen.
                    for (int i = 0; i < fileNameArr.length; i++) {
                        boolean isexts = false;// 查询文件是否存在
                        for (File filetemp : fileArray) {
                            if (filetemp.getName().equals(fileNameArr[i])) {
                                isexts = true;
                            }
                        }
                        if (!isexts) {
                            isAll = false;
                            break;
                        }
                    }
                    if (isAll) {
                        for (String fileNametemp : fileNameArr) {
                            String filapaht = Environment.getExternalStorageDirectory() + "/MobileUniversity/welcomeImages/" + fileNametemp;
                            path.add(filapaht);
                        }
                        intent.setClass(WelcomeActivity.this, WelcomeImagesActivity.class);
                        intent.putParcelableArrayListExtra("Module-List", mModuleList);
                        // Full paths are passed in the saved order, together with the module list.
                        intent.putStringArrayListExtra("ImagePaths", path);
                        startActivity(intent);
                        WelcomeActivity.this.finish();
                        return;
                    }
                }
            }
            // This is reached when images are missing. Both codes open HomeActivity, so a failed
            // or timed-out fetch still leaves the splash with whatever modules were loaded.
            switch (msg.what) {
                case GET_MODULE_FAILED:
                case GET_MODULE_LIST:
                    intent.setClass(WelcomeActivity.this, HomeActivity.class);
                    intent.putParcelableArrayListExtra("Module-List", mModuleList);
                    startActivity(intent);
                    WelcomeActivity.this.finish();
                    break;

                default:
                    break;
            }
        }

    };
    private final long WEEK_IN_MILLIS = 7 * 24*60*60*1000L; //一周
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // mHandler reads these saved image names, so they must be loaded before any message can
        // arrive.
        mSP = this.getSharedPreferences("WelcomeImagesNames", MODE_PRIVATE);

        Intent intent_welcom = new Intent();
        intent_welcom.setClass(WelcomeActivity.this, WelcomeResService.class);
        // These services start on every launch of the splash; VersionCheckService stops itself
        // after its single check.
        startService(intent_welcom);

        Intent versionIntent = new Intent();
        versionIntent.setClass(WelcomeActivity.this, VersionCheckService.class);
        startService(versionIntent);

        Intent intent2 = new Intent();
        intent2.setClass(WelcomeActivity.this, NewsService.class);
        startService(intent2);

        MJTUApp app = (MJTUApp) getApplicationContext();
        SharedPreferences preference = getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
        // A saved user name restores the login into the application object. A record without a
        // department name counts as incomplete, and the whole LOGIN_INFO file is cleared, so the
        // user appears logged out.
        if (preference.getString("user_name", null) != null) {
            if (!preference.contains("user_department_name"))// 无部门信息数据
            {
                preference.edit().clear().commit();// 清除用户登陆信息
            } else {
                app.loginInfo = new LoginInfo();
                app.loginInfo.setUserId(preference.getString("user_id", ""));
                app.loginInfo.setUserName(preference.getString("user_name", ""));
                app.loginInfo.setUserType(preference.getInt("user_type", 0));
                app.loginInfo.setUserNo(preference.getString("user_no", ""));
                app.loginInfo.setDepartmentId(preference.getString("user_department_id", ""));
                app.loginInfo.setDepartment(preference.getString("user_department_name", ""));
                app.initRssSubModule(app.loginInfo.getUserName());
            }

        }
        // 创建数据库
        DatabaseAccess dataAccess = new DatabaseAccess(this);
        SQLiteDatabase db = dataAccess.getWritableDatabase();
        db.close();

        // 检查更新通讯录
        initPhDDatabase();

        //联网获取模块数据
        getAllModules();

        // After 5000 ms, message 1 is handled as GET_MODULE_FAILED, so the splash moves on even if
        // the fetch has not answered.
        mHandler.sendEmptyMessageDelayed(1, TIME_OUT_MILLIS);
    }

    /**
     * Resets mModuleList and requests the module list asynchronously. Parsing and adding to the
     * list run inside runOnUiThread, so mModuleList is only changed on the main thread. An empty
     * array or bad JSON sends GET_MODULE_FAILED, and a network failure sends the same code
     * directly from the callback thread.
     */
    private void getAllModules() {
        mModuleList = new ArrayList<>();
        String url = "http://mo.university.example:8099/UniversityWS/rest/systemSet/getAllFunctions/7.json";
        OkHttpUtil.runGet(url,new okhttp3.Callback(){
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once, on OkHttp's background thread, before switching to the
                // main thread.
                String result = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("GetModules",result);
                        try
                        {
                            JSONArray array = new JSONArray(result);
                            for (int i = 0; i < array.length(); i++)
                            {
                                JSONObject obj = array.getJSONObject(i);
                                // Each array element is turned back into a string and parsed by
                                // Module.newInstance.
                                Module module = Module.newInstance(obj.toString());
                                mModuleList.add(module);
                            }
                            if (mModuleList.size() > 0)
                                mHandler.sendEmptyMessage(GET_MODULE_LIST);
                            else
                                mHandler.sendEmptyMessage(GET_MODULE_FAILED);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            mHandler.sendEmptyMessage(GET_MODULE_FAILED);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_MODULE_FAILED);
            }
        });
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Handles framework task results for any task id other than 291. A non-null first result
     * replaces mModuleList and sends GET_MODULE_LIST only when it is non-empty; an empty list
     * leaves the timeout to move on. A result that is not an ArrayList sends GET_MODULE_FAILED,
     * and a missing result resets the list and reports failure.
     */
    @Override
    public void onPostExecute(Task<?, ?> task, Object[] result) {
        super.onPostExecute(task, result);

        if (task.getId() != 291) {
            if (result != null && result[0] != null) {
                try {
                    mModuleList = (ArrayList<Module>) result[0];
                    if (mModuleList.size() > 0)
                        mHandler.sendEmptyMessage(GET_MODULE_LIST);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(GET_MODULE_FAILED);
                }
            } else {
                mModuleList = new ArrayList<>();
                mHandler.sendEmptyMessage(GET_MODULE_FAILED);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending timeout and list messages are dropped when the splash stops, so a queued message
        // cannot navigate after the user leaves.
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
    }

    @Override
    public void loadSkin(Resources res) {

    }

    /**
     * Records this package as the current skin, then removes in place every module whose code is
     * not one of the seven listed, ignoring case. The index advances only when an entry is kept,
     * because remove shifts the next element into slot i. For example, [GK0, AB1, ZX0] becomes
     * [GK0, ZX0].
     */
    public static void trimModuleListVersion30(Context context, List<Module> list) {
        SharedPreferences sp = context.getSharedPreferences("MOBILE_SKIN", Context.MODE_PRIVATE);
        sp.edit().putString("skin_current", context.getPackageName()).commit();

        for (int i = 0; i < list.size(); ) {
            if (list.get(i).getCode().equalsIgnoreCase("GK0") || list.get(i).getCode().equalsIgnoreCase("ZX0") || list.get(i).getCode().equalsIgnoreCase("KY0") || list.get(i).getCode().equalsIgnoreCase("CW0") || list.get(i).getCode().equalsIgnoreCase("XY0")
                    || list.get(i).getCode().equalsIgnoreCase("ZY0") || list.get(i).getCode().equalsIgnoreCase("GKK0")) {
                i++;
            } else {
                list.remove(i);
            }
        }
    }

    // 初始化员工通讯录数据库
    private void initPhDDatabase() {

        // last is 0 when no load has been recorded yet. If the last load was eight days ago, cur -
        // last is about 691,200,000 ms, which exceeds WEEK_IN_MILLIS (604,800,000), so a new
        // thread starts.
        long last = this.getSharedPreferences("UPDATE_DATE", Context.MODE_PRIVATE).getLong("last_update_time", 0);
        long cur = Calendar.getInstance(TimeZone.getDefault()).getTimeInMillis();

        // 本地数据库不存在 or 离上次获取超过一周，重新获取
        if (last == 0 || cur - last > WEEK_IN_MILLIS) {
            // 启动后台线程，获取联系人数据
            UpdatePhDThread thread = new UpdatePhDThread(this);
            thread.start();
        }
    }

    /**
     * Downloads the staff list on its own thread, sorts it, and writes it through
     * OverviewDbAdapter, using the Context it was given for database and preference access.
     */
    static class UpdatePhDThread extends Thread {
        private Context mContext;

        UpdatePhDThread(Context c) {
            mContext = c;
        }

        @Override
        public void run() {
            String url = "http://mo.university.example:8099/UniversityWS/rest/Introduction/getPersonsList/2/0/2147483647/GK41.json";
            NetWorkClient client = new NetWorkClient();
            List<Person> list = new ArrayList<>();
            try {
                // A network failure leaves the list empty, but the sort and insert below still
                // run. The timestamp is written only when at least one person was parsed, so an
                // empty load is retried on the next launch.
                String content = client.httpGet(url);

                try {
                    // Bad JSON stops parsing, and people parsed before the error are kept.
                    JSONArray array = new JSONArray(content);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        Person person = Person.newInstance(obj.toString());
                        // People without an index name are grouped under "#".
                        if (TextUtils.isEmpty(person.getIndexName()))
                            person.setIndexName("#");
                        list.add(person);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            PersonListToGridAdapterUtil.sortPersonList(list);
            // 存入数据库
            OverviewDbAdapter adapter1 = OverviewDbAdapter.getInstance(mContext);
            adapter1.openDb();
            adapter1.insertPersonList(list);

            if (list != null && list.size() > 0) {
                // 记录更新时间
                SharedPreferences sp = mContext.getSharedPreferences("UPDATE_DATE", mContext.MODE_PRIVATE);
                // This stored time is what initPhDDatabase compares against the one-week limit on
                // later launches.
                sp.edit().putLong("last_update_time", Calendar.getInstance(TimeZone.getDefault()).getTimeInMillis()).commit();
            }
        }
    }
}
