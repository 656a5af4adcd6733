/*
 * Shows a paged list of ProjectFund records for the logged-in user, reloading on pull-down and
 * appending the next page on pull-up. sendRequest passes the page number and the user number from
 * the application's loginInfo to a ScientificTask. onPostExecute replaces the list for page 0,
 * appends other pages, and switches between the list and the no-data image. mAccountList is the
 * same list IncomeListAdapter renders, so it is changed in place.
 */
package com.dravovia.mobileuniversity.scientific;

import com.dravovia.mobileuniversity.scientific.util.TaskId;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.scientific.adapter.IncomeListAdapter;
import com.dravovia.mobileuniversity.scientific.model.ProjectFund;
import com.dravovia.mobileuniversity.scientific.task.ScientificTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 科研项目的到款 fragment
 * @moudle name: 科研详情模块fragment
 * @file name: com.dravovia.mobileuniversity.scientific.ProjectIncomeFragment.java
 *
 */
public class ProjectIncomeFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2<ListView> {
    private ImageView mImgNoData;

    private PullToRefreshListView mRefreshListView;

    private IncomeListAdapter mAdapter;

    private List<ProjectFund> mAccountList;

    private ProgressTools mProgress;

    /**
     * The -1 initializer is overwritten with 0 in onCreate, so paging counts from 0 before the
     * first response arrives.
     */
    private int mCurrentPageNum = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAccountList = new ArrayList<ProjectFund>();
        mAdapter = new IncomeListAdapter(getActivity(), mAccountList);
        mProgress = new ProgressTools(getActivity(), getBaseResources());
        mCurrentPageNum = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_scientific_account,
                container, false);
        mImgNoData = (ImageView) v.findViewById(R.id.nodata);
        mRefreshListView = (PullToRefreshListView) v
                .findViewById(R.id.refresh_list);
        // BOTH enables both pull directions; with the listener set to this fragment, they reach
        // onPullDownToRefresh and onPullUpToRefresh.
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshListView.setAdapter(mAdapter);
        mRefreshListView.setOnRefreshListener(this);
        sendRequest(0);
        return v;
    }

    @Override
    public void onPreExecute(Task<?, ?> task) {
        super.onPreExecute(task);
        mProgress.showProgressBar();
    }

    @SuppressWarnings({ "unchecked" })
    @Override
    public void onPostExecute(Task<?, ?> task, Object[] result) {
        super.onPostExecute(task, result);
        try {
            // An empty result still runs the finally block, so the no-data check uses the rows
            // already held.
            if (result == null || result[0] == null) {
                return;
            }
            // result[1] must parse as an int page number. Page 0 resets the list and the counter;
            // another page is appended only when it differs from mCurrentPageNum, which then rises
            // by one. Example: at 1, a page-2 response appends and sets 2, and a repeated page-2
            // response is ignored.
            int pageNum = Integer.parseInt(result[1].toString());
            if (pageNum == 0) {
                mAccountList.clear();
                mAccountList
                        .addAll((Collection<? extends ProjectFund>) result[0]);
                mAdapter.notifyDataSetChanged();
                mCurrentPageNum = 0;
            } else if (pageNum != mCurrentPageNum) {
                mAccountList
                        .addAll((Collection<? extends ProjectFund>) result[0]);
                mAdapter.notifyDataSetChanged();
                mCurrentPageNum++;
            }
        } finally {
            mProgress.hideProgressBar();
            mRefreshListView.onRefreshComplete();
            // Visibility follows the list size after every response, including failed ones.
            if (mAccountList == null || mAccountList.size() == 0) {
                mImgNoData.setVisibility(View.VISIBLE);
                mRefreshListView.setVisibility(View.GONE);
            } else {
                mImgNoData.setVisibility(View.GONE);
                mRefreshListView.setVisibility(View.VISIBLE);
            }
        }

    }

    private void sendRequest(int pageNum) {
        ScientificTask task = new ScientificTask(this);
        task.setId(TaskId.TASK_QUARYTOPARARGAPH);
        // The page number comes first, then the user number; loginInfo must already be set on
        // MJTUApp, or building these parameters throws before the task starts.
        task.execute(new String[] { Integer.toString(pageNum),
                ((MJTUApp) getActivity().getApplication()).loginInfo
                        .getUserNo() });
    }

    @Override
    public void onClick(View v) {}

    @Override
    public void loadSkin(Resources res) {}

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        sendRequest(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Requests the page after the last merged one, so after pages 0 and 1 it asks for page 2.
        sendRequest(mCurrentPageNum + 1);

    }
}
