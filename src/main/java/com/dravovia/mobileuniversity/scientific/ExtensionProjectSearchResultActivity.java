/*
 * Shows paged project search results for a keyword within one category, both taken from the
 * launching intent. The first load and a pull-down both request page 0, while a pull-up requests
 * the page after currentPage. Each task is stored in taskModes with the mode it started with.
 * onPostExecute takes that mode back out to decide whether to replace the list, append a page or
 * fill an empty list, then updates the adapter, progress bar and placeholder.
 */
package com.dravovia.mobileuniversity.scientific;

import com.dravovia.mobileuniversity.scientific.util.TaskId;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.scientific.adapter.ExtensionProjectListAdapter;
import com.dravovia.mobileuniversity.scientific.model.ExtensionProjectItem;
import com.dravovia.mobileuniversity.scientific.task.ScientificTask;
import com.dravovia.mobileuniversity.scientific.util.RefreshMode;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @功能概要：项目查询结果
 * @功能详细描述：按关键字查询，得出相关项目
 */
public class ExtensionProjectSearchResultActivity extends BaseActivity {

	private RelativeLayout backgroundLayout, titleLayout;
	private Button backButton;
	private ImageView nodata;

	private ScientificTask task;
	private ExtensionProjectListAdapter adapter;
	private PullToRefreshListView listView;
	private List<ExtensionProjectItem> items;

	private ProgressTools mProgress;
	private RefreshMode mRefreshMode;
	/**
	 * Maps each running task to its refresh mode, so the mode is looked up per finished task
	 * rather than read from mRefreshMode, which any later request overwrites.
	 */
	private final Map<Task<?, ?>, RefreshMode> taskModes = new HashMap<Task<?, ?>, RefreshMode>();
	
	private String keyWords,key;
	
	/** 当前页 */
	private int currentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scientfic_extension_project_result);

		nodata = (ImageView) findViewById(R.id.nodata);
		backgroundLayout = (RelativeLayout) findViewById(R.id.my_background_layout);
		titleLayout = (RelativeLayout) findViewById(R.id.title_Layout);

		listView = (PullToRefreshListView) findViewById(R.id.listView);
		backButton = (Button) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);

		// Encoded, since it becomes a path segment of the search URL.
		keyWords = Uri.encode(getIntent().getStringExtra("KeyWords"));
		// Project code of the category tab that started the search, sent with every page request.
		key = getIntent().getStringExtra("Key");
		mProgress = new ProgressTools(this, getBaseResources());
		
		init();
		initListView();
		getData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == backButton) {
			finish();
		}
	}

	private void init() {
		items = new ArrayList<ExtensionProjectItem>();
		adapter = new ExtensionProjectListAdapter(items, this);
	}

	public void getData() {
		mRefreshMode = RefreshMode.DEFAULT;

		task = new ScientificTask(this);
		taskModes.put(task, mRefreshMode);
		task.setId(TaskId.TASK_GETPROJECTSEACH);
		addTask(task);
		// The arguments are category code, encoded keyword and page number. The first load asks
		// for page 0 and is the only request that shows the progress bar; pull requests rely on
		// the list's own refresh indicator, which onRefreshComplete clears.
		task.execute(key, keyWords, String.valueOf(0));
		mProgress.showProgressBar();
	}

	/**
	 * 下拉刷新数据
	 */
	private void refreshDatas() {
		mRefreshMode = RefreshMode.DOWM;
		task = new ScientificTask(this);
		taskModes.put(task, mRefreshMode);
		task.setId(TaskId.TASK_GETPROJECTSEACH);
		addTask(task);
		// Asks for page 0 again; the old rows stay until a non-empty result arrives and replaces
		// them.
		task.execute(key, keyWords, String.valueOf(0));
	}

	/**
	 * 请求更多
	 */
	private void requstMoreDatas() {
		mRefreshMode = RefreshMode.UP;
		
		task = new ScientificTask(this);
		taskModes.put(task, mRefreshMode);
		task.setId(TaskId.TASK_GETPROJECTSEACH);
		addTask(task);
		// For example, with currentPage 2 this asks for page 3, and currentPage becomes 3 only if
		// that page has rows.
		task.execute(key, keyWords, String.valueOf(currentPage + 1));
	}

	private void initListView() {
		listView.setAdapter(adapter);
		// BOTH enables both pull-down to refresh and pull-up to load more.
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
				Intent intent = new Intent(ExtensionProjectSearchResultActivity.this, ExtensionProjectDetailActivity.class);
				// Passes the tapped project's info id, which the detail screen uses to fetch its
				// content.
				intent.putExtra("projectInfoId" ,((ExtensionProjectItem)parent.getAdapter().getItem(position)).getProjectInfoId());
				startActivity(intent);
			}
		});
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		// Removing the entry keeps finished tasks out of the map; a task that is not found yields
		// a null mode, which matches none of the branches below, so its rows are simply appended.
		RefreshMode mode = taskModes.remove(task);
		try {
			if (result != null) {
				if (task.getId() == TaskId.TASK_GETPROJECTSEACH) {
					List<ExtensionProjectItem> list = (List<ExtensionProjectItem>) result[0];
					if (list != null && !list.isEmpty()) {
						// A pull-down replaces everything and restarts paging at 0, a pull-up
						// advances the page, and the first load just appends to the empty list.
						if (mode == RefreshMode.DOWM) {
							items.clear();
							currentPage = 0;
						} else if (mode == RefreshMode.UP) {
							currentPage = currentPage + 1;
						} else if (mode == RefreshMode.DEFAULT) {
							
						}
						items.addAll(list);
						adapter.notifyDataSetChanged();
					} else {
						// An empty page after a pull-up means the end of the results; an empty
						// result in any other mode means no matches.
						if (mode == RefreshMode.UP) {
							Toast.makeText(this, "已经没有更多了", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
						}
					}
				}
			} else {
				Toast.makeText(this, "网络连接错误，请重试", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mProgress.hideProgressBar();
			// Always ends the pull animation and hides the progress bar, even after an exception,
			// and shows the placeholder only while items is empty.
			listView.onRefreshComplete();
			if (items.size() > 0) {
				nodata.setVisibility(View.GONE);
			} else {
				nodata.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void loadSkin(Resources res) {

	}

}
