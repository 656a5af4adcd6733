/*
 * Shows search results for the keyword passed in the launching intent under "KEY_WORD", in a
 * pull-to-refresh list that reloads page 0 on pull down and fetches the next page on pull up.
 * onCreate sets the layout, then initViews binds the title bar and list, then initData reads the
 * keyword, connects mNewsList to the adapter and sends the first request. That order is required
 * because initData uses mRefreshListView, which is found in initViews. Every request goes through
 * sendRequest with the keyword and a page number, and onPostExecute merges the returned page into
 * the shared mNewsList.
 */
package com.dravovia.mobileuniversity.info;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.info.adapter.InfoNewsAdapter;
import com.dravovia.mobileuniversity.info.model.NewsInfo;
import com.dravovia.mobileuniversity.info.task.GetResearchNewsListTask;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 新闻搜索结果 Activity
 */
public class InfoNewsSearchResultActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private List<NewsInfo> mNewsList;
    private InfoNewsAdapter mAdapter;
    private PullToRefreshListView mRefreshListView;
    private ImageView mBack;
    private ImageView mSlidingMenu;
    private View mTitleLayout;
    private TextView mTitleText;
    /**
     * Keyword sent with every request; initData replaces the empty default with the intent extra,
     * and the same value is used for refreshes and for later pages.
     */
    private String mKeyWord = "";
    /**
     * Last page merged into the list; pull-up requests this value plus one.
     */
    private int mCurrentPageNum = 0;
    private ProgressTools mPt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_news_search_result);
        initViews();
        initData();
    }

    private void initViews() {
        mTitleLayout = findViewById(R.id.layout_title);
        mBack = (ImageView) findViewById(R.id.title_img_back);
        mSlidingMenu = (ImageView) findViewById(R.id.title_img_sliding);
        mTitleText = (TextView) findViewById(R.id.title_tv);
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.info_refresh_list_search_result);
        mPt = new ProgressTools(this, getBaseResources());

        // 监听
        mBack.setOnClickListener(this);

        // 头部
        mTitleText.setText(getIntent().getStringExtra("KEY_WORD"));
    }

    private void initData() {
        // 获得参数
        mKeyWord = getIntent().getStringExtra("KEY_WORD");

        // The list is created once and shared with the adapter, so later pages are added in place
        // and followed by notifyDataSetChanged.
        mNewsList = new ArrayList<NewsInfo>();
        mAdapter = new InfoNewsAdapter(this, mNewsList);
        mRefreshListView.setAdapter(mAdapter);
        // 支持下拉列刷新和加载更多
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshListView.setOnRefreshListener(this);

        // 发送请求
        sendRequest(mKeyWord, 0);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; after that, a tap on the back image closes the
        // activity.
        super.onClick(v);
        if (v == mBack) {
            finish();
        }
    }

    @Override
    public void onPreExecute(Task<?, ?> task) {
        super.onPreExecute(task);
        mPt.showProgressBar();
    }

    @Override
    public void onPostExecute(Task<?, ?> task, Object[] result) {
        super.onPostExecute(task, result);


        // A missing result leaves any items already shown; the "nodate" view becomes the empty
        // view only when nothing has been loaded, and the progress bar and refresh header are
        // still reset.
        if(result==null || result[0] == null){
            if (mNewsList.size() <= 0) {
                mRefreshListView.setEmptyView(findViewById(R.id.nodate));
            }
            mPt.hideProgressBar();
            mRefreshListView.onRefreshComplete();
            return;
        }
        try {
            // A bad page number, a null entry or a result[0] that is not a collection throws into
            // the catch; finally still hides the progress bar and ends the refresh animation.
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
                mRefreshListView.setEmptyView(findViewById(R.id.nodate));
            }
            mPt.hideProgressBar();
            mRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public void loadSkin(Resources res) {
        // Title bar icons come from the given skin resources; the menu icon is still loaded but is
        // hidden on this screen.
        mBack.setImageDrawable(res.getDrawable(R.drawable.titlebar_back));
        mSlidingMenu.setImageDrawable(res.getDrawable(R.drawable.titlebar_menu));
        mSlidingMenu.setVisibility(View.GONE);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        sendRequest(mKeyWord, 0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With mCurrentPageNum at 0 this requests page 1 for the same keyword.
        sendRequest(mKeyWord, (mCurrentPageNum + 1));
    }

    private void sendRequest(String key, int pageNum) {
        GetResearchNewsListTask task = new GetResearchNewsListTask(this);
        task.execute(key, Integer.toString(pageNum));
    }
}
