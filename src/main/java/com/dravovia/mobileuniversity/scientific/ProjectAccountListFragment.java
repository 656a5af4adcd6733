/*
 * Pages through the finance statements of one project's financial codes. onCreate splits the
 * comma-separated "cwbm" argument into mCwbm and starts with the first code. With more than one
 * code, tapping the title opens a selector, and picking a different code reloads from page 0.
 * sendRequest runs a ScientificTask with the page number and the current code. onPostExecute reads
 * the page number back from result[1] to decide whether to replace the list or append to it.
 * Pulling down reloads page 0, pulling up asks for the next page, and tapping a statement opens
 * ProjectAccountDetailActivity with that statement.
 */
package com.dravovia.mobileuniversity.scientific;

import com.dravovia.mobileuniversity.scientific.util.TaskId;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.scientific.adapter.AccountDetailListAdapter;
import com.dravovia.mobileuniversity.scientific.model.FinanceStatement;
import com.dravovia.mobileuniversity.scientific.task.ScientificTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.BaseORAdapter;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 经费汇总列表界面
 */
public class ProjectAccountListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>{

	
	private TextView mTvSelector;
	
	private ImageView mImgSelector, mImgNoData;
	
	private ListView mListViewSelector;

	private SelectorAdapter mSelectorAdapter;
	
	private View mTitleView, mSelectorView;

	/**
	 * 当前账号所包含的项目财务编码
	 */
	private String[] mCwbm;
	
	/**
	 * 当前选择的项目财务编码
	 */
	private String mCurrentCWBM;
	
	/**
	 * Last page that was loaded for the current code; a pull-up requests this value plus one.
	 */
	private int mCurrentPageNum = -1;

	private List<FinanceStatement> mAccountList ;
	
	private AccountDetailListAdapter mAdapter ;
	
	private PullToRefreshListView mRefreshListView ;
	
	private ProgressTools mProgress  ; 
	
	/**
	 * The args Bundle must hold a "cwbm" string, since onCreate splits it with no null check.
	 */
	public static ProjectAccountListFragment newInstance(Bundle args) {
		ProjectAccountListFragment fragment = new ProjectAccountListFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAccountList = new ArrayList<FinanceStatement>();
		mAdapter = new AccountDetailListAdapter(getActivity(), mAccountList);
		mProgress = new ProgressTools(getActivity(), getBaseResources());
		mSelectorAdapter = new SelectorAdapter(getActivity());
		// For example, "A01, B02" becomes {"A01", " B02"}; entries are trimmed wherever they are
		// compared or shown in the title, so the current code is "A01".
		mCwbm = getArguments().getString("cwbm").split(",");
		mCurrentCWBM = mCwbm[0].trim();
		mCurrentPageNum = 0;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_scientific_account_detail, container, false);
		initViews(v);
		sendRequest(0);
		return v;
	}
	
	private void initViews(View v){
		mTvSelector = (TextView) v.findViewById(R.id.account_tv_cwbm);
		mImgSelector = (ImageView)v.findViewById(R.id.account_img_selector);
		mImgNoData = (ImageView)v.findViewById(R.id.nodata);
		mTitleView = v.findViewById(R.id.detail_title);
		mSelectorView = v.findViewById(R.id.account_detail_selector);
		
		mListViewSelector = (ListView)v.findViewById(R.id.detail_selector_listview);
		mListViewSelector.setAdapter(mSelectorAdapter);
		
		mRefreshListView = (PullToRefreshListView)v.findViewById(R.id.detail_content_refreshlist);
		// BOTH turns on pull-down, which reloads page 0, and pull-up, which loads the next page.
		mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mRefreshListView.setAdapter(mAdapter);
		mRefreshListView.setOnRefreshListener(this);
		mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Positions are one past the list index. The item is passed as a Parcelable.
				intent.putExtra("fund-statement", mAccountList.get(position - 1));
				intent.setClass(getActivity(), ProjectAccountDetailActivity.class);
				getActivity().startActivity(intent);
			}
		});
		mListViewSelector.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Picking the code already in use skips the reload. Any other code requests page
				// 0, and that result clears the old code's statements.
				if(!mCwbm[position].trim().equals(mCurrentCWBM)){
					mCurrentCWBM = mCwbm[position].trim();
					mTvSelector.setText(mCwbm[position].trim());
					sendRequest(0);
				}
				// 隐藏财务编码选择框
				mSelectorView.setVisibility(View.GONE);
			}
		});
		// Only with two or more codes do the title and selector react to taps; with one code the
		// selector arrow is hidden.
		if(mCwbm.length>1) {
			mTitleView.setOnClickListener(this);
			mSelectorView.setOnClickListener(this);
		} else{
			mImgSelector.setVisibility(View.GONE);
		}
		mTvSelector.setText(mCwbm[0].trim());
	}
	
	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		mProgress.showProgressBar();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		// With no result the held list is kept unchanged, and onRefreshComplete is still called so
		// the pull indicator stops.
		if(result==null||result[0]==null){
			if (mAccountList == null || mAccountList.size() == 0) {
				mImgNoData.setVisibility(View.VISIBLE);
				mRefreshListView.setVisibility(View.GONE);
			} else {
				mImgNoData.setVisibility(View.GONE);
				mRefreshListView.setVisibility(View.VISIBLE);
			}
			mProgress.hideProgressBar();
			mRefreshListView.onRefreshComplete();
			return ;
		}
		try{
			switch (task.getId()) {
			case TaskId.TASK_FINALCE_STATEMENT:
				// Page 0 replaces the list and a later page is appended; the page number moves
				// only on a non-empty page. The adapter holds this same list instance, so it is
				// changed in place.
				int page = Integer.parseInt(result[1].toString());
				if (page == 0) mAccountList.clear();
				// Example: with pages 0 and 1 loaded, an empty page 2 leaves the list unchanged
				// and mCurrentPageNum at 1, so the next pull-up asks for page 2 again.
				if (page == 0 || !((Collection<?>) result[0]).isEmpty()) mCurrentPageNum = page;
				mAccountList.addAll((Collection<? extends FinanceStatement>) result[0]);
				// 通知数据更新
				mAdapter.notifyDataSetChanged();
				break ;
			}
		}
		finally{
			// Every path past the null check ends the refresh and updates visibility here, even if
			// the cast or parse above throws.
			if (mAccountList == null || mAccountList.size() == 0) {
				mImgNoData.setVisibility(View.VISIBLE);
				mRefreshListView.setVisibility(View.GONE);
			} else {
				mImgNoData.setVisibility(View.GONE);
				mRefreshListView.setVisibility(View.VISIBLE);
			}
			mProgress.hideProgressBar();
			mRefreshListView.onRefreshComplete();
		}
	}

	/**
	 * 获取经费列表
	 * @param start
	 */
	private void sendRequest(int start) {
		@SuppressWarnings("rawtypes")
		ScientificTask task = new ScientificTask(this);
		task.setId(TaskId.TASK_FINALCE_STATEMENT);
		// The page goes first as a decimal string, then the current code; the page comes back in
		// result[1].
		task.execute(Integer.toString(start) , mCurrentCWBM);
	}

	@Override
	public void onClick(View v) {
		if(v == mTitleView || v == mSelectorView){
			// Tapping the title or the open selector toggles it; picking an item closes it in the
			// selector's click listener.
			if(mSelectorView.getVisibility() == View.GONE){
				mSelectorView.setVisibility(View.VISIBLE);
			}
			else{
				mSelectorView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void loadSkin(Resources res) {
		// Only the selector arrow takes a skin drawable.
		mImgSelector.setImageDrawable(res.getDrawable(R.drawable.bt_3));
	}

	// ================PullToRefresh===================
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		sendRequest(0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		sendRequest(mCurrentPageNum + 1);
	}
	
	//=============Adapter===============
	private class SelectorAdapter extends BaseORAdapter{

		public SelectorAdapter(Context context) {
			super(context);
		}

		@Override
		public int getCount() {
			// One row for each code split from the "cwbm" argument.
			return mCwbm.length;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv ;
			if(convertView == null){
				// A recycled row is reused as is; a new one is inflated with no parent.
				tv = (TextView)LayoutInflater.from(getActivity()).inflate(R.layout.scientific_account_selector_list_item, null);
			}
			else{
				tv = (TextView)convertView;
			}
			// The row shows the untrimmed entry, while the title and comparisons use the trimmed
			// form.
			tv.setText(mCwbm[position]);
			tv.setBackgroundDrawable(getResources(getActivity()).getDrawable(R.drawable.form01));
			return tv;
		}
		
	}
}
