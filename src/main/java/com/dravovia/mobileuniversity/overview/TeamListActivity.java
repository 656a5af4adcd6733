/*
 * Shows one of two lists in a screen with a sliding menu, chosen by the intent's "Content-type"
 * extra. A value of INDEX_ZMJS fetches a faculty list over HTTP with OkHttpUtil, parses it with
 * fastjson into FacultyBean and shows it through OverviewDepartmentAdapter. A value of INDEX_BSSDS
 * runs a GetColumnTask whose start and results come back through onPreExecute and onPostExecute,
 * which fill mColumnList for TeachingStaffAdapter. onCreate must call initViews before initLayout
 * and the loaders, because they use the view fields it sets. Tapping a staff row opens a detail
 * screen chosen by the row's column code.
 */
package com.dravovia.mobileuniversity.overview;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.overview.adapter.OverviewDepartmentAdapter;
import com.dravovia.mobileuniversity.overview.adapter.OverviewSlidingMenuAdapter;
import com.dravovia.mobileuniversity.overview.model.Column;
import com.dravovia.mobileuniversity.overview.model.Department;
import com.dravovia.mobileuniversity.overview.model.FacultyBean;
import com.dravovia.mobileuniversity.overview.task.GetColumnTask;
import com.dravovia.mobileuniversity.overview.task.GetDepartmentTask;
import com.dravovia.mobileuniversity.overview.util.RESTUrl;
import com.dravovia.mobileuniversity.utils.OkHttpUtil;
import com.dravovia.orframework.android.BaseORAdapter;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.SlidingMenu.app.SlidingActivity;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 教学团队页面
 */
public class TeamListActivity extends SlidingActivity {


    /* title栏 */
    private TextView mTitleText;
    private ImageView mBackImage;
    private ImageView mSlidingMenuImage;

    private View mMainLayout;
    /**
     * Inflated in onCreate and set as the sliding menu's behind view; initLayout gives it its
     * adapter.
     */
    private ListView mSlidingMenuListView;
    private View mTitleLayout;

    private ListView mListView;
    private ImageView mImgNoData;

    /**
     * Holds whichever adapter the chosen mode built; onPostExecute calls notifyDataSetChanged on
     * it.
     */
    private BaseAdapter mAdapter;

    private OverviewSlidingMenuAdapter mSlidingMenuAdapter;

    // Data
    private List<Department> mDepartmentList;  // 教学部门
    /**
     * The same list instance is handed to TeachingStaffAdapter, so clear and addAll in
     * onPostExecute show through that adapter without setting it again.
     */
    private List<Column> mColumnList; // 师资队伍

    /**
     * Created in onCreate before any loader runs, since both the HTTP path and onPreExecute call
     * showProgressBar on it.
     */
    private ProgressTools mProgress;

    private static final String URL_GET_DEPARTMENT =
            "http://mo.campus.example:8099/UniversityWS/rest/Introduction/getDepartments/0/2147483647.json";
    /**
     * Passed to GetColumnTask by initStaffData.
     */
    private static final String URL_GET_STAFF =
            "http://mo.campus.example:8099/UniversityWS/rest/Introduction/getSubSubscribe/0/GK4/0/2147483647.json";
    /**
     * Opened by rows whose column code is GK41.
     */
    private static final String URL_GET_ACADEMICIAN =
            "http://mo.campus.example:8099/UniversityWS/rest/Introduction/getPersonsList/3/0/2147483647/GK41.json";

    /**
     * Values of the "Content-type" extra and of task ids; onCreate and onPostExecute act only on
     * INDEX_ZMJS and INDEX_BSSDS, while INDEX_CXTD is passed on to TeacherListActivity.
     */
    public static final int INDEX_LYYS = 1;
    public static final int INDEX_CXTD = 2;
    public static final int INDEX_ZMJS = 3;
    public static final int INDEX_BSSDS = 4;

    /**
     * Opened by rows with code GK43.
     */
    private static final String URL_GET_PROFESSER =
            "http://mo.campus.example:8099/UniversityWS/rest/Introduction/getSubSubscribe/0/GK43/0/2147483647.json";
    /**
     * Opened by rows with code GK44.
     */
    private static final String URL_GET_PhD =
            "http://mo.campus.example:8099/UniversityWS/rest/Introduction/getSubSubscribe/0/GK44/0/2147483647.json";

    /**
     * Fetched directly by initDepartmentData through OkHttpUtil instead of through the task
     * callbacks.
     */
    private static final String GET_FACULTY = "http://mo.campus.example:8097/NewUniversityWS/rest/mobileOverview/collegeList/1/1000";
    /**
     * Set to this activity in onCreate so the anonymous callbacks can build dialogs and adapters
     * with it.
     */
    private Context context;
    private ProgressDialog dialog;
    /**
     * Starts empty in initDepartmentData and is replaced by the parsed data list only on a usable
     * response.
     */
    private List<FacultyBean.Faculty2Bean> list ;
    private FacultyBean bean;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and the findViewById calls in initViews.
        setContentView(R.layout.overview_activity_titleandlist);
        ButterKnife.bind(this);
        context = this;

        mSlidingMenuListView = (ListView) LayoutInflater.from(this).inflate(
                R.layout.overview_sliding_menu_layout, null);
        setBehindContentView(mSlidingMenuListView);
        getSlidingMenu().setTouchModeAbove(2);
        getSlidingMenu().setMode(1);
        //设置滑动菜单视图的宽度
        getSlidingMenu().setBehindOffsetRes(R.dimen.overview_slidingmenu_offset);
        //设置渐入渐出效果的值
        getSlidingMenu().setFadeDegree(0.35f);

        // init Views
        initViews();
        // init Layout
        initLayout();

        // The switch reads the extra with a default of 0, so a missing or unknown value loads
        // nothing and leaves both the list and the no-data image as the layout defines them.
        mProgress = new ProgressTools(this, this.getBaseResources());
        switch (getIntent().getIntExtra("Content-type", 0)) {
            case INDEX_ZMJS: {
                initDepartmentData();
            }
            break;
            case INDEX_BSSDS: {
                initStaffData();
            }
            break;
        }
    }

    /**
     * Builds a new cancelable dialog only when none is showing, so repeated calls do not stack
     * dialogs.
     */
    private void showDialog(){
        if (dialog == null || !dialog.isShowing()){
            dialog = ProgressDialog.show(context, null, "加载中...", false, true);
        }
    }
    /**
     * Safe to call before showDialog: a null or hidden dialog is left alone.
     */
    private void dismissDialog(){
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // 统计页面访问
        switch (getIntent().getIntExtra("Content-type", 0)) {
            case INDEX_ZMJS: {
                MobclickAgent.onEvent(this, "GK3");
            }
            break;
            case INDEX_BSSDS: {
                MobclickAgent.onEvent(this, "GK4");
            }
            break;
        }
    }

    // 初始化Activity辅助类
    private void initViews() {

        mListView = (ListView) findViewById(R.id.universityoverview_listview_teachingstaff);
        mMainLayout = findViewById(R.id.universityoverview_layout_teachingstaff);

        mTitleLayout = findViewById(R.id.universityoverview_layout_title);

        mTitleText = (TextView) findViewById(R.id.universityoverview_tv_title_text);
        mBackImage = (ImageView) findViewById(R.id.universityoverview_img_title_back);
        mSlidingMenuImage = (ImageView) findViewById(R.id.universityoverview_img_title_sliding_menu);

        mImgNoData = (ImageView) findViewById(R.id.img_no_data);
    }

    @Override
    public void loadSkin(Resources resources) {// 主题包切换皮肤的回调
    }

    // 设置各个控件的listener
    private void initLayout() {
        // 设置滑动菜单标题
        ArrayList<String> list = getIntent().getStringArrayListExtra("Sliding-List");
        // A missing extra becomes a menu holding only "home".
        if (list == null) {
            list = new ArrayList<String>();
            list.add("home");
        }
        // Puts "home" first when absent, e.g. ["A","B"] becomes ["home","A","B"]; a list passed in
        // empty stays empty because of the size check.
        if (list.size() > 0) {
            if (!list.get(0).equals("home")) {  // 确保首项为首页
                list.add(0, "home");
            }
        }
        mSlidingMenuAdapter = new OverviewSlidingMenuAdapter(this, list);
        mSlidingMenuListView.setAdapter(mSlidingMenuAdapter);

        mSlidingMenuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the sliding menu if it is closed and closes it if it is open.
                toggle();
            }
        });

        mBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 从网络上获取教学部门数据并显示
    private void initDepartmentData() {
        mTitleText.setText(getText(R.string.department_overview));

        mDepartmentList = new ArrayList<Department>();
        list = new ArrayList<FacultyBean.Faculty2Bean>();

        GetDepartmentTask task = new GetDepartmentTask(this);
        task.setId(INDEX_ZMJS);
        // Every outcome path below hides this progress bar again.
        mProgress.showProgressBar();
        // The callback makes each view change inside runOnUiThread.
        OkHttpUtil.runGet(GET_FACULTY, new Callback() {
            @Override
            public void onFailure(Call request, IOException e) {
                // On failure the no-data image is shown and the list view keeps no adapter.
                Log.i("result_fail", request.toString() + "+" + e.toString());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mImgNoData.setVisibility(View.VISIBLE);
                        mProgress.hideProgressBar();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response body is read once into a string, which both the log and the parser
                // use.
                String result = response.body().string();
                Log.i("result_success",""+result);
                FacultyBean parsed = null;
                // A parse exception is only logged; parsed stays null and falls into the no-data
                // branch below.
                try {
                    parsed = JSON.parseObject(result, FacultyBean.class);
                } catch (RuntimeException e) {
                    Log.i("result_fail", e.toString());
                }
                // Returns before assigning bean or list, so on a bad response they keep their
                // earlier values and no adapter is attached.
                if (parsed == null || parsed.getDataList() == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mImgNoData.setVisibility(View.VISIBLE);
                            mProgress.hideProgressBar();
                        }
                    });
                    return;
                }
                bean = parsed;
                list = bean.getDataList();
                // The adapter is built in the callback but attached to the list view only inside
                // runOnUiThread.
                mAdapter = new OverviewDepartmentAdapter(context,list);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgress.hideProgressBar();
                        // Hides the no-data image so the list is the only content once data has
                        // arrived.
                        mImgNoData.setVisibility(View.GONE);
                        mListView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }
                });

            }
        });
    }

    // 从网络上获取师资队伍数据并显示
    private void initStaffData() {
        mTitleText.setText(getText(R.string.teaching_staff));

        mColumnList = new ArrayList<Column>();
        // The adapter is attached while the list is still empty; onPostExecute fills the same list
        // later.
        mAdapter = new TeachingStaffAdapter(this, mColumnList);
        mListView.setAdapter(mAdapter);

        GetColumnTask task = new GetColumnTask(this);
        task.setId(INDEX_BSSDS);
        // Runs the task with id INDEX_BSSDS, which onPostExecute switches on to pick the list to
        // fill.
        task.execute(URL_GET_STAFF);
    }

    /**
     * 任务开始。显示进度条。
     */
    @Override
    public void onPreExecute(Task<?, ?> task) {
        // 显示进度条
        super.onPreExecute(task);
        // Shown for any task reported to this activity; onPostExecute hides it in its finally
        // block.
        mProgress.showProgressBar();
    }

    /**
     * 任务结束。结果输出。
     *
     * @param task   任务内容。
     * @param result 任务结果。
     */
    @Override
    public void onPostExecute(Task<?, ?> task, Object[] result) {
        // Expects result[0] to be a list of the type that matches the task id; the unchecked casts
        // below depend on it.
        super.onPostExecute(task, result);
        // 更新UI
        try {
            // A null result or a null first element skips the update, and the finally block then
            // finds an empty list, e.g. a null result for INDEX_BSSDS leaves mColumnList at size
            // 0, so the no-data image shows and the list view is hidden.
            if (result != null && result[0] != null) {
                switch (task.getId()) {
                    case INDEX_ZMJS:
                        mDepartmentList.clear();
                        mDepartmentList.addAll((List<Department>) result[0]);
                        break;
                    case INDEX_BSSDS:
                        mColumnList.clear();
                        mColumnList.addAll((List<Column>) result[0]);

                        // Adds a fixed entry after the server's columns, so any non-null result
                        // gives at least one row; the adapter handles its code GK45.
                        Column column = new Column("长江学者", "GK45");
                        mColumnList.add(column);
                        break;
                }
                // Runs only after the list was refilled, so the view redraws from the new
                // contents.
                mAdapter.notifyDataSetChanged();
            }
        } finally {
            mProgress.hideProgressBar();
            switch (task.getId()) {
                case INDEX_ZMJS:
                    if (mDepartmentList.size() == 0) {
                        mImgNoData.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }
                    break;
                case INDEX_BSSDS:
                    if (mColumnList.size() == 0) {
                        mImgNoData.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    // 师资队伍的adapter
    private static class TeachingStaffAdapter extends BaseORAdapter {

        /**
         * The activity's own mColumnList, not a copy; changes made there appear here after
         * notifyDataSetChanged.
         */
        private List<Column> mList;

        private Context mContext;

        public TeachingStaffAdapter(Context context, List<Column> list) {
            super(context);
            mContext = context;
            this.mList = list;
        }

        @Override
        public int getCount() {
            // Reads the shared list's current size, so the adapter must be notified after each
            // change to that list.
            return mList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder vh;
            // A fresh row is inflated once and its child views are cached in a ViewHolder tag;
            // recycled rows reuse that holder and skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.overview_teachingstaff_list_item, null);
                vh = new ViewHolder();
                vh.img = (ImageView) convertView.findViewById(R.id.universityoverview_img_listitem_teachingstaff);
                vh.tv = (TextView) convertView.findViewById(R.id.universityoverview_tv_listitem_teachingstaff);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            vh.tv.setText(mList.get(position).getName());
            // The background is set again on each bind, because a recycled row keeps whatever its
            // earlier use left on it.
            convertView.setBackgroundDrawable(getResources(mContext).getDrawable(R.drawable.list03));

            // Final so that each click listener keeps the column of the row it was bound for.
            final Column column = mList.get(position);
            // The column code decides both the row icon and the screen opened on tap; each branch
            // sets its own click listener on the row.
            if (column.getCode().equals("GK41")) {
                vh.img.setBackgroundDrawable(getResources(mContext).getDrawable(R.drawable.icon_teachers01));
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 进入院士列表
                        Intent intent = new Intent(mContext, FacultyListActivity.class);
                        // Passes the literal 1, the same value as INDEX_LYYS, along with the fixed
                        // list URL.
                        intent.putExtra("Content-type", 1);
                        intent.putExtra("Content-Url", URL_GET_ACADEMICIAN);
                        mContext.startActivity(intent);
                    }
                });
            } else if (column.getCode().equals("GK42")) {
                vh.img.setBackgroundDrawable(getResources(mContext).getDrawable(R.drawable.icon_teachers02));
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 进入创新团队列表
                        RESTUrl url = new RESTUrl(
                                "Introduction/getPersonsList/",
                                new String[]{"3", "0", "2147483647", "GK42"});
                        Intent intent = new Intent(mContext, TeacherListActivity.class);
                        intent.putExtra("Content-type", INDEX_CXTD);
                        intent.putExtra("Content-Title", column.getName());
                        intent.putExtra("Content-RESTUrl", url);
                        intent.putExtra("Content-Top-Bar",
                                mContext.getResources().getString(R.string.overview_innovation_title));
                        mContext.startActivity(intent);
                    }
                });
            } else if (column.getCode().equals("GK43")) {
                vh.img.setBackgroundDrawable(getResources(mContext).getDrawable(R.drawable.icon_teachers03));
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the column's own name as the title and the fixed professor URL.
                        Intent intent = new Intent(mContext, FamousTeacherListActivity.class);
                        intent.putExtra("Content-Title", column.getName());
                        intent.putExtra("Content-Url", URL_GET_PROFESSER);
                        mContext.startActivity(intent);
                    }
                });
            } else if (column.getCode().equals("GK44")) {
                vh.img.setBackgroundDrawable(getResources(mContext).getDrawable(R.drawable.icon_teachers04));
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the column's name with the fixed URL for this code to
                        // BssdsClassActivity.
                        Intent intent = new Intent(mContext, BssdsClassActivity.class);
                        intent.putExtra("Content-Title", column.getName());
                        intent.putExtra("Content-Url", URL_GET_PhD);
                        mContext.startActivity(intent);
                    }
                });
            } else if (column.getCode().equals("GK45")) {
                // Reuses the fourth icon and opens FacultyListActivity with no URL extra, marking
                // the launch with "from" set to "homepage" instead.
                vh.img.setBackgroundDrawable(getResources(mContext).getDrawable(R.drawable.icon_teachers04));
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, FacultyListActivity.class);
                        intent.putExtra("Content-Title", column.getName());
                        intent.putExtra("from", "homepage");
                        mContext.startActivity(intent);
                    }
                });
            }
            return convertView;
        }

        /**
         * Caches the icon and text views of one row so rebinding a recycled row needs no lookups.
         */
        private class ViewHolder {
            private ImageView img;
            private TextView tv;
        }
    }
}
