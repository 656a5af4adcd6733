/*
 * Loads a paged list of text news for the tree id held in wbtreeid and opens a detail screen when
 * an item is tapped. onCreateView builds the pull-to-refresh list, sends the first request and
 * attaches the adapter, which shares homeNews by reference. Pulling down asks for page 0 and
 * stamps a last-updated label; pulling up asks for pageNum plus one. Each request is a
 * ReadNewsListTask tagged with READ_NEWS_LIST_TASKCODE, and onPostExecute checks that tag before
 * it changes homeNews or pageNum, then hides the progress bar and ends the refresh animation in
 * every case.
 */
package com.dravovia.mobileuniversity.info;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.info.adapter.HomeNewsAdapter;
import com.dravovia.mobileuniversity.info.model.TextNews;
import com.dravovia.mobileuniversity.info.task.ReadNewsListTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-教大头条
 *
 */
public class MediaJDFragment extends BaseFragment {
	private final String TAG = "HomeNewsFragment";
	private ProgressTools pt; // 等待动画
	private HomeNewsAdapter adapter;
	private PullToRefreshListView listView;
	private MJTUApp app;
	private ImageView mNodataImg;

	/** 消息列表 */
	private List<TextNews> homeNews = new ArrayList<TextNews>();
	private List<TextNews> slideNews = new ArrayList<TextNews>();
	
	/** 咨询树id */
	private String wbtreeid = "1014";
	/** 页码 */
	private int pageNum = 0;
	/** 咨询发布单位ID */
	private final String mWbfirmid = "1025023737";
	/** 咨询综合树id */
	private final String mComprehensiveWbtreeid = "1002";
	
	/** 任务id：读取消息列表 */
	public static final int READ_NEWS_LIST_TASKCODE = 1001;
	public static final int READ_NEWS_HOME_TASKCODE = 1003;
	
	public static MediaJDFragment newInstance(Bundle args) {
		MediaJDFragment f = new MediaJDFragment();
		f.setArguments(args);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		pt = new ProgressTools(getActivity(), getBaseResources());
		app = (MJTUApp)getActivity().getApplicationContext();
	}

	/**
	 * Returns the tree id that is sent with each request and passed to the detail screen.
	 */
	public String getWbtreeid() {
		return wbtreeid;
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_text_news, null);
		mNodataImg = (ImageView) view.findViewById(R.id.nodate);
		listView = (PullToRefreshListView) view.findViewById(R.id.listView);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// Requests the current pageNum, which is 0 on first creation, so the response replaces the
		// list.
		sendRequest(Integer.toString(pageNum));
		adapter = new HomeNewsAdapter(getActivity(), homeNews, wbtreeid, slideNews);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new onItemClickEvent());
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			
			/**
			 * 下拉刷新页面
			 */
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				
				sendRequest(Integer.toString(0));
				// The label holds the date and time at which the pull down started, and it is
				// shown in the header as the last update.
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}
			
			/**
			 * 上拉刷新页面
			 */
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				sendRequest(Integer.toString(pageNum+1));
			}
		});
		listView.setRefreshing(false);
		return view;
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Ends any pull-to-refresh animation still running when the fragment stops, so the header
		// is not left in its refreshing state.
		listView.onRefreshComplete();
	}

	@Override
	public void onClick(View arg0) {

	}

	/** 请求数据 */
	private void sendRequest(String n) {
		
		ReadNewsListTask task = new ReadNewsListTask(this);
		// The id lets onPostExecute recognise this task's result through task.getId().
		task.setId(READ_NEWS_LIST_TASKCODE);
		this.addTask(task);
		task.execute(wbtreeid,n);

	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);

		pt.showProgressBar();
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		// A null result changes nothing in the list; the no-data image becomes the empty view only
		// when no news has been loaded yet.
		if (result == null) {
			if (homeNews.size() <= 0) {
				listView.setEmptyView(mNodataImg);
			}


			listView.onRefreshComplete();
			pt.hideProgressBar();
			return;
		}
		try {
			// There is no catch here, so a parse or cast failure still resets the views in finally
			// and then propagates.
			if(task.getId() == READ_NEWS_LIST_TASKCODE && result[0] != null) {

					// Page "0" clears the list and resets pageNum before the new items are added;
					// e.g. after three pages have loaded, a pull down leaves only the fresh first
					// page.
					if (Integer.parseInt(result[1].toString()) == 0) {
						homeNews.clear();
						pageNum = 0;
					}
					else{
						// A repeat of the page already held returns early, and finally still
						// resets the progress bar and header; otherwise pageNum moves by one, e.g.
						// from 2 to 3 when page "3" arrives.
						if (pageNum == Integer.parseInt(result[1].toString())) {
							return;
						}
						pageNum ++;
					}
				if (result[0] != null) {
					// An empty page adds nothing, but the adapter is still notified below.
					if  (((List<TextNews>) result[0]).size() > 0) {
						homeNews.addAll((List<TextNews>)result[0]);
					}
				}
				adapter.notifyDataSetChanged();
			}
		} finally {
			if (homeNews.size() <= 0) {
				listView.setEmptyView(mNodataImg);
			}


			listView.onRefreshComplete();
			pt.hideProgressBar();
		}
	}

	@Override
	public void loadSkin(Resources res) {

	}
	
	@Override
	public void onResume() {
		super.onResume();
		//友盟统计代码
		MobclickAgent.onEvent(getActivity(), "ZX7");
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	public class onItemClickEvent implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
			
			// 列表带下拉刷新头部，位置需减一
			String newsID = homeNews.get(position-1).getWbnewsid();
			
			Intent intent = new Intent();
			intent.setClass(getActivity(), InfoDetailFragmentActivity.class);
			// Forwards ENTRY from this fragment's arguments, so the fragment must be created with
			// an arguments bundle, such as one given to newInstance.
			intent.putExtra("ENTRY", getArguments().getString("ENTRY"));
			intent.putExtra("DETAIL_ID", newsID);
			intent.putExtra("wbtreeid", wbtreeid);

			startActivity(intent);
		}
	}
	

}
