/*
 * Shows the campus yellow pages as a list filled by one background request. onCreate builds the
 * adapter around two lists kept here: the row items and a matching list of booleans. It then
 * starts GetYellowPagesListTask with this fragment, which gets onPreExecute and onPostExecute
 * back. onPostExecute appends the loaded items, pads the flag list to match, refreshes the list
 * and shows a no-data image whenever the item list is empty.
 */
package com.dravovia.mobileuniversity.schoollife;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.schoollife.adapter.YellowPageListAdapter;
import com.dravovia.mobileuniversity.schoollife.model.YPMainListItem;
import com.dravovia.mobileuniversity.schoollife.task.GetYellowPagesListTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园黄页
 */
public class YellowPageFragment extends BaseFragment {

	private PullToRefreshListView mListView;

	private YellowPageListAdapter mAdatper;

	/**
	 * Owned here but handed to the adapter, so new rows appear by adding to this list and calling
	 * notifyDataSetChanged.
	 */
	private List<YPMainListItem> mGroupData;

	private ProgressTools pt;

	private int mPageIndex = 0;
	
	private ImageView nodata;
	
	/**
	 * One flag per item in mGroupData, padded with false after each load and passed to the adapter
	 * together with the items.
	 */
	private ArrayList<Boolean> mShowGrid;

	public static YellowPageFragment newInstance(Bundle args) {
		YellowPageFragment fragment = new YellowPageFragment();
		fragment.setArguments(args);
		return fragment;
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onEvent(getActivity(), "XYHY0");
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pt = new ProgressTools(getActivity(), getBaseResources());
		mGroupData = new ArrayList<YPMainListItem>();
		mShowGrid = new ArrayList<Boolean>();
		mAdatper = new YellowPageListAdapter(getActivity(), mGroupData,mShowGrid);
		// The request starts here, once per fragment creation, not each time the view is rebuilt.
		sendRequest();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.school_life_yellow_pages_layout, parent,
				false);

		nodata = (ImageView) v.findViewById(R.id.nodata);
		mListView = (PullToRefreshListView) v.findViewById(R.id.yellow_pages);
		mListView.setAdapter(mAdatper);
		// One request brings the whole list and nothing listens for a pull, so the pull is off.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		return v;
	}

	private void sendRequest() {
		GetYellowPagesListTask task = new GetYellowPagesListTask(this);
		task.execute();
	}

	@Override
	public void onClick(View arg0) {
		// none
	}

	@Override
	public void loadSkin(Resources res) {
		// none
	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		pt.showProgressBar();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		// A null result still ends the refresh and the progress bar, then shows the no-data image
		// only if no earlier load added items.
		if (result == null) {

			mListView.onRefreshComplete();
			pt.hideProgressBar();
			if(mGroupData.size() > 0){
				nodata.setVisibility(View.GONE);
			}else {
				nodata.setVisibility(View.VISIBLE);
			}
	
		} else {
			try {
				if (result[0] != null && ((List<YPMainListItem>) result[0]).size() > 0) {
					mGroupData.addAll(((List<YPMainListItem>) result[0]));
					// Pads the flags from their old length up to the new item count so both lists
					// stay the same length. With 3 items already loaded and 5 new ones, the loop
					// adds 5 false values for indices 3 to 7.
					for(int i=mShowGrid.size();i<mGroupData.size();i++) {
						mShowGrid.add(false);
					}
				}

				mAdatper.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				mListView.onRefreshComplete();
				pt.hideProgressBar();
				if(mGroupData.size() > 0){
				
					nodata.setVisibility(View.GONE);
				}else {
		
					nodata.setVisibility(View.VISIBLE);
				}
			}
		}
	}

}
