/*
 * Loads the statement rows for one CWBM and KMBH pair and opens a detail screen for a tapped row.
 * onCreate reads both values from the arguments, and onCreateView fires the first request for page
 * 0. onPostExecute either replaces mAccountList or appends a page to it, tracking the last merged
 * page in mCurrentPageNum. The pull callbacks request page 0 or the page after mCurrentPageNum.
 */
package com.dravovia.mobileuniversity.scientific;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.scientific.adapter.AccountSumListDetailListAdapter;
import com.dravovia.mobileuniversity.scientific.model.FinanceStatement;
import com.dravovia.mobileuniversity.scientific.task.GetAccountSumListTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 汇总详情
 * 
 * @moudle name: 科研详情模块fragment
 * @file name:
 *       com.dravovia.mobileuniversity.scientific.ProjectAccountSumListFragment.java
 * 
 */
public class ProjectAccountSumListFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2<ListView> {
    private ImageView mImgNoData;

    private PullToRefreshListView mRefreshListView;

    private AccountSumListDetailListAdapter mAdapter;

    /**
     * Shared with mAdapter from onCreate on, so it is only mutated in place.
     */
    private List<FinanceStatement> mAccountList;

    private ProgressTools mProgress;

    private String mCwbm;

    private String mKmbh;

    /**
     * Last page merged into mAccountList; it starts at the int default 0 and is reset to 0
     * whenever a page-0 response arrives.
     */
    private int mCurrentPageNum;

    public static ProjectAccountSumListFragment newInstance(Bundle args) {
        ProjectAccountSumListFragment fragment = new ProjectAccountSumListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAccountList = new ArrayList<FinanceStatement>();
        mAdapter = new AccountSumListDetailListAdapter(getActivity(), mAccountList);
        mProgress = new ProgressTools(getActivity(), getBaseResources());
        mCwbm = getArguments().getString(ScientificConstants.KEY_CWBM);
        // Bundle.getString gives null for a missing key; both values are passed to the task
        // unchanged.
        mKmbh = getArguments().getString(ScientificConstants.KEY_KMBH);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(
                R.layout.fragment_scientific_account_sum_list, container, false);

        initViews(v);
        sendRequest(0);
        return v;
    }

    private void initViews(View v) {

        mRefreshListView = (PullToRefreshListView) v
                .findViewById(R.id.detail_content_refreshlist);
        mRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mRefreshListView.setAdapter(mAdapter);
        mRefreshListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        Intent intent = new Intent();
                        intent.putExtra(ScientificConstants.KEY_FINANCE_STATEMENT,
                                (Parcelable) mAccountList.get(position - 1));
                        intent.setClass(getActivity(),
                                ProjectAccountDetailActivity.class);
                        getActivity().startActivity(intent);
                    }
                });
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
            if (result == null || result[0] == null) {
                return;
            }
            switch (task.getId()) {
            case 1017:
                // result[1] must hold text that parses as an int page number; if it doesn't,
                // parseInt throws, but the finally block still hides the progress bar.
                int pageNum = Integer.parseInt(result[1].toString());
                // Page 0 replaces the list. Any other page is appended only if it differs from
                // mCurrentPageNum, and the counter then rises by one rather than taking pageNum.
                // Example: at 2, a page-3 response is appended and the counter becomes 3; a second
                // page-3 response is then dropped.
                if (pageNum == 0) {
                    mAccountList.clear();
                    mAccountList
                            .addAll((Collection<? extends FinanceStatement>) result[0]);
                    mAdapter.notifyDataSetChanged();
                    mCurrentPageNum = 0;
                } else if (pageNum != mCurrentPageNum) {
                    mAccountList
                            .addAll((Collection<? extends FinanceStatement>) result[0]);
                    mAdapter.notifyDataSetChanged();
                    mCurrentPageNum++;
                }
                break;
            }
        } finally {
            mProgress.hideProgressBar();
            // No no-data image is toggled here, so an empty result leaves the list view visible.
            mRefreshListView.onRefreshComplete();
        }

    }

    private void sendRequest(int pageNum) {
        GetAccountSumListTask task = new GetAccountSumListTask(this);
        task.setId(1017);
        // Parameter order is CWBM, KMBH, then the page number as text.
        task.execute(new String[] { mCwbm, mKmbh, Integer.toString(pageNum) });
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
		// The next page is derived from the last merged page: after pages 0 and 1, this requests
		// page 2.
		sendRequest(mCurrentPageNum + 1);
	}
}
