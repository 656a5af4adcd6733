/*
 * Lists equipment records in a pull-to-refresh list with a search box. Each page is fetched by
 * GetEquipmentListTask through sendRequest, and onPostExecute merges the returned page into mData,
 * which the adapter displays. mPageIndex holds the last page appended. Pulling down reloads page 1
 * and replaces the list, and pulling up asks for the next page. A non-empty search key opens
 * EquipmentSearchActivity instead of filtering here. The progress indicator and the no-data image
 * are updated after every response, including a null one.
 */
package com.dravovia.mobileuniversity.schoollife;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.schoollife.adapter.EquipmentListAdapter;
import com.dravovia.mobileuniversity.schoollife.model.CN_Equipment;
import com.dravovia.mobileuniversity.schoollife.task.GetEquipmentListTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EquipmentFragment extends BaseFragment {
    private PullToRefreshListView mEquipmentList;
    private EquipmentListAdapter mAdapter;
    private ProgressTools pt;
    /**
     * Shared with the adapter, so changes made here show after notifyDataSetChanged. It outlives
     * the view, which lets onCreateView skip reloading when data is already present.
     */
    private ArrayList<CN_Equipment> mData = new ArrayList<CN_Equipment>();
    /**
     * Last page appended to mData; it starts at 1 and is reset to 1 whenever page 1 comes back.
     */
    private int mPageIndex = 1;
    private LinearLayout mSearchLay;
    private EditText mSearchEidt;
    /**
     * Same value as the key word that every request in this class passes.
     */
    private final String ALL_INFO = "-1";
    
    private ImageView nodata;//没有数据

    public static EquipmentFragment newInstance(Bundle args) {
        EquipmentFragment fragment = new EquipmentFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	MobclickAgent.onEvent(getActivity(), "DXSB0");
    }
    
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ADJUST_PAN pans the window instead of resizing it when the keyboard opens for the search
		// box.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View v =  inflater.inflate(R.layout.school_life_equipment_list, container, false);
    	nodata = (ImageView)v.findViewById(R.id.nodata);
    	mSearchEidt = (EditText)v.findViewById(R.id.key_edit);
    	mEquipmentList = (PullToRefreshListView)v.findViewById(R.id.equipment_info_list);
    	// BOTH enables pulling down and pulling up, which map to onPullDownToRefresh and
    	// onPullUpToRefresh below.
    	mEquipmentList.setMode(PullToRefreshBase.Mode.BOTH);
    	
    	mAdapter = new EquipmentListAdapter(getActivity(), mData);
        mEquipmentList.setAdapter(mAdapter);
          
    	// Only the first creation loads; a recreated view reuses the mData the fragment already
    	// holds.
    	if(mData.isEmpty()){            
            sendRequest("-1", mPageIndex);
    	}
	
    	//快捷查询
		mSearchEidt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
				MobclickAgent.onEvent(getActivity(), "DXSB1");
				boolean handled = false;
				String key = mSearchEidt.getText().toString().trim();
				// An empty or blank key returns false, which leaves the action to the default
				// handling.
				if(!TextUtils.isEmpty(key))		{
					Intent intent = new Intent(getActivity(), EquipmentSearchActivity.class);
					intent.putExtra("key", key);
					startActivity(intent);
					handled = true;
				}

				return handled;
			}
		});
    	
		//刷新回调
		mEquipmentList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    			sendRequest("-1", 1);
    			
    			// The time of this pull becomes the last-updated label, set when the request is
    			// sent rather than when it returns.
    			String label = DateUtils.formatDateTime(
						getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				// Asks for the page after the last one appended, e.g. page 3 when mPageIndex is 2;
				// mPageIndex itself only changes when the reply arrives.
				sendRequest("-1", mPageIndex + 1);
			}
			
		});
        return v;
    }

    private void sendRequest(String keyWords,int pageIndex){
    	GetEquipmentListTask task = new GetEquipmentListTask(this);
        // The task gets the key word and the page number as strings, in that order.
        task.execute(new String[]{keyWords,pageIndex + ""});
    }
    
    @Override
    public void loadSkin(Resources res) {

    }

	@Override
	public void onPreExecute(Task<?, ?> task) {
		// A new indicator is made for each request, so pt refers to the most recent one.
		pt = new ProgressTools(getActivity(), getBaseResources());
		pt.showProgressBar();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		// A null result only ends the refresh and updates the no-data image; mData and mPageIndex
		// stay as they were.
		if(result==null){ //判断如果刷新失败，则和刷新结束后走一套逻辑
			mEquipmentList.onRefreshComplete();
			pt.hideProgressBar();
			if(mData.size()>0){
				nodata.setVisibility(View.GONE);
			}else {
				nodata.setVisibility(View.VISIBLE);
			}
			return;
		}
		try {
			// result[1] is the page number the reply is for; page 1 replaces the whole list.
			if(Integer.parseInt(result[1].toString())==1){
				mPageIndex = 1;
				mData.clear();
			}else{
				//如果刷新的 pagIndex和后台返回的一致的话，直接结束
				if(mPageIndex == Integer.parseInt(result[1].toString())){
					return;
				}else{
					mPageIndex++;
				}
			}
			if(result[0]!=null && ((List<?>)result[0]).size()>0){
    			mData.addAll((Collection<? extends CN_Equipment>)result[0]);
    			mAdapter.notifyDataSetChanged();
    		}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}finally{
			//刷新结束后走这一套逻辑
			mEquipmentList.onRefreshComplete();
			pt.hideProgressBar();
			if(mData.size()>0){
				nodata.setVisibility(View.GONE);
			}else {
				nodata.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		
	}
}
