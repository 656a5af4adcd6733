/*
 * Lists the meetings for one start time, passed in the arguments under the key st. The list loads
 * through GetOAInfoTask each time the view is created, and an empty image shows when no rows are
 * loaded. Loading state and list handling follow MeetingFragment, except that an empty result does
 * not clear rows already shown.
 */
package com.dravovia.mobileuniversity.oa;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.oa.adapter.OAMeetingSubListAdapter;
import com.dravovia.mobileuniversity.oa.model.MeetingBean;
import com.dravovia.mobileuniversity.oa.task.GetOAInfoTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

public class MeetingSubFragment extends BaseFragment{
    /**
     * Read from the st argument in onCreate. It stays null when there are no arguments, and is
     * then passed to the request as is.
     */
    private String mStartTime;
    public static MeetingSubFragment newInstance(Bundle args) {
        MeetingSubFragment fragment = new MeetingSubFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Task id for requests from this fragment, distinct from MeetingFragment's id.
     */
    final public static int SUB_MEETING_ID = 100005;
    private ProgressTools pt;
    private PullToRefreshListView mListView;
    private OAMeetingSubListAdapter mAdapter;
    private ArrayList<MeetingBean> mData;
    private ImageView nodata;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mData = new ArrayList<MeetingBean>();
        mAdapter = new OAMeetingSubListAdapter(getActivity(), mData);
        pt = new ProgressTools(getActivity(), getBaseResources());

        if(getArguments()!=null){
            mStartTime =  getArguments().getString("st");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.employ_list_layout, container, false);
        mListView = (PullToRefreshListView) v.findViewById(R.id.employ_info_list);
        nodata = (ImageView) v.findViewById(R.id.nodata);
        mListView.setAdapter(mAdapter);
        // Runs on every view creation, so a recreated view reloads the same start time into the
        // retained mData.
        sendRequest(mStartTime);
        return v;
    }

    @Override
    public void onClick(View v) {

    }

    private void sendRequest(String date){
        GetOAInfoTask task = new GetOAInfoTask(MeetingSubFragment.this);
        task.setId(SUB_MEETING_ID);
        task.execute(new String[]{date});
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
        // A null result leaves the existing rows and only ends the loading state.
        if (result == null) {
            pt.hideProgressBar();
            mListView.onRefreshComplete();
            if (mData.size() <= 0) {
                mListView.setEmptyView(nodata);
            }
            return;
        }
        try {
            // Rows are replaced only by a non-empty list; an empty list or a null first element
            // keeps what is shown.
            if (result[0] != null && ((List<MeetingBean>) result[0]).size() > 0) {
                mData.clear();
                mData.addAll(((List<MeetingBean>) result[0]));
                mAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after success or after a caught cast failure alike, so the progress bar is
            // always hidden.
            pt.hideProgressBar();
            mListView.onRefreshComplete();
            if (mData.size() <= 0) {
                mListView.setEmptyView(nodata);
            }
        }
    }
}
