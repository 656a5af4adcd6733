/*
 * Shows one month's meetings in a list and lets the user step backward or forward a month at a
 * time. The selected month is kept as a yyyyMMdd string in currDate. Each arrow click derives the
 * new month from that string, updates the header, requests the month as yyyy-MM through
 * GetOAInfoTask, and stores the new month's first day back in currDate. Results arrive in
 * onPostExecute, which replaces the rows of the shared mData list behind the adapter and shows the
 * empty image when no rows are loaded.
 */
package com.dravovia.mobileuniversity.oa;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.oa.adapter.OAMeetingListAdapter;
import com.dravovia.mobileuniversity.oa.model.MeetingBean;
import com.dravovia.mobileuniversity.oa.task.GetOAInfoTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class MeetingFragment extends BaseFragment {
    public static MeetingFragment newInstance(Bundle args) {
        MeetingFragment fragment = new MeetingFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Task id set on every request from this fragment; MeetingSubFragment uses a different id.
     */
    final public static int MEETING_ID = 100001;
    private ProgressTools pt;
    private PullToRefreshListView mListView;
    private OAMeetingListAdapter mAdapter;
    /**
     * Backing list owned here and handed to the adapter in onCreate. It is changed in place, so
     * the adapter must be notified after each change.
     */
    private ArrayList<MeetingBean> mData;
    private ImageView nodata;
    @Bind(R.id.left)
    ImageView left;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.right)
    ImageView right;
    @Bind(R.id.rl_date)
    RelativeLayout rlDate;
    /**
     * Selected month in yyyyMMdd form. clickListener reads the year from characters 0-4 and the
     * month from characters 4-6, so this format must be kept.
     */
    private String currDate = "";

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getActivity(), "OA2");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than in onCreateView, so the list and adapter outlive a
        // recreated view.
        mData = new ArrayList<MeetingBean>();
        mAdapter = new OAMeetingListAdapter(getActivity(), mData);
        pt = new ProgressTools(getActivity(), getBaseResources());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.employ_list_layout, container, false);
        ButterKnife.bind(this, v);
        clickListener(rlDate);
        rlDate.setVisibility(View.VISIBLE);
        mListView = (PullToRefreshListView) v.findViewById(R.id.employ_info_list);
        nodata = (ImageView) v.findViewById(R.id.nodata);
        mListView.setAdapter(mAdapter);
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);

        // Both values come from the device clock on each view creation, so returning to the view
        // resets it to the current month.
        currDate = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
        tvDate.setText(new SimpleDateFormat("yyyy - MM").format(new Date(System.currentTimeMillis())));

        MyTask task = new MyTask();
        task.execute();

        // This local currDate shadows the field and only holds the yyyy-MM form sent in the first
        // request.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Date date = new Date(System.currentTimeMillis());
        String currDate = sdf.format(date);
        sendRequest(currDate);
        return v;
    }

    @OnClick({R.id.left, R.id.right})
    public void clickListener(View view) {
        switch (view.getId()) {
            case R.id.left:
                // Example: month digits 01 become 12 and take the year-decrement branch; 10
                // becomes 9 and is zero-padded; 11 becomes 10 and is used as is.
                int currMonth1 = Integer.parseInt(currDate.substring(4, 6));
                if (currMonth1 == 1) {
                    currMonth1 = 12;
                } else {
                    currMonth1--;
                }
                // Each branch sends yyyy-MM, shows yyyy - MM and stores yyyyMM01, keeping the
                // month two digits wide.
                if (currMonth1 < 10) {
                    tvDate.setText(currDate.substring(0, 4) + " - 0" + currMonth1);
                    sendRequest(currDate.substring(0, 4) + "-0" + currMonth1);
                    currDate = currDate.substring(0, 4) + "0" + currMonth1 + "01";
                } else if (currMonth1 == 12) {
                    // Reached only after wrapping back from January, so the year is reduced by one
                    // in all three outputs.
                    tvDate.setText((Integer.parseInt(currDate.substring(0, 4)) - 1) + " - 12");
                    sendRequest((Integer.parseInt(currDate.substring(0, 4)) - 1) + "-12");
                    currDate = (Integer.parseInt(currDate.substring(0, 4)) - 1) + "1201";
                } else {
                    tvDate.setText(currDate.substring(0, 4) + " - " + (currMonth1));
                    sendRequest(currDate.substring(0, 4) + "-" + currMonth1);
                    currDate = currDate.substring(0, 4) + (currMonth1) + "01";
                }
                break;
            case R.id.right:
                // Example: month digits 12 wrap to 1 in the next year; 09 becomes 10 with no
                // padding; 03 becomes 4 and is padded to 04.
                int currMonth2 = Integer.parseInt(currDate.substring(4, 6));
                if (currMonth2 == 12) {
                    currMonth2 = 1;
                } else {
                    currMonth2++;
                }
                if (currMonth2 < 10) {
                    // A month of 1 can only come from wrapping past December, hence the year
                    // increment here.
                    if (currMonth2 == 1) {
                        tvDate.setText((Integer.parseInt(currDate.substring(0, 4)) + 1) + " - 01");
                        sendRequest((Integer.parseInt(currDate.substring(0, 4)) + 1) + "-01");
                        currDate = (Integer.parseInt(currDate.substring(0, 4)) + 1) + "0101";
                    } else {
                        tvDate.setText(currDate.substring(0, 4) + " - 0" + currMonth2);
                        sendRequest(currDate.substring(0, 4) + "-0" + currMonth2);
                        currDate = currDate.substring(0, 4) + "0" + currMonth2 + "01";
                    }
                } else {
                    tvDate.setText(currDate.substring(0, 4) + " - " + currMonth2);
                    sendRequest(currDate.substring(0, 4) + "-" + currMonth2);
                    currDate = currDate.substring(0, 4) + currMonth2 + "01";
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Each call starts a new task with the same id, and this fragment is passed as the task's
     * listener.
     */
    private void sendRequest(String str){
        GetOAInfoTask task = new GetOAInfoTask(MeetingFragment.this);
        task.setId(MEETING_ID);
        task.execute(new String[]{str});
    }

    @Override
    public void loadSkin(Resources res) {

    }

    @Override
    public void onPreExecute(Task<?, ?> task) {
        super.onPreExecute(task);
        pt.showProgressBar();
    }

    @Override
    public void onPostExecute(Task<?, ?> task, Object[] result) {
        super.onPostExecute(task, result);
        // A null result keeps the previous rows and only ends the loading state.
        if (result == null) {
            pt.hideProgressBar();
            mListView.onRefreshComplete();
            if (mData.size() <= 0) {
                mListView.setEmptyView(nodata);
            }
            return;
        }
        try {
            // A non-null list replaces the old rows even when it is empty, so a month with no
            // meetings clears the list. A non-List value throws ClassCastException, which is
            // caught below.
            if (result[0] != null) {
                mData.clear();
                if (((List<MeetingBean>) result[0]).size() > 0) {
                    mData.addAll(((List<MeetingBean>) result[0]));
                }
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not the cast fails, so the progress bar is hidden and the empty view
            // is set whenever no rows remain.
            pt.hideProgressBar();
            mListView.onRefreshComplete();
            if (mData.size() <= 0) {
                mListView.setEmptyView(nodata);
            }
        }
    }

    private class  MyTask extends AsyncTask<String, Objects, String> {
        @Override
        protected String doInBackground(String... strings) {
            return null;
        }
    }
}
