/*
 * Lists lost-and-found entries page by page in a pull-to-refresh list and opens the detail screen
 * for a tapped row. onCreateView wires the adapter to the lostFounds list and starts the first
 * request. Each request runs as a GetLostFoundListTask, whose onPreExecute and onPostExecute
 * callbacks show and hide the progress bar. currentPage is the next page to fetch: a successful
 * result appends rows and advances it, a pull-down clears the list and resets it to 0, and a
 * pull-up fetches the next page.
 */
package com.dravovia.mobileuniversity.schoollife;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.schoollife.adapter.LostFoundListAdapter;
import com.dravovia.mobileuniversity.schoollife.model.LostFound;
import com.dravovia.mobileuniversity.schoollife.model.LostFoundResult;
import com.dravovia.mobileuniversity.schoollife.task.GetLostFoundListTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.io.Serializable;
import java.util.ArrayList;

public class SchoolLostFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>{

    private ImageView nodata;
    private PullToRefreshListView listView;
    private ProgressTools mProgress;

    private LostFoundListAdapter adapter;

    /**
     * The adapter holds this same list object, so rows are changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private ArrayList<LostFound> lostFounds = new ArrayList<LostFound>();
    private int currentPage = 0;

    public static SchoolLostFragment newInstance(Bundle args) {

        SchoolLostFragment fragment = new SchoolLostFragment();
        fragment.setArguments(args);
        return fragment;
    }
    public SchoolLostFragment() {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getActivity(), "XYSH4");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.school_life_lost_fragment, container, false);

        nodata = (ImageView)v.findViewById(R.id.nodata);

        listView = (PullToRefreshListView)v.findViewById(R.id.listView);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new LostFoundListAdapter(getActivity(), lostFounds);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                
                // the pull-to-refresh header occupies position 0
                Intent intent = new Intent(getActivity(), SchoolLostFoundDetailActivity.class);
                // The entry is cast to Serializable for putExtra; SchoolLostFoundDetailActivity
                // reads it back with getSerializableExtra under the same key.
                intent.putExtra("lostfound", (Serializable)lostFounds.get(position-1));
                startActivity(intent);
            }
        });


        mProgress = new ProgressTools(getActivity(), getBaseResources());

        requestLostFoundList();
        return v;
    }

    private void requestLostFoundList(){
        GetLostFoundListTask task = new GetLostFoundListTask(this);
        addTask(task);
        // The task receives one path argument made of the page and the page size; for example,
        // page 2 gives "2/20".
        task.execute(new String[]{currentPage+"/20"});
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
            listView.onRefreshComplete();
            // A null result or a null first element leaves the list and currentPage unchanged, so
            // the next pull-up asks for the same page again.
            if (result != null && result[0] != null) {
                LostFoundResult lostFoundResult = (LostFoundResult)result[0];
                lostFounds.addAll(lostFoundResult.getLostFoundList());
                adapter.notifyDataSetChanged();
                // currentPage is incremented only after the rows are added. After two successful
                // loads it is 2, and the next pull-up requests "2/20".
                currentPage++;
            }
        } finally{
            mProgress.hideProgressBar();
            // This runs even if the cast or addAll throws, so the progress bar is always hidden
            // and the empty-state image follows the list size.
            if (lostFounds.size()>0) {
                nodata.setVisibility(View.GONE);
            }else {
                nodata.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    public void onClick(View v) {

    }

    @Override
    public void loadSkin(Resources res) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The rows are cleared and redrawn before the request, so the list stays empty until page
        // 0 arrives. If that request yields nothing, the empty-state image shows.
        lostFounds.clear();
        adapter.notifyDataSetChanged();
        currentPage = 0;
        requestLostFoundList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestLostFoundList();
    }

}
