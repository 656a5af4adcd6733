/*
 * Lists KeYanAwardBean rows for the logged-in user in pages, with pull-to-refresh and a year
 * filter, reusing the fragment_edu_jiaoxue layout. Pull gestures and String events from EventBus
 * call sendRequest, which starts a GetKeYanAwardListTask with the user id, the year and a page
 * index. Its callbacks show and hide the progress bar, and onPostExecute either replaces or
 * extends mData, the list bound to the adapter. mCurrentPageIndex is kept by onPostExecute and
 * read by the pull-up handler. netid is set in onViewCreated before the first request goes out.
 */
package com.dravovia.mobileuniversity.edu;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.edu.adapter.KeYanAwardAdapter;
import com.dravovia.mobileuniversity.edu.model.KeYanAwardBean;
import com.dravovia.mobileuniversity.edu.task.GetKeYanAwardListTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeYanAwardFragment extends BaseFragment {

    public static KeYanAwardFragment newInstance(Bundle args) {
        KeYanAwardFragment fragment = new KeYanAwardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Bound to mAdapter in onCreate; replies are cleared into and added to this same list so the
     * adapter keeps reading it.
     */
    private List<KeYanAwardBean> mData;
    private KeYanAwardAdapter mAdapter;
    private PullToRefreshListView mListView;

    /**
     * Last page index merged into the list; pull-up asks for this value plus one.
     */
    private int mCurrentPageIndex = 0;
    private ProgressTools pt;
    private String netid;
    private ImageView nodataView;
    /**
     * Year filter sent with every request; "100" until onEvent changes it.
     */
    private String year = "100";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroyView; onViewCreated registers again when
        // the view is recreated.
        EventBus.getDefault().register(this);

        pt = new ProgressTools(getActivity(), getBaseResources());
        mData = new ArrayList<>();
        mAdapter = new KeYanAwardAdapter(getActivity(), mData);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edu_jiaoxue, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mListView = (PullToRefreshListView) view.findViewById(R.id.content_listView);
        nodataView = (ImageView) view.findViewById(R.id.nodata);
        // Pull-down reloads from page 0 and pull-up fetches the next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(nodataView);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Setting the index at once means a pull-up made before the reload reply still
                // asks for page 1.
                mCurrentPageIndex = 0;
                sendRequest(year, 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With pages 0 and 1 shown this asks for page 2; mCurrentPageIndex only advances
                // in onPostExecute.
                sendRequest(year, mCurrentPageIndex + 1);
            }
        });
        // Read before sendRequest, which sends it as the first task argument.
        netid = ((MJTUApp) getActivity().getApplication()).loginInfo.getUserId();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        sendRequest(year, mCurrentPageIndex);
    }

    /**
     * Page index and filter travel as strings, e.g. page 1 is sent as "1"; the two "-1" values are
     * passed as they are.
     */
    public void sendRequest(String year, int pageIndex) {
        GetKeYanAwardListTask task = new GetKeYanAwardListTask(this);
        task.execute(netid, year, "-1", "-1", pageIndex + "");
    }

    /**
     * Runs on the main thread for any String posted to the bus. An unknown string keeps the
     * current year, yet page 0 is still requested and replaces the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String checkCode) {
        if (checkCode.equals("全部")) {
            year = "100";
        } else if (checkCode.equals("近三年")) {
            year = "3";
        } else if (checkCode.equals("近一年")) {
            year = "1";
        }
        sendRequest(year, 0);
    }

    @Override
    public void loadSkin(Resources res) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPreExecute(Task<?, ?> task) {
        // Paired with hideProgressBar in onPostExecute.
        pt.showProgressBar();
    }

    @Override
    public void onPostExecute(Task<?, ?> task, Object[] o) {
        // Runs before the null checks, so a null reply or a missing list still stops the progress
        // bar and the pull indicator.
        pt.hideProgressBar();
        mListView.onRefreshComplete();
        if (o != null) {
            if (o[0] != null) {
                // o[1] holds the page index of the reply. For 0 the list is emptied and the index
                // reset; for 2 while mCurrentPageIndex is 1 the index becomes 2 and rows are
                // appended; a reply whose index equals mCurrentPageIndex is ignored, so a repeated
                // page is not added again.
                int index = Integer.parseInt(o[1].toString());
                if (index == 0) {
                    mData.clear();
                    mCurrentPageIndex = 0;
                } else {
                    if (index == mCurrentPageIndex) {
                        return;
                    }
                    mCurrentPageIndex++;
                }
                mData.addAll((Collection<KeYanAwardBean>) o[0]);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Mirrors the register calls in onCreate and onViewCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
