/*
 * Shows summary finance statements for one CWBM entry chosen from a comma-separated list passed in
 * the arguments, and lets the user switch entries through a drop-down panel. onCreate splits the
 * argument into mCwbm and starts on its first entry. onCreateView builds the views and calls
 * sendRequest, whose task reports back through onPreExecute and onPostExecute under id 1017.
 * onPostExecute refills mAccountList, which the list adapter shares, and switches between the list
 * and the no-data image. Tapping a row opens ProjectAccountSumListActivity with the current CWBM
 * and that row's KMBH.
 */
package com.dravovia.mobileuniversity.scientific;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.scientific.adapter.AccountSumDetailListAdapter;
import com.dravovia.mobileuniversity.scientific.model.FinanceSumStatement;
import com.dravovia.mobileuniversity.scientific.task.GetAccountSumTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.BaseORAdapter;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 汇总
 * 
 * @moudle name: 科研详情模块fragment
 * @file name:
 *       com.dravovia.mobileuniversity.scientific.ProjectAccountSumFragment.java
 * 
 */
public class ProjectAccountSumFragment extends BaseFragment {
    private ImageView mImgNoData;

    private PullToRefreshListView mRefreshListView;

    private AccountSumDetailListAdapter mAdapter;

    /**
     * The same list instance is handed to mAdapter in onCreate, so it is cleared and refilled in
     * place rather than reassigned; a new list would leave the adapter showing the old rows.
     */
    private List<FinanceSumStatement> mAccountList;

    private ProgressTools mProgress;

    /**
     * Entries of the KEY_CWBM argument as split, spaces kept. The selector rows and the current
     * value both index into this array, so "A, B" gives ["A", " B"]: the drop-down shows " B"
     * while mCurrentCWBM stores "B".
     */
    private String[] mCwbm;

    /**
     * Trimmed entry whose summary is loaded; it is the only request parameter and is forwarded to
     * the detail screen.
     */
    private String mCurrentCWBM;

    private TextView mTvSelector;

    private View mTitleView;

    private View mSelectorView;

    private ImageView mImgSelector;

    private ListView mListViewSelector;

    private SelectorAdapter mSelectorAdapter;

    /**
     * The arguments must contain KEY_CWBM, because onCreate reads and splits it with no null
     * check.
     */
    public static ProjectAccountSumFragment newInstance(Bundle args) {
        ProjectAccountSumFragment fragment = new ProjectAccountSumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAccountList = new ArrayList<FinanceSumStatement>();
        mAdapter = new AccountSumDetailListAdapter(getActivity(), mAccountList);
        mProgress = new ProgressTools(getActivity(), getBaseResources());
        mSelectorAdapter = new SelectorAdapter(getActivity());
        // split keeps the spaces around each entry, so every comparison, label and request below
        // trims before using it.
        mCwbm = getArguments().getString(ScientificConstants.KEY_CWBM).split(",");
        mCurrentCWBM = mCwbm[0].trim();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_scientific_account_sum,
                container, false);
        initViews(v);
        // sendRequest ignores its page argument; the task only receives mCurrentCWBM.
        sendRequest(0);
        return v;
    }

    private void initViews(View v) {
        mImgNoData = (ImageView) v.findViewById(R.id.nodata);
        mTvSelector = (TextView) v.findViewById(R.id.account_tv_cwbm);
        mImgSelector = (ImageView) v.findViewById(R.id.account_img_selector);
        mTitleView = v.findViewById(R.id.detail_title);
        mSelectorView = v.findViewById(R.id.account_detail_selector);
        mListViewSelector = (ListView) v.findViewById(R.id.detail_selector_listview);
        mListViewSelector.setAdapter(mSelectorAdapter);

        mRefreshListView = (PullToRefreshListView) v
                .findViewById(R.id.detail_content_refreshlist);
        // Pull gestures are off, so this list reloads only through sendRequest after a selector
        // change.
        mRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mRefreshListView.setAdapter(mAdapter);
        mRefreshListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        Intent intent = new Intent();
                        intent.putExtra(ScientificConstants.KEY_CWBM, mCurrentCWBM);
                        intent.putExtra(ScientificConstants.KEY_KMBH,
                                mAccountList.get(position -1).getKMBH());
                        intent.setClass(getActivity(), ProjectAccountSumListActivity.class);
                        getActivity().startActivity(intent);
                    }
                });
        mListViewSelector.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Picking the entry already shown only closes the panel; a different entry updates
                // the label and reloads before the panel closes.
                if (!mCwbm[position].trim().equals(mCurrentCWBM)) {
                    mCurrentCWBM = mCwbm[position].trim();
                    mTvSelector.setText(mCwbm[position].trim());
                    sendRequest(0);
                }
                mSelectorView.setVisibility(View.GONE);
            }
        });
        // Only with more than one entry do the title and the panel get click handling, both routed
        // to onClick, which toggles the panel.
        if (mCwbm.length > 1) {

            mTitleView.setOnClickListener(this);

            mSelectorView.setOnClickListener(this);
        } else {
            // 如果只有一个，则不需要选择
            mImgSelector.setVisibility(View.GONE);
        }
        // The label starts on the first entry, matching mCurrentCWBM as set in onCreate.
        mTvSelector.setText(mCwbm[0].trim());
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
            // Returning here still runs the finally block, so the progress bar hides and the
            // no-data check runs against whatever rows the list already holds.
            if (result == null || result[0] == null) {
                return;
            }
            // Only id 1017, the one sendRequest sets, changes the list; any other id just passes
            // through the finally block.
            switch (task.getId()) {
            case 1017:
                mAccountList.clear();
                mAccountList.addAll((Collection<? extends FinanceSumStatement>) result[0]);
                mAdapter.notifyDataSetChanged();
                break;
            }
        } finally {
            mProgress.hideProgressBar();
            mRefreshListView.onRefreshComplete();
            // Visibility is recomputed after every response, so a failed reload that keeps earlier
            // rows leaves the list shown.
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
        GetAccountSumTask task = new GetAccountSumTask(this);
        task.setId(1017);
        // Each call starts a new task, and each response replaces the whole list, so when requests
        // overlap, whichever response reaches onPostExecute last decides what is shown.
        task.execute(new String[] { mCurrentCWBM });
    }

    @Override
    public void onClick(View v) {
        // Both the title and the open panel toggle the panel, so a tap on the panel area outside
        // its rows also closes it.
        if (v == mTitleView || v == mSelectorView) {
            if (mSelectorView.getVisibility() == View.GONE) {
                mSelectorView.setVisibility(View.VISIBLE);
            } else {
                mSelectorView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void loadSkin(Resources res) {
        mImgSelector.setImageDrawable(res.getDrawable(R.drawable.bt_3));
    }

    /**
     * Rows come straight from mCwbm in order, so a selector position equals an mCwbm index, which
     * the selector click listener relies on.
     */
    private class SelectorAdapter extends BaseORAdapter {

        public SelectorAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            return mCwbm.length;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv;
            if (convertView == null) {
                tv = (TextView) LayoutInflater.from(getActivity()).inflate(
                        R.layout.scientific_account_selector_list_item, null);
            } else {
                tv = (TextView) convertView;
            }
            // The untrimmed entry is shown here, while the title label shows the trimmed one.
            tv.setText(mCwbm[position]);
            tv.setBackgroundDrawable(getResources(getActivity()).getDrawable(R.drawable.form01));
            return tv;
        }

    }
}
