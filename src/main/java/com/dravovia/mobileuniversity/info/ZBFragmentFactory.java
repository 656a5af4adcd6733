/*
 * Shows one bidding type's paged list in a pull-to-refresh list. The type code arrives in the
 * arguments bundle with the type name as its key; onCreate recovers it, and onCreateView builds
 * the list and loads page 0. Pulling down reloads page 0, and pulling up asks for the page after
 * mPageIndex. GetZBListInfoTask calls back into onPreExecute, which shows the progress bar, and
 * onPostExecute, which merges the returned page into mListData.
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
import com.dravovia.mobileuniversity.info.adapter.MyZBListAdapter;
import com.dravovia.mobileuniversity.info.model.ZBListInfo;
import com.dravovia.mobileuniversity.info.task.GetZBListInfoTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase.Mode;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.Collection;

public class ZBFragmentFactory extends BaseFragment{
	
	private String key;
	private PullToRefreshListView mListView;
	private MyZBListAdapter mListAdapter;
	private ArrayList<ZBListInfo> mListData;
	/**
	 * Type code sent with every request; it is empty when the fragment has no arguments.
	 */
	private String mZBCode;
	private ImageView mNodataImg;
	
	/**
	 * The bundle key is the type name itself. It is also kept in a field so onCreate can read the
	 * code back; a fragment the system recreates has no field and takes the bundle's only key.
	 */
	public static ZBFragmentFactory newInstance(String key,String zbCode){
		ZBFragmentFactory factory = new ZBFragmentFactory();
		Bundle bundle = new Bundle();
		bundle.putString(key, zbCode);
		factory.setArguments(bundle);
		factory.key = key;
		return factory;
	}
	
	/**
	 * 招标数据页码
	 */
	private int mPageIndex = 0;
	
	private ProgressTools mProgress;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A Bundle's key set has no order, so this relies on the arguments holding exactly one
		// entry.
		if (key == null && getArguments() != null) key = getArguments().keySet().iterator().next();
		mZBCode = getArguments() != null ? getArguments().getString(key) : "";
		mProgress = new ProgressTools(getActivity(), getBaseResources());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.employ_list_layout, null);
		mListView = (PullToRefreshListView)v.findViewById(R.id.employ_info_list);
		v.findViewById(R.id.rl_date).setVisibility(View.GONE);
		// mListData is shared with the adapter, so later pages are merged into this same list and
		// announced with notifyDataSetChanged.
		mListData = new ArrayList<ZBListInfo>();
		mListAdapter = new MyZBListAdapter(getActivity(), mListData);
		mNodataImg = (ImageView)v.findViewById(R.id.nodate);
		mListView.setAdapter(mListAdapter);
		
		mListView.setMode(Mode.BOTH);
		mListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				sendRequest(mZBCode,0);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// mPageIndex is raised when the page arrives, in onPostExecute.
				sendRequest(mZBCode,mPageIndex + 1);
			}
			
		});
		initData();
		
		return v;
	}

	private void initData(){
		sendRequest(mZBCode,0);
	}
	
	private void sendRequest(String code,int pageIndex){
		GetZBListInfoTask task = new GetZBListInfoTask(this);
		// Task parameters: index 0 is the type code and index 1 is the page number as text.
		task.execute(new String[]{code,"" + pageIndex});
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
		try{
			// Returning here still runs the finally block, so the progress bar and the refresh
			// indicator are cleared.
			if(result == null || result[0] == null){
				return;
			}
			
			int pageNum = 0;
			try{
				pageNum = Integer.parseInt(result[1].toString());
			}catch(Exception e){
				e.printStackTrace();
				return;
			}
			
			// Page 0 replaces the whole list and resets the page counter.
			if(pageNum == 0){
				mListData.clear();
				mPageIndex = 0;
				mListData.addAll((Collection<ZBListInfo>)result[0]);
				mListAdapter.notifyDataSetChanged();
				return ;
			}
			
			// A page equal to the current index has already been merged, so a repeated reply is
			// dropped. Example: at mPageIndex 2 a pull-up asks for page 3. When page 3 arrives it
			// is appended and mPageIndex becomes 3, so a second copy of page 3 returns here.
			if(pageNum == mPageIndex){
				return ;
			}
			
			mListData.addAll((Collection<ZBListInfo>)result[0]);
			mListAdapter.notifyDataSetChanged();
			mPageIndex++;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// The empty view is attached only when nothing is shown, for example when the first
			// load returned no items.
			if(mListData.size() <= 0){
				mListView.setEmptyView(mNodataImg);
			}
			mProgress.hideProgressBar();
			mListView.onRefreshComplete();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes the same name-to-code pair into the saved state.
		outState.putString(key, mZBCode);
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
	public void loadSkin(Resources res) {
		
	}
	@Override
	public void onClick(View arg0) {
		
	}

}
