/*
 * Shows one paged list of extension projects for the category in key, fetched by ScientificTask
 * with id TASK_GETPROJECTLIST. onCreateView creates the list and adapter, starts the first page,
 * then binds pull-down to reload page 0 and pull-up to fetch currentPage+1. Each request stores
 * its RefreshMode in taskModes, and onPostExecute looks it up to decide whether to replace, append
 * or just report an empty page. Tapping a row opens ExtensionProjectDetailActivity with only the
 * row's project id.
 */
package com.dravovia.mobileuniversity.scientific.util;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.scientific.ExtensionProjectDetailActivity;
import com.dravovia.mobileuniversity.scientific.adapter.ExtensionProjectListAdapter;
import com.dravovia.mobileuniversity.scientific.model.ExtensionProjectItem;
import com.dravovia.mobileuniversity.scientific.task.ScientificTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EPFragmentFactory extends BaseFragment {
    private RefreshMode mRefreshMode;
    private ImageView nodata;
    private ProgressTools mProgress;
    private ScientificTask task;
    private PullToRefreshListView listView;
    private List<ExtensionProjectItem> items;
    private ExtensionProjectListAdapter adapter;
    private int currentPage = 0;
    /**
     * Maps each pending task to the mode it started with, since mRefreshMode only holds the latest
     * request's mode. Entries leave the map when their result arrives.
     */
    private final Map<Task<?,?>, RefreshMode> taskModes = new HashMap<Task<?,?>, RefreshMode>();

    private String key;


    /**
     * Only key is kept, under the literal name "key". Content is not stored, and the key field is
     * filled from the arguments in onCreate.
     */
    public static EPFragmentFactory newInstance(String key,String content) {
        EPFragmentFactory fragment = new EPFragmentFactory();

        Bundle args = new Bundle();
        args.putString("key", key);
        fragment.setArguments(args);

        return fragment;
    }

    private static final String KEY_CONTENT = "FragmentFactory:Content";

    private String mContent = "???";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((savedInstanceState != null)
                && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }
        // Without arguments, key stays null and null is passed as the category of every request.
        if(getArguments()!=null){
            key = getArguments().getString("key");
        }
        mProgress = new ProgressTools(getActivity(),getBaseResources());
    }

    /**
     * Builds the list the adapter displays. onPostExecute edits this same list, so it must exist
     * before getData starts a request.
     */
    private void init() {
        items = new ArrayList<ExtensionProjectItem>();
        currentPage = 0;
        adapter = new ExtensionProjectListAdapter(items, getActivity());

    }

    /**
     * Initial request for page 0, showing the progress bar that onPostExecute's finally block
     * hides.
     */
    public void getData() {
        mRefreshMode = RefreshMode.DEFAULT;
        task = new ScientificTask(this);
        taskModes.put(task, mRefreshMode);
        task.setId(TaskId.TASK_GETPROJECTLIST);
        addTask(task);
        task.execute(key, String.valueOf(0));
        mProgress.showProgressBar();
    }

    /**
     * Pull-down asks for page 0 again, handled as DOWM so the rows are replaced.
     */
    private void refreshDatas() {
        mRefreshMode = RefreshMode.DOWM;
        task = new ScientificTask(this);
        taskModes.put(task, mRefreshMode);
        task.setId(TaskId.TASK_GETPROJECTLIST);
        addTask(task);
        task.execute(key, String.valueOf(0));
    }

    private void requstMoreDatas() {
        mRefreshMode = RefreshMode.UP;
        task = new ScientificTask(this);
        taskModes.put(task, mRefreshMode);
        task.setId(TaskId.TASK_GETPROJECTLIST);
        addTask(task);
        // Sends currentPage+1, e.g. "1" after only the first page. currentPage is incremented only
        // when that page returns items, so a failed or empty load-more is retried with the same
        // number next time.
        task.execute(key, String.valueOf(currentPage+1));
    }


    /**
     * Every result is handled under the mode set by the request that started its task.
     */
    @Override
    public void onPostExecute(Task<?,?> t, Object[] ret) {
        super.onPostExecute(t, ret);
        // Taking the mode out before the null check also discards the entries of failed tasks.
        RefreshMode mode = taskModes.remove(t);
        try {
            if (ret == null) {
                Toast.makeText(getActivity(), HttpHost.errorStr, Toast.LENGTH_SHORT).show();
                // Returning here still passes through finally, so the indicators are reset after a
                // network error.
                return;
            }
            if(t.getId() == TaskId.TASK_GETPROJECTLIST){
                    List<ExtensionProjectItem> tempItems = (List<ExtensionProjectItem>) ret[0];

                    // Every empty page produces a toast: noMore for a pull-up, noData for the
                    // first load or a refresh. Existing rows stay as they are.
                    if (tempItems==null || tempItems.isEmpty()) {
                        if (mode == RefreshMode.UP) {
                            Toast.makeText(getActivity(), HttpHost.noMore, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), HttpHost.noData, Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // A refresh discards earlier pages and resets paging: e.g. with pages 0
                        // and 1 shown, afterwards only page 0 remains and currentPage is 0.
                        if (mode == RefreshMode.DOWM) {
                            items.clear();
                            currentPage = 0;
                        } else if (mode == RefreshMode.UP) {
                            currentPage += 1;
                        }else if (mode == RefreshMode.DEFAULT) {
                            //nothing
                        }
                        items.addAll(tempItems);
                        adapter.notifyDataSetChanged();
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            mProgress.hideProgressBar();
            listView.onRefreshComplete();
            // Runs for every outcome, so the no-data image reflects whether any rows remain.
            if (items.size() > 0) {
                nodata.setVisibility(View.GONE);
            }else {
                nodata.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initListView() {
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                refreshDatas();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                requstMoreDatas();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),ExtensionProjectDetailActivity.class);
                ExtensionProjectItem epItem = (ExtensionProjectItem) parent.getAdapter().getItem(position);
                // Only the project id goes into the intent, not the whole item.
                intent.putExtra("projectInfoId", epItem.getProjectInfoId());
                startActivity(intent);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.fragment_scientific_award, null);
        listView = (PullToRefreshListView) v.findViewById(R.id.listView);
        nodata = (ImageView) v.findViewById(R.id.nodata);


        // init must precede getData and initListView, which both rely on items and adapter.
        init();
        getData();
        initListView();

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mContent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void loadSkin(Resources resources) {

    }
}
