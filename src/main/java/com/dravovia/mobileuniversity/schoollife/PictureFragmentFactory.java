/*
 * Shows a pull-to-refresh list of pictures for one code, fetched page by page with GetPicListTask.
 * newInstance stores the code in the arguments under the caller's key, and onCreate reads it back
 * before onCreateView sends the first request for page 0. Pulling down reloads page 0, and pulling
 * up asks for the page after mPageIndex. onPostExecute clears or appends to mListData, a list the
 * adapter shares, and advances mPageIndex only when a new non-zero page arrives.
 */
package com.dravovia.mobileuniversity.schoollife;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.schoollife.adapter.PictureListAdapter;
import com.dravovia.mobileuniversity.schoollife.model.PictureBean;
import com.dravovia.mobileuniversity.schoollife.task.GetPicListTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.Collection;

public class PictureFragmentFactory extends BaseFragment {

    private PullToRefreshListView mListView;//下拉列表
    private PictureListAdapter mListAdapter;//适配器
    private ArrayList<PictureBean> mListData = new ArrayList<PictureBean>(); //列表数据
    /**
     * Index of the last page appended. It changes only in onPostExecute, never when a request is
     * sent.
     */
    private int mPageIndex = 0; //页码
    private ProgressTools mProgress;
    private ImageView nodata;
    private String key;
    private String mCode;
    private static final String ARG_KEY = "picture_fragment_factory.arg_key";

    public static PictureFragmentFactory newInstance(String key, String code) {
        PictureFragmentFactory fragment = new PictureFragmentFactory();
        Bundle args = new Bundle();
        // The code is stored under the key string itself, and the key under ARG_KEY, so onCreate
        // needs the key before it can find the code.
        args.putString(key, code);
        args.putString(ARG_KEY, key);
        fragment.setArguments(args);
        fragment.key = key;
        return fragment;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void loadSkin(Resources mSkin) {


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key field is set directly only on the instance that newInstance builds. When the
        // system recreates the fragment from its arguments, the field starts null and is restored
        // from ARG_KEY.
        if (key == null && getArguments() != null) {
            key = getArguments().getString(ARG_KEY);
        }
        mCode = (getArguments() != null) ? getArguments().getString(key) : "";

        mProgress = new ProgressTools(getActivity(), getBaseResources());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.employ_list_layout, null);

        mListView = (PullToRefreshListView) v.findViewById(R.id.employ_info_list);
        // The adapter gets the same list object that onPostExecute clears and fills, so
        // notifyDataSetChanged is enough to show new rows.
        mListAdapter = new PictureListAdapter(getActivity(), mListData);
        mListView.setAdapter(mListAdapter);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        nodata=(ImageView)v.findViewById(R.id.nodata);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                sendRequest(mCode, 0);
                String label = DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Asks for mPageIndex + 1 without changing mPageIndex. If two pull-ups fire before
                // a reply, both ask for the same page, and the check in onPostExecute drops the
                // second reply.
                sendRequest(mCode, mPageIndex+1);
            }

        });

        sendRequest(mCode, 0);

        return v;
    }

    /**
     * The parameters shadow the fields of the same names, so sending a request never moves the
     * field mPageIndex. The page number is sent as a decimal string.
     */
    private void sendRequest(String mCode, int mPageIndex) {
        GetPicListTask task = new GetPicListTask(this);
        task.execute(mCode, mPageIndex + "");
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
            if (result != null && result[0] != null) {

                // result[1] is read as the page number of this reply, and result[0] as its
                // collection of PictureBean items.
                int pageNum = Integer.parseInt(result[1].toString());
                if (pageNum == 0) {
                    mListData.clear();
                    mPageIndex = 0;
                } else {
                    // A reply for the page already held is dropped, and the return still runs the
                    // finally block. Example: with mPageIndex 2, page 3 arrives, mPageIndex
                    // becomes 3 and its items are appended; a second page 3 then equals mPageIndex
                    // and is ignored.
                    if (pageNum == mPageIndex) {
                        return;
                    }
                    mPageIndex++;
                }
                if (((Collection<?>) result[0]).size() > 0) {
                    mListData.addAll(((Collection<PictureBean>) result[0]));
                    mListAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProgress.hideProgressBar();
            mListView.onRefreshComplete();
            // The empty view is set only when no rows are held, after each reply or failure.
            if(mListData.size()<=0){
                mListView.setEmptyView(nodata);
            }
        }
    }
}
