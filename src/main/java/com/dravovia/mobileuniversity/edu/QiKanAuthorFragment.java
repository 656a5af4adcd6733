/*
 * Shows the QiKanAuthorBean rows of one record, chosen by the id stored in the fragment arguments
 * by newInstance. onViewCreated binds the adapter and calls sendRequest, which runs a
 * GetQiKanAuthorListTask with that id. onPreExecute and onPostExecute show and hide the progress
 * bar, and a reply with a list replaces all of mData. There is no paging or refresh, so one
 * request is made each time the view is created.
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
import com.dravovia.mobileuniversity.edu.adapter.QiKanAuthorAdapter;
import com.dravovia.mobileuniversity.edu.model.QiKanAuthorBean;
import com.dravovia.mobileuniversity.edu.task.GetQiKanAuthorListTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class QiKanAuthorFragment extends BaseFragment {

    /**
     * Stores the id under "id"; sendRequest reads it back from the arguments, so the fragment
     * expects to be built through this method.
     */
    public static QiKanAuthorFragment newInstance(String id){
        QiKanAuthorFragment fragment = new QiKanAuthorFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Given to the adapter in onCreate, so replies are copied into this list rather than replacing
     * it.
     */
    private List<QiKanAuthorBean> mData;
    private QiKanAuthorAdapter mAdapter;
    private ListView mListView;
    private ProgressTools pt;
    private String netid;
    private ImageView noData;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pt = new ProgressTools(getActivity(), getBaseResources());
        mData = new ArrayList<>();
        mAdapter = new QiKanAuthorAdapter(getActivity(), mData);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edu_qk_detail_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mListView = (ListView) view.findViewById(R.id.kvListView);
        noData = (ImageView) view.findViewById(R.id.nodata);
        // With the empty view set, the nodata image shows until a reply puts rows into mData.
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(noData);
        netid = ((MJTUApp) getActivity().getApplication()).loginInfo.getUserId();
        sendRequest();
    }

    private void sendRequest() {
        // Only the record id is sent; this task gets no user id.
        String id = this.getArguments().getString("id");
        GetQiKanAuthorListTask task = new GetQiKanAuthorListTask(this);
        task.execute(id);
    }

    @Override
    public void loadSkin(Resources res) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPreExecute(Task<?, ?> task) {
        pt.showProgressBar();
    }

    @Override
    public void onPostExecute(Task<?, ?> task, Object[] o) {
        // Hidden before the null checks, so a null or empty reply still stops the progress bar and
        // leaves the old rows as they were.
        pt.hideProgressBar();
        if (o != null) {
            if (o[0] != null) {
                // Clearing first makes each reply replace the rows, e.g. a second load of 4
                // authors leaves 4 rows, not 8.
                mData.clear();
                mData.addAll((Collection<QiKanAuthorBean>) o[0]);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
