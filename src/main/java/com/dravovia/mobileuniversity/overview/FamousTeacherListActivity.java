/*
 * Shows a paged list of ProfessorBean rows in a pull-up-to-load list, titled from the intent's
 * "Content-Title" extra. onCreate runs initViews, initCommon and initCommonData in that order.
 * initCommon creates mProgress and mColumnList, which getList and onPostExecute rely on.
 * initCommonData binds OverviewColumnAdapter over the public list field and fetches page 1. Each
 * pull-up increments pageIndex and calls getList; its OkHttp callback parses the reply off the UI
 * thread, then on the UI thread appends rows or rolls the page back, and ends the refresh.
 */
package com.dravovia.mobileuniversity.overview;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.litesuits.common.assist.Network;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.overview.adapter.OverviewColumnAdapter;
import com.dravovia.mobileuniversity.overview.model.Column;
import com.dravovia.mobileuniversity.overview.model.ProfessorBean;
import com.dravovia.mobileuniversity.overview.model.ProfessorListBean;
import com.dravovia.mobileuniversity.overview.task.GetColumnTask;
import com.dravovia.mobileuniversity.utils.OkHttpUtil;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FamousTeacherListActivity extends BaseActivity {
	
	public static final int CONTENT_TYPE_COMMON_LIST = 1;
	public static final int CONTENT_TYPE_STAFF_LIST = 2;
	
	private View mMainLayout;
	private View mTitleLayout;
	private TextView mTitleText;
	private ImageView mBackImage;
	private ImageView mImgNoData;
	private TextView mTopBar;

	private PullToRefreshListView mRefreshListView;
	private ListView listView;
	private BaseAdapter mAdapter;
	private List<Column> mColumnList;
	private String mContentUrl;
	private ProgressTools mProgress;
	/**
	 * pageIndex is the 1-based page number placed in the request path; currIndex is the row
	 * position restored after new rows are appended.
	 */
	private int pageIndex=1;
	private int currIndex=0;
	public List<ProfessorBean> list;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.overview_activity_topbar_layout);
		initViews();
		initCommon();
		initCommonData();

	}

	private void initViews() {
		mMainLayout= findViewById(R.id.overview_activity_topbar_layout_main);
		mTitleLayout= findViewById(R.id.universityoverview_layout_title);
		mBackImage= (ImageView)this.findViewById(R.id.universityoverview_img_title_back);
		mImgNoData= (ImageView)this.findViewById(R.id.img_no_data);
		mTopBar=(TextView)findViewById(R.id.overview_top_bar);
		mTitleText=(TextView)findViewById(R.id.universityoverview_tv_title_text);
		mRefreshListView= (PullToRefreshListView) findViewById(R.id.overview_refresh_listview);
		listView=mRefreshListView.getRefreshableView();
		mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// currIndex takes the row count before the fetch, which is the position of the
				// first new row; after one full page of 20 rows, a pull-up sets pageIndex to 2 and
				// currIndex to 20.
				if( Network.isConnected(FamousTeacherListActivity.this)) {
					pageIndex++;
					currIndex = mAdapter.getCount();
					getList();
				}else {
					// When offline nothing is fetched, but the refresh still has to be completed;
					// the short delay lets the pull indicator finish before it is dismissed.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							mRefreshListView.onRefreshComplete();
						}
					}, 500);
				}
			}
		});
		// Only pull-up from the end triggers loading; the pull-down handler above is empty.
		mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		mBackImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		mProgress.showProgressBar();
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);

		// Rows from this task path go into mColumnList, whose size alone decides whether the
		// no-data image replaces the list.
		if(result == null) {
			mProgress.hideProgressBar();
			if(mColumnList.size() == 0) {
				mRefreshListView.setVisibility(View.GONE);
				mImgNoData.setVisibility(View.VISIBLE);
			}
		}
		else {
			try {
				mColumnList.addAll((List<Column>)result[0]);
				mAdapter.notifyDataSetChanged();
			}
			finally {
				mProgress.hideProgressBar();
				if(mColumnList.size() == 0) {
					mRefreshListView.setVisibility(View.GONE);
					mImgNoData.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void initCommonData(){
		mTopBar.setVisibility(View.GONE);
		mContentUrl = getIntent().getStringExtra("Content-Url");
		list =new ArrayList<ProfessorBean>();
		mAdapter = new OverviewColumnAdapter(this, list);
		mRefreshListView.setAdapter(this.mAdapter);

		new GetColumnTask(this);
		getList();
	}

	private void getList() {
		mProgress.showProgressBar();
		// The page size is fixed at 20 in the path, so a pull-up requests the next 20 rows.
		OkHttpUtil.runGet("http://mo.university.example:8097/NewUniversityWS/rest/mobileOverview/professorList/"+pageIndex+"/20",new Callback() {
			@Override
			public void onFailure(Call request, IOException e) {
				Log.i("result_Fail",""+request.toString());
				mProgress.hideProgressBar();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Rolls back the increment from the pull-up so the next pull-up retries
						// the same page; the value never drops below 1.
						if(pageIndex>1){
							pageIndex--;
						}
						mRefreshListView.onRefreshComplete();
					}
				});

			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				mProgress.hideProgressBar();
				String result = response.body().string();
				Log.i("result_Success",""+result);
				ProfessorListBean parsed = null;
				// A malformed body leaves parsed null and takes the rollback path below instead of
				// throwing out of the callback thread.
				try {
					parsed = JSON.parseObject(result, ProfessorListBean.class);
				} catch (RuntimeException e) {
					Log.i("result_Fail",""+e);
				}
				final ProfessorListBean listBean = parsed;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Missing data is handled like a failed request: the page is rolled back
						// and the refresh ends.
						if(listBean==null||listBean.getDataList()==null){
							if(pageIndex>1){
								pageIndex--;
							}
							mRefreshListView.onRefreshComplete();
							return;
						}
						list.addAll(listBean.getDataList());
						mRefreshListView.onRefreshComplete();
						// list holds every page loaded so far, so the toast appears only when no
						// rows were loaded at all, not when a later page comes back empty.
						if(list.size()>0){
							mAdapter.notifyDataSetChanged();
							// Scrolls to the first row of the newly appended page, using the
							// position saved at pull-up time (0 for the first load).
							listView.setSelection(currIndex);
						}else{
							Toast.makeText(FamousTeacherListActivity.this,"暂无相关信息",Toast.LENGTH_SHORT).show();
						}
					}
				});

			}
		});
	}

	private void initCommon(){
		String title = getIntent().getStringExtra("Content-Title"); 	
		mTitleText.setText(title);
		
		// Created here because onPostExecute reads mColumnList and getList uses mProgress, both
		// after initViews.
		mColumnList = new ArrayList<Column>();
		mProgress = new ProgressTools(this, getBaseResources());
	}
	
	@Override
	public void loadSkin(Resources res) {
		// Skin hook; sets the top bar background from the given resources even though
		// initCommonData hides the bar.
		mTopBar.setBackgroundDrawable(res.getDrawable(R.drawable.topbar01));
	}

}
