/*
 * Shows schedule categories as tabs over a pager. Creating the view fires an HTTP GET through
 * OkHttpUtil. Its callback stores the body in the result field and posts a message to mHandler.
 * The handler parses the JSON array into ScheduleType items, refills mTypeList in place, and
 * refreshes the adapter and the tab indicator. onCreate gives the pager adapter the same mTypeList
 * object, so onCreate must run before onCreateView, and the list is only ever cleared and
 * refilled, never replaced. changeRange rebuilds the adapter for a day, week or month range, and
 * the calendar image opens ScheduleCalendarActivity with the code of the selected tab.
 */
package com.dravovia.mobileuniversity.schoollife;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.litesuits.android.log.Log;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.schoollife.adapter.ScheduleFragmentPagerAdapter;
import com.dravovia.mobileuniversity.schoollife.model.ScheduleType;
import com.dravovia.mobileuniversity.schoollife.task.GetScheduleTypeListTask;
import com.dravovia.mobileuniversity.scientific.widget.TabPageIndicator;
import com.dravovia.mobileuniversity.utils.OkHttpUtil;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Page indexes accepted by changeRange: TODAY_PAGE, WEEK_PAGE and MONTH_PAGE map to the range
     * strings "0", "1" and "2", while ALL_PAGE falls to the default branch.
     */
    public static final int TODAY_PAGE = 0;

    public static final int WEEK_PAGE = 1;

    public static final int MONTH_PAGE = 2;

    public static final int ALL_PAGE = 3;

    private LinearLayout mRootLay;

    private Handler mHandler;

    private ImageView mCalendarImg;

    private TabPageIndicator mTabPageIndicator;

    private ViewPager mPager;

    private ProgressTools mProgress;

    private ScheduleFragmentPagerAdapter mPagerAdapter;

    private List<ScheduleType> mTypeList;

    /**
     * Code of the selected schedule type, passed as CONTENT_CODE to the calendar screen. It is
     * null until a list arrives or a tab is selected, and empty when the selected index has no
     * entry.
     */
    private String mCurrentCode;

    /**
     * Range string handed to each pager adapter; onCreate starts it at "0".
     */
    private String mType;

    /**
     * Response body, written on the OkHttp callback thread and read later by mHandler when message
     * 1 arrives.
     */
    private String result = null;

    public static ScheduleFragment newInstance(Bundle args) {

        ScheduleFragment fragment = new ScheduleFragment();

        fragment.setArguments(args);

        return fragment;
    }

    public ScheduleFragment() {

        // The no-argument Handler binds to the looper of the thread that constructs the fragment,
        // so handleMessage runs there and not on the network callback thread. It hides the
        // progress bar for every message, and only what == 1 carries data.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                super.handleMessage(msg);

                mProgress.hideProgressBar();

                if (msg.what == 1) {
                    try {
                        // An empty body leaves the previous list and adapter untouched. A
                        // JSONException partway through stops parsing and also leaves the
                        // previous list and adapter untouched.
                        if (!TextUtils.isEmpty(result)) {

                            // Parsing into a separate list first means mTypeList is only touched
                            // once the whole array has been read.
                            List<ScheduleType> parsed = new ArrayList<ScheduleType>();

                            JSONArray jsonArray = new JSONArray(result);

                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);

                                // Each array element is serialized back to a string and handed to
                                // ScheduleType.newInstance.
                                ScheduleType item = ScheduleType.newInstance(jsonObj.toString());
                                parsed.add(item);
                            }

                            mTypeList.clear();
                            mTypeList.addAll(parsed);

                            mPagerAdapter.notifyDataSetChanged();
                            mTabPageIndicator.notifyDataSetChanged();
                            if(mTypeList.size()>0)
                            {
                                // Defaults the calendar code to the first tab, which is the page
                                // the pager shows after a refill.
                                mCurrentCode = mTypeList.get(0).getScheduleTypeCode();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * Example: changeRange(WEEK_PAGE) sets mType to "1" and rebuilds the adapter.
     * changeRange(ALL_PAGE), or any other index, keeps the previous mType but still rebuilds the
     * adapter and resets to page 0.
     */
    public void changeRange(int index) {
        switch (index) {
            case TODAY_PAGE:
                mType = "0";
                break;
            case WEEK_PAGE:
                mType = "1";
                break;
            case MONTH_PAGE:
                mType = "2";
                break;

            default:
                break;
        }

        // Old pages are removed before a new adapter is attached, built on the same mTypeList with
        // the new range. The indicator then redraws its tabs and the pager returns to the first
        // tab.
        mPager.removeAllViews();

        mPagerAdapter = new ScheduleFragmentPagerAdapter(getActivity(), getChildFragmentManager(), mTypeList, mType);
        mPager.setAdapter(mPagerAdapter);
        mTabPageIndicator.notifyDataSetChanged();
        mPager.setCurrentItem(0);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reports an analytics event each time the fragment resumes.
        MobclickAgent.onEvent(this.getActivity(), "XYSH1");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mType = "0";

        mTypeList = new ArrayList<ScheduleType>();

        mProgress = new ProgressTools(getActivity(), getBaseResources());

        // Created here with the shared mTypeList so onCreateView can attach it; later refills
        // reach this adapter through notifyDataSetChanged.
        mPagerAdapter = new ScheduleFragmentPagerAdapter(getActivity(), getChildFragmentManager(), mTypeList, mType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.school_life_schedule_fragment, container, false);

        mPager = (ViewPager) v.findViewById(R.id.schedule_pager);
        mPager.setAdapter(mPagerAdapter);

        mTabPageIndicator = (TabPageIndicator) v.findViewById(R.id.schedule_tab);
        // The indicator drives the pager, so page-change events are registered on the indicator
        // rather than on the pager.
        mTabPageIndicator.setViewPager(mPager);

        mCalendarImg = (ImageView) v.findViewById(R.id.calendar_img);
        mCalendarImg.setOnClickListener(this);

        mTabPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                try {
                    // An index with no list entry throws, and the catch sets the code to an empty
                    // string.
                    mCurrentCode = mTypeList.get(arg0).getScheduleTypeCode();
                } catch (Exception e) {
                    mCurrentCode = "";
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // Runs on every view creation, so a recreated view fetches the list again.
        sendRequest();

        return v;

    }
    private void sendRequest() {
        GetScheduleTypeListTask task = new GetScheduleTypeListTask(this);
        // The progress bar stays shown until mHandler receives either the failure message 0 or the
        // success message 1.
        mProgress.showProgressBar();
        OkHttpUtil.runGet("http://mobile.campus.example:8099/UniversityWS/rest/schoolLife/getScheduleTypeList.json", callback);
    }
    @Override
    public void onPreExecute(Task<?, ?> task) {
        super.onPreExecute(task);

        mProgress.showProgressBar();
    }

    @Override
    public void onPostExecute(Task<?, ?> task, Object[] result) {
        // Task path: result[0] must be a collection of ScheduleType. A null result or null list
        // leaves mTypeList as it is, and the finally block hides the progress bar in every case.
        super.onPostExecute(task, result);

        try {
            if (result == null) {
                return;
            }

            if (result[0] == null) {
                return;
            }

            mTypeList.clear();
            this.mTypeList.addAll((Collection<? extends ScheduleType>)result[0]);

            mPagerAdapter.notifyDataSetChanged();
            mTabPageIndicator.notifyDataSetChanged();
            if(mTypeList.size()>0)
            {
                mCurrentCode = mTypeList.get(0).getScheduleTypeCode();
            }
        } finally {
            mProgress.hideProgressBar();
        }

    }

    private Callback callback = new Callback() {

        @Override
        public void onFailure(Call call, IOException e) {
            // A failure carries no data, so the handler only hides the progress bar.
            mHandler.obtainMessage(0).sendToTarget();
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The body is stored before the message is sent, so the handler reads this response.
            result = response.body().string();
            Log.i(result);
            mHandler.obtainMessage(1).sendToTarget();
        }

    };

    @Override
    public void onClick(View v) {

        // The calendar image is the only view given this listener in this class.
        if (v == mCalendarImg) {

            Intent intent = new Intent();

            intent.putExtra("CONTENT_CODE", mCurrentCode);

            intent.setClass(getActivity(), ScheduleCalendarActivity.class);

            startActivity(intent);
        }
    }

    @Override
    public void loadSkin(Resources res) {
        Drawable calenderDrawable = res.getDrawable(R.drawable.bt_61);
        mCalendarImg.setBackgroundDrawable(calenderDrawable);

        // Makes the tab strip exactly as tall as the calendar button's drawable.
        mTabPageIndicator.getLayoutParams().height = calenderDrawable.getIntrinsicHeight();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Formats the current moment with date and time, all fields abbreviated, as the
        // last-updated label; no reload starts here.
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

}
