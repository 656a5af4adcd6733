/*
 * Shows a paged list of news items in a pull-to-refresh list, where pulling down reloads page 0
 * and pulling up loads the next page. mNewsList is created once in onCreate and handed to the
 * adapter, so it is changed in place and the adapter is notified; it is never replaced. Requests
 * go out through sendRequest, and onPostExecute either replaces the list with page 0 or appends a
 * later page and moves mCurrentPageNum. The progress bar is shown when a request starts and hidden
 * on every outcome.
 */
package com.dravovia.mobileuniversity.info;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.info.adapter.InfoNewsAdapter;
import com.dravovia.mobileuniversity.info.model.NewsInfo;
import com.dravovia.mobileuniversity.info.task.GetResearchNewsListTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 信息 - 新闻列表 Fragment
 */
public class InfoNewsFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private ArrayList<NewsInfo> mNewsList;
    private InfoNewsAdapter mAdapter;
    private PullToRefreshListView mRefreshListView;
    /**
     * Index of the last page merged into the list; the next pull-up asks for this value plus one.
     */
    private int mCurrentPageNum = 0;
    private ProgressTools mPt;
    private View mLayout; // 整个Layout
    private ImageView mNodataImg;

    public static InfoNewsFragment newInstance(Bundle args) {
        InfoNewsFragment f = new InfoNewsFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNewsList = new ArrayList<NewsInfo>();

        mPt = new ProgressTools(getActivity(), getBaseResources());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_info_news, container, false);

        mNodataImg = (ImageView) v.findViewById(R.id.nodate);
        mLayout = v.findViewById(R.id.info_layout_news_fragment);
        mRefreshListView = (PullToRefreshListView) v.findViewById(R.id.info_refresh_list_news);
        mAdapter = new InfoNewsAdapter(getActivity(), mNewsList);

        mRefreshListView.setAdapter(mAdapter);

        // 支持下拉列刷新和加载更多
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshListView.setOnRefreshListener(this);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests page 0 only while the list is empty, so returning to the fragment keeps the
        // pages already loaded instead of fetching them again.
        if(mNewsList != null && mNewsList.size()==0){
            // 第一次获取列表
            sendRequest("-1", 0);
        }
        //友盟统计代码
         MobclickAgent.onEvent(getActivity(), "ZX2");
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void loadSkin(Resources res) {

    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull down and pull up both pass the same fixed key "-1"; only the page number differs
        // between them.
        sendRequest("-1", 0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With mCurrentPageNum at 2 this asks for page 3; the counter itself moves only when that
        // page's result arrives in onPostExecute.
        sendRequest("-1", (mCurrentPageNum + 1));
    }

    private void sendRequest(String key, int pageNum) {
        GetResearchNewsListTask task = new GetResearchNewsListTask(this);
        task.execute(key, Integer.toString(pageNum));
    }

    @Override
    public void onPreExecute(Task<?, ?> task) {
        super.onPreExecute(task);
        mPt.showProgressBar();
    }

    @Override
    public void onPostExecute(Task<?, ?> task, Object[] result) {
        super.onPostExecute(task, result);

        // With no data, items already loaded stay on screen; the no-data image becomes the empty
        // view only if nothing has been loaded yet, and the progress bar and refresh header are
        // still reset.
        if(result==null ||result[0] == null){
            if (mNewsList.size() <= 0) {
                mRefreshListView.setEmptyView(mNodataImg);
            }
            mPt.hideProgressBar();
            mRefreshListView.onRefreshComplete();
            return;
        }
        try {
            // result[1] carries the page number as text; a bad number, a null entry or a result[0]
            // that is not a collection throws into the catch below, and finally still resets the
            // views.
            int pageNum = Integer.parseInt(result[1].toString());
            if (pageNum == 0) {
                mNewsList.clear();
                mNewsList.addAll((Collection<NewsInfo>) result[0]);
                mAdapter.notifyDataSetChanged();
                mCurrentPageNum = 0;
            }else if(pageNum != mCurrentPageNum) {
                mNewsList.addAll((Collection<NewsInfo>) result[0]);
                mAdapter.notifyDataSetChanged();
                mCurrentPageNum = mCurrentPageNum+1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if (mNewsList.size() <= 0) {
                mRefreshListView.setEmptyView(mNodataImg);
            }
            mPt.hideProgressBar();
            mRefreshListView.onRefreshComplete();
        }
    }
}
