/*
 * Shows a paged list of people that loads each page from one of three REST endpoints, chosen by
 * which extra the launching Intent carries: "bean_code", then "code" with "type", otherwise an
 * endpoint that takes no key. onCreate builds the views, reads the title, top bar and URL extras,
 * and then asks for the first page. Pulling up at the bottom of the list raises pageIndex, stores
 * the current item count in currIndex and repeats the same request. Each successful response is
 * appended to the shared list on the UI thread, a fresh adapter is bound to that list, and the
 * list scrolls back to currIndex. Most failures step pageIndex back so that the same page is
 * requested again.
 */
package com.dravovia.mobileuniversity.overview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.litesuits.common.assist.Network;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.overview.adapter.OverviewStaffListAdapter;
import com.dravovia.mobileuniversity.overview.model.Person;
import com.dravovia.mobileuniversity.overview.model.YuanshiBean;
import com.dravovia.mobileuniversity.overview.model.YuanshiDetailBean;
import com.dravovia.mobileuniversity.overview.util.RESTUrl;
import com.dravovia.mobileuniversity.utils.OkHttpUtil;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 学校概况---师生队伍
 */

public class TeacherListActivity extends BaseActivity {
    /**
     * Kept as a field so the anonymous listeners and callbacks can pass the activity to Network,
     * Toast and the adapter.
     */
    private Context context = this;
    /**
     * Holds every page loaded so far; each response appends to it and a new adapter is built over
     * the whole list, so earlier pages stay visible.
     */
    private List<YuanshiDetailBean> list;
    private List<String> strList;
    private ListView listView;
    /**
     * Starts at 1 and goes into the request URL; the failure handlers step it back only while it
     * is above 1, so it never drops below the first page.
     */
    private int pageIndex = 1;//页码
    /**
     * Item count before the latest load; with 20 items shown, page 2 arriving calls
     * setSelection(20), which puts the first new item in view instead of returning to the top.
     */
    private int currIndex = 0;//记录listVIew索引

    /**
     * UI
     */
    private View mMainLayout;
    private View mTitleLayout;
    private ImageView mBackImage;
    private ImageView mImgNoData;
    private TextView mTopBar;
    private TextView mTitleText;
    private PullToRefreshListView mRefreshListView;
    private ProgressTools mProgress;
    /**
     * Adapter
     */
    private OverviewStaffListAdapter mAdapter;

    /**
     * Data
     */
    private List<Person> mColumnList;

    /**
     * 内容类型
     */
    public static final int CONTENT_TYPE_COMMON_LIST = 1;
    public static final int CONTENT_TYPE_STAFF_LIST = 2;
    /**
     * Set only when the Content-RESTUrl extra is present; otherwise it stays null.
     */
    private String mContentUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.overview_activity_topbar_layout);
        // Must run before initStaffData, which uses mProgress and mRefreshListView, both assigned
        // in initViews.
        initViews();
        initStaffData();
    }

    private void initViews() {
        mMainLayout = findViewById(R.id.overview_activity_topbar_layout_main);
        mTitleLayout = findViewById(R.id.universityoverview_layout_title);
        mBackImage = (ImageView) findViewById(R.id.universityoverview_img_title_back);
        mImgNoData = (ImageView) findViewById(R.id.img_no_data);
        mTopBar = (TextView) findViewById(R.id.overview_top_bar);
        mTitleText = (TextView) findViewById(R.id.universityoverview_tv_title_text);
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.overview_refresh_listview);
        // Only pulling up from the end fires a refresh, so loading the next page is the only
        // refresh action and onPullDownToRefresh does nothing.
        mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView = mRefreshListView.getRefreshableView();
        mRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {

                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Without a connection the page number is left unchanged, no request is
                        // made, and the indicator is closed after 500 ms.
                        if (Network.isConnected(context)) {
                            pageIndex += 1;
                            // A null adapter means nothing has loaded yet, so the restore position
                            // is 0.
                            currIndex = mAdapter == null ? 0 : mAdapter.getCount();
                            initStaffData();
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mRefreshListView.onRefreshComplete();
                                }
                            }, 500);
                        }
                    }
                });

        mProgress = new ProgressTools(this, getBaseResources());

        mBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        if (intent.hasExtra("Content-Title")) {
            String title = getIntent().getStringExtra("Content-Title");
            mTitleText.setText(title);
        }

        mColumnList = new ArrayList<Person>();

        if (intent.hasExtra("Content-Top-Bar")) {
            mTopBar.setText(getIntent().getStringExtra("Content-Top-Bar"));
        } else {
            mTopBar.setVisibility(View.GONE);
        }

        if (intent.hasExtra("Content-RESTUrl")) {
            // The extra is cast directly, so an extra of any other type throws ClassCastException
            // here.
            RESTUrl url = (RESTUrl) getIntent().getExtras().get("Content-RESTUrl");
            mContentUrl = url.toString();
        }
        list = new ArrayList<>();
        listView = mRefreshListView.getRefreshableView();

    }

    @Override
    public void onPreExecute(Task<?, ?> task) {
        super.onPreExecute(task);
        mProgress.showProgressBar();
    }

    @Override
    public void onPostExecute(Task<?, ?> task, Object[] result) {
        super.onPostExecute(task, result);
        try {
            mRefreshListView.onRefreshComplete();
            if (result == null || result[0] == null) {
                return;
            }

            if (task.getId() == 1) {
                mColumnList.clear();
            }

            // Unchecked cast: result[0] must be a List<Person>, otherwise a ClassCastException
            // occurs when the elements are read.
            mColumnList.addAll((List<Person>) result[0]);

            mAdapter.notifyDataSetChanged();

        } finally {
            mProgress.hideProgressBar();
            if (mColumnList.size() == 0) {
                mImgNoData.setVisibility(View.VISIBLE);
                mRefreshListView.setVisibility(View.GONE);
            }
        }
    }

    private void initStaffData() {
        // Shown here because the network branches hide the bar in their callbacks rather than
        // through onPreExecute.
        mProgress.showProgressBar();
        if (getIntent().hasExtra("bean_code")) {
            final String code = getIntent().getStringExtra("bean_code");
            // The URL is built from the bean_code extra, the current pageIndex and a fixed 20.
            OkHttpUtil.runGet("http://campus-mobile.example:8097/NewUniversityWS/rest/mobileOverview/professorStaffList/" + code + "/" + pageIndex + "/20", new Callback() {
                @Override
                public void onFailure(Call request, IOException e) {
                    Log.i("result_fail", "" + request.toString());
                    // OkHttp callbacks run off the UI thread, so every view update is posted with
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgress.hideProgressBar();
                            mRefreshListView.onRefreshComplete();
                            // Steps back the page added by the pull-up, so the next pull asks for
                            // the same page again.
                            if (pageIndex > 1) {
                                pageIndex -= 1;
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read on the callback thread, before posting, because only the
                    // text is needed on the UI thread.
                    final String result = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgress.hideProgressBar();
                            mRefreshListView.onRefreshComplete();
                            Log.i("result_success", result);
                            // In this branch parsing runs on the UI thread, unlike the other two
                            // branches, which parse on the callback thread.
                            YuanshiBean listBean = JSON.parseObject(result, YuanshiBean.class);

                            if (listBean != null && listBean.getDataList() != null && listBean.getDataList().size() > 0) {
                                list.addAll(listBean.getDataList());
                                // A new adapter is bound on every page, which resets the scroll
                                // position; setSelection(currIndex) afterwards brings the new rows
                                // into view.
                                mAdapter = new OverviewStaffListAdapter(context, list);
                                mRefreshListView.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();

                                listView.setSelection(currIndex);

                            } else {
                                // An empty or missing data list adds nothing but keeps the raised
                                // pageIndex, so the next pull asks for the page after it.
                                Toast.makeText(context, "暂无相关信息", Toast.LENGTH_SHORT).show();

                            }

                        }
                    });
                }
            });
        } else if (getIntent().hasExtra("code")) {
            // Rebuilt on every load in this branch.
            strList = new ArrayList<>();
            // letters A-Z
            for (int i = 65; i <= 90; i++) {
                strList.add((char) i + "");
            }
            String code = getIntent().getStringExtra("code");
            // Defaults to -1 when the extra is missing, and that value is still sent in the URL.
            int type = getIntent().getIntExtra("type", -1);
            OkHttpUtil.runGet("http://campus-mobile.example:8097/NewUniversityWS/rest/mobileOverview/tutorNextStudent/" + code + "/" + type + "/" + pageIndex + "/20", new Callback() {
                @Override
                public void onFailure(Call request, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshListView.onRefreshComplete();
                            mProgress.hideProgressBar();
                            if (pageIndex > 1) {
                                pageIndex -= 1;
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.i("result_success", result);
                    final YuanshiBean listBean = JSON.parseObject(result, YuanshiBean.class);
                    // Only a response whose code is "0" changes the list.
                    if (listBean != null && "0".equals(listBean.getCode())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            mRefreshListView.onRefreshComplete();
                            mProgress.hideProgressBar();
                            if(listBean.getDataList() != null && listBean.getDataList().size()>0) {
                                list.addAll(listBean.getDataList());
                                mAdapter = new OverviewStaffListAdapter(context, list);
                                mRefreshListView.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();

                                listView.setSelection(currIndex);
                            }else{
                                Toast.makeText(context, "暂无相关信息", Toast.LENGTH_SHORT).show();

                            }
                            }
                        });

                    } else {
                        // A null bean or a code other than "0" only stops the indicators;
                        // pageIndex is not stepped back here, unlike in onFailure.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mRefreshListView.onRefreshComplete();
                                mProgress.hideProgressBar();
                            }
                        });
                    }

                }
            });
        } else {


            // Used when the Intent carries neither "bean_code" nor "code"; the progress bar was
            // already shown above.
            getList();

        }
    }

    private void getList() {
        // The URL takes only the current pageIndex and a fixed 20, with no key from the Intent.
        OkHttpUtil.runGet("http://campus-mobile.example:8097/NewUniversityWS/rest/mobileOverview/iTeamList/" + pageIndex + "/20", new Callback() {
            @Override
            public void onFailure(Call request, IOException e) {
                Log.i("result_fail", "" + request.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgress.hideProgressBar();
                        mRefreshListView.onRefreshComplete();
                        if (pageIndex > 1) {
                            pageIndex -= 1;
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.i("result_success", result);
                YuanshiBean listBean = JSON.parseObject(result, YuanshiBean.class);
                // Read null-safely on the callback thread, so lists is null when the body parsed
                // to nothing.
                final List<YuanshiDetailBean> lists = listBean == null ? null : listBean.getDataList();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshListView.onRefreshComplete();
                        mProgress.hideProgressBar();
                        // Here the adapter is bound before the data check, so even an empty first
                        // response leaves an adapter over the empty list.
                        mAdapter = new OverviewStaffListAdapter(context, list);
                        mRefreshListView.setAdapter(mAdapter);
                        // Rows are appended after the adapter is bound, and notifyDataSetChanged
                        // makes the new rows appear.
                        if (lists != null && lists.size() > 0) {
                            list.addAll(lists);
                            mAdapter.notifyDataSetChanged();

                            listView.setSelection(currIndex);
                        }else{
                            Toast.makeText(context, "暂无相关信息", Toast.LENGTH_SHORT).show();

                        }
                    }
                });
            }
        });

    }

    @Override
    public void loadSkin(Resources res) {
        mTopBar.setBackgroundDrawable(
                res.getDrawable(R.drawable.topbar01));
    }
}
