/*
 * Shows a paged, pull-to-refresh list of enrollment items. A "kind" argument picks a kind code,
 * and every request sends that code with a page number. Pulling down requests page 0, pulling up
 * requests the page after pageIndex, and the first load uses pageIndex. The task's result carries
 * the item list in its first element and the page number in its second. onPostExecute merges the
 * items into mListData, the same list instance the adapter displays.
 */
package com.dravovia.mobileuniversity.info;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.info.adapter.MyEnrollListAdapter;
import com.dravovia.mobileuniversity.info.model.EnrollInfo;
import com.dravovia.mobileuniversity.info.task.GetEnrollmentListTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EnrollInfoListFragment extends BaseFragment {
    private PullToRefreshListView mListView;

    private ImageView nodata;
    private MyEnrollListAdapter mAdapter;

    private ProgressTools pt;

    private ArrayList<EnrollInfo> mListData;

    private String mKind;
    private int mKindCode;
    /**
     * Kind codes sent as strings with each request; mKindCode stays 0 when "kind" is missing or
     * matches neither known value.
     */
    private final int POST_CODE = 1;
    private final int UNDER_CODE = 2;

    /**
     * Number of the last page merged into mListData; onPostExecute advances it as later pages
     * arrive.
     */
    private int pageIndex = 0;

    public static EnrollInfoListFragment newInstance(Bundle args) {
        EnrollInfoListFragment fragment = new EnrollInfoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pt = new ProgressTools(getActivity(), getBaseResources());
        if (getArguments() != null) {
            mKind = getArguments().getString("kind");

            if (!TextUtils.isEmpty(mKind) && mKind.equals("byDeadline")) {
                //按截止日期排序
                mKindCode = POST_CODE;
            } else if (!TextUtils.isEmpty(mKind) && mKind.equals("byPublishDate")) {
                //按发布日期排序
                mKindCode = UNDER_CODE;
            }
        }
        // The list is created once and shared with the adapter, so it must be changed in place
        // (clear, addAll) rather than reassigned.
        mListData = new ArrayList<EnrollInfo>();

        mAdapter = new MyEnrollListAdapter(getActivity(), mListData);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.employ_list_layout, container, false);
        mListView = (PullToRefreshListView) v.findViewById(R.id.employ_info_list);
        nodata = (ImageView) v.findViewById(R.id.nodata);
        mListView.setAdapter(mAdapter);

        // BOTH turns on both pull-down (reload from page 0) and pull-up (next page).
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                sendRequest(mKindCode, 0);
                // The current date and time, abbreviated, is shown as the list's last-updated
                // label.
                String label = DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                sendRequest(mKindCode, pageIndex + 1);
            }
        });


        // The first load uses the current pageIndex, which is 0 for a new fragment.
        sendRequest(mKindCode, pageIndex);
        return v;

    }

    public void sendRequest(int kindCode, int pageIndex) {
        GetEnrollmentListTask task = new GetEnrollmentListTask(this);
        // Both values are passed to the task as decimal strings.
        task.execute(kindCode + "", pageIndex + "");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPreExecute(Task<?, ?> task) {
        super.onPreExecute(task);
        pt.showProgressBar();

    }

    @Override
    public void onPostExecute(Task<?, ?> task, Object[] result) {
        super.onPostExecute(task, result);
        try {
            if (result != null && result[0] != null) {

                // Page 0 replaces the list; a page already loaded is ignored
                if (Integer.parseInt(result[1].toString()) == 0) {
                    mListData.clear();
                    pageIndex = 0;
                } else if (pageIndex != Integer.parseInt(result[1].toString()))
                    pageIndex++;
                else {
                    // Returning inside try still runs the finally block, so the refresh indicator
                    // and progress bar are cleared.
                    return;
                }
                // An empty page adds nothing and leaves the adapter untouched, even though
                // pageIndex may already have moved.
                if (result[0] != null && ((List<?>) result[0]).size() > 0) {
                    mListData.addAll((Collection<? extends EnrollInfo>) result[0]);
                    mAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // A bad page number or an unexpected result type ends up here; items already merged
            // stay in the list.
            e.printStackTrace();
        } finally {
            mListView.onRefreshComplete();
            pt.hideProgressBar();
            // The empty-data image is attached only when the list holds no items after the result
            // is handled.
            if (mListData.size() <= 0)
                mListView.setEmptyView(nodata);
        }
    }

    @Override
    public void loadSkin(Resources res) {

    }

}
