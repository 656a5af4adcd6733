/*
 * Lists finance search results: makeViews reads the params and key extras and requests page 0
 * through GetFinanceSearchResult, and onPostExecute merges each returned page of FundItem objects
 * into mData, which backs the FundListAdapter. Tapping a row opens FundDetailActivity with that
 * item as the FundItem extra. mCurrentPage records the last page merged, so pull-down asks for
 * page 0 again and pull-up asks for the page after it. A progress bar is shown when a task starts
 * and hidden when it returns, and an image replaces the list whenever mData is empty.
 */
package com.dravovia.mobileuniversity.finance;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.finance.task.GetFinanceSearchResult;
import com.dravovia.mobileuniversity.scientific.FundDetailActivity;
import com.dravovia.mobileuniversity.scientific.adapter.FundListAdapter;
import com.dravovia.mobileuniversity.scientific.model.FundItem;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FinanceSearchResultActivity extends BaseActivity {

	private PullToRefreshListView mResListView;
	private FundListAdapter mAdapter;
	/**
	 * Index of the last page merged into mData; page 0 is the first.
	 */
	private int mCurrentPage = 0;
	private List<FundItem> mData;
	private ImageView nodata;//如果没有数据的时候显示
	private ProgressTools pt;
	private String params;
	private String key;
	private ImageView mBackBtn;// 返回按钮

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_search_res_layout);
		
		makeViews();
	}

	private void makeViews(){
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText(getString(R.string.res));
		mBackBtn = (ImageView) findViewById(R.id.back_img);
		mBackBtn.setOnClickListener(this);
		
		mResListView = (PullToRefreshListView) findViewById(R.id.listView);
		// Pull gestures start disabled, so only the request at the end of makeViews runs unless
		// the mode is changed.
		mResListView.setMode(PullToRefreshBase.Mode.DISABLED);
		nodata = (ImageView) findViewById(R.id.nodata);
		mData = new ArrayList<FundItem>();
		mAdapter = new FundListAdapter(mData, this);
		mResListView.setAdapter(mAdapter);
		mResListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				mCurrentPage = 0;
				sendRequest(mCurrentPage,params,key);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				sendRequest(mCurrentPage + 1,params,key);
			}
			
		});
		
		mResListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(FinanceSearchResultActivity.this, FundDetailActivity.class);
				FundItem data = (FundItem) parent.getAdapter().getItem(position);
				intent.putExtra("FundItem", data);
				startActivity(intent);
			}
		});
		
		// The progress helper is set up before the first sendRequest, because the task callbacks
		// use it.
		pt = new ProgressTools(this, getBaseResources());
		params = getIntent().getStringExtra("params");
		key = getIntent().getStringExtra("key");
		sendRequest(mCurrentPage,params,key);
	}
	
	private void sendRequest(int pageIndex, String params, String key){
		GetFinanceSearchResult task = new GetFinanceSearchResult(this);
		// Arguments go in the order page, params, key; onPostExecute reads the page back from
		// result[1].
		task.execute(pageIndex, params, key);
	}
	
	@Override
	public void loadSkin(Resources res) {

	}

	@Override
	public void onClick(View v) {
		if(v == mBackBtn){
			finish();
		}
	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		pt.showProgressBar();
		super.onPreExecute(task);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		if (null != result) {
			try {
				if (null != result[0]) {
					// result[1] is the page the rows belong to; if it is not a number, the
					// exception is caught below and nothing is merged.
					int currentIndex = Integer.valueOf(result[1].toString());
					// Page 0 replaces the list; any other page is appended only if it differs from
					// mCurrentPage, which then goes up by one. With mCurrentPage at 0, a pull-up
					// returning page 1 appends its rows and sets mCurrentPage to 1; a second
					// response for page 1 is then ignored.
					if (currentIndex == 0) {
						mData.clear();
						mData.addAll((Collection<FundItem>) result[0]);
						mAdapter.notifyDataSetChanged();
						mCurrentPage = 0;
					} else if (currentIndex != mCurrentPage) {
						mData.addAll((Collection<FundItem>) result[0]);
						mAdapter.notifyDataSetChanged();
						mCurrentPage++;
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} finally {
				// Whatever happened above, the progress bar and refresh indicator are cleared and
				// the empty image or the list is shown according to mData's size.
				pt.hideProgressBar();
				mResListView.onRefreshComplete();
				if (mData.size() == 0) {
					nodata.setVisibility(View.VISIBLE);
					mResListView.setVisibility(View.GONE);
				} else {
					nodata.setVisibility(View.GONE);
					mResListView.setVisibility(View.VISIBLE);
				}
			}
		}else {
			// A null result leaves mData unchanged and only updates what is visible.
			pt.hideProgressBar();
			mResListView.onRefreshComplete();
			if (mData.size() == 0) {
				nodata.setVisibility(View.VISIBLE);
				mResListView.setVisibility(View.GONE);
			} else {
				nodata.setVisibility(View.GONE);
				mResListView.setVisibility(View.VISIBLE);
			}
		}
	}
}
