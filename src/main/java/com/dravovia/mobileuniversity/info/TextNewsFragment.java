/*
 * Lists the text news of one fixed column in a pull-to-refresh list that pages in both directions.
 * Pulling down requests page 0 and replaces the list, and pulling up requests the page after
 * pageNum and appends it. Each request runs a ReadNewsListTask with the column id and the page
 * number. onPostExecute then merges the returned items into homeNews, which the adapter shares,
 * and ends the refresh and the progress bar. Tapping a row opens InfoDetailFragmentActivity with
 * that item's news id, the column id and the incoming "ENTRY" argument.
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
 * 类说明: 一般新闻列表
 * 
 */

public class TextNewsFragment extends BaseFragment {
	private final String TAG = "HomeNewsFragment";

	// 获取列表新闻列表的任务id
	public static final int READ_NEWS_LIST_TASKCODE = 1001;
	// 获取首页新闻的任务id
	public static final int READ_NEWS_HOME_TASKCODE = 1003;
	// 新闻列表adapter
	private HomeNewsAdapter adapter;
	// 新闻列表
	private List<TextNews> homeNews = new ArrayList<TextNews>();
	// 图片新闻
	private List<TextNews> slideNews = new ArrayList<TextNews>();
	// 首页新闻栏目和对应的新闻栏目
	private String wbtreeid = "";
    // 进度条
	private ProgressTools pt;
	// 下啦刷新列表
	private PullToRefreshListView listView;
	/**
	 * The last page merged into homeNews. A page 0 result resets it to 0. Pull-up asks for pageNum + 1,
	 * and pageNum only advances when that page arrives.
	 */
	private int pageNum = 0;
	// 新闻为空时的显示图片
	private ImageView mNodataImg;
	/** 企业号id */
	private final String mWbfirmid = "1025023737";
	/** 综合资讯的栏目id */
	private final String mComprehensiveWbtreeid = "1002";

	public static TextNewsFragment newInstance(Bundle args) {
		TextNewsFragment fragment = new TextNewsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Records an analytics event through the Umeng agent each time the fragment resumes.
		MobclickAgent.onEvent(getActivity(), "ZX1");
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取首页要显示的栏目
		wbtreeid = "1033";
		pt = new ProgressTools(getActivity(), getBaseResources());
		getActivity();
	}

	public String getWbtreeid(){
	    return wbtreeid;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_text_news, null);
		mNodataImg = (ImageView) view.findViewById(R.id.nodate);		
		listView = (PullToRefreshListView) view.findViewById(R.id.listView);		
		// BOTH enables pull-down and pull-up, and OnRefreshListener2 routes them to separate
		// callbacks.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new HomeNewsAdapter(getActivity(), homeNews, wbtreeid,
				slideNews);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new onItemClickEvent());
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Page 0 means a full reload: onPostExecute clears homeNews when a page-0 result
				// returns. The last-updated label shows the current date and time.
				sendRequest(Integer.toString(0));
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// With pageNum 2 this asks for page 3; pageNum changes only when that result is
				// handled.
				sendRequest(Integer.toString(pageNum + 1));
			}
		});

		listView.setRefreshing(false);
		return view;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Ends any refresh indicator still running, so it does not stay active after the fragment
		// stops.
		listView.onRefreshComplete();
	}

	@Override
	public void onClick(View arg0) {
	}

	/**
	 * 发送获取数据的请求
	 */
	private void sendRequest(String n) {
		ReadNewsListTask task = new ReadNewsListTask(this);
		task.setId(READ_NEWS_LIST_TASKCODE);
		addTask(task);
		// The column id goes first and the page number as a string second; onPostExecute reads
		// result[1] as the page of the returned data.
		task.execute(wbtreeid, n);
	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		pt.showProgressBar();
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		if (result != null) {
			try {
				if (task.getId() == READ_NEWS_LIST_TASKCODE
						&& result[0] != null) {
					// result[1] must parse as an int, and page 0 restarts the list.
					if (Integer.parseInt(result[1].toString()) == 0) {
						homeNews.clear();
						pageNum = 0;
					} else {
						// A page equal to pageNum is treated as already merged and dropped, and
						// the return still runs finally, which ends the refresh. Any other page
						// advances pageNum by one, e.g. pageNum 2 with page 3 becomes 3.
						if (pageNum == Integer.parseInt(result[1].toString())) {
							return;
						}
						pageNum++;
					}
					if (result[0] != null) {
						// An empty page still counts as loaded, because pageNum has already
						// advanced; only non-empty lists are appended.
						if (((List<TextNews>) result[0]).size() > 0) {
							homeNews.addAll((List<TextNews>) result[0]);
						}
					}
					adapter.notifyDataSetChanged();
				}
			} finally {
				// Runs on every outcome, including a parse failure; the placeholder becomes the
				// empty view only while homeNews has no items.
				if (homeNews.size() <= 0) {
					listView.setEmptyView(mNodataImg);
				}
				listView.onRefreshComplete();
				pt.hideProgressBar();
			}
		} else {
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

	/**
	 * 类说明:新闻信息页面列表框点击事件
	 * 
	 */
	public class onItemClickEvent implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position,
				long id) {
			// Row positions are one above homeNews indexes, so position 1 reads item 0.
			String newsID = homeNews.get(position-1).getWbnewsid();
			Intent intent = new Intent();
			intent.setClass(getActivity(), InfoDetailFragmentActivity.class);
			// getArguments must be non-null here, as newInstance provides.
			intent.putExtra("ENTRY", getArguments().getString("ENTRY"));
			intent.putExtra("DETAIL_ID", newsID);
			intent.putExtra("wbtreeid", wbtreeid);
			startActivity(intent);

		}
	}
}
