/*
 * Shows a paged news list in a pull-to-refresh list, loaded through GetResearchNewsListTask with
 * the key "-1", plus a search box that opens a search result screen. Pulling down asks for page 0
 * and pulling up asks for the page after mCurrentPageNum. onPostExecute reads the page number from
 * result[1]: page 0 replaces mNewsList, and any other new page is appended. mNewsList is the list
 * the adapter shows, so every change is made in place and followed by notifyDataSetChanged.
 */
package com.dravovia.mobileuniversity.hr;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.info.InfoNewsSearchResultActivity;
import com.dravovia.mobileuniversity.info.adapter.InfoNewsAdapter;
import com.dravovia.mobileuniversity.info.model.NewsInfo;
import com.dravovia.mobileuniversity.info.task.GetResearchNewsListTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Implements the two-way refresh listener so the fragment can register itself on the list at the
 * end of onCreateView.
 */
public class HRInfoFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private View mLayout;
	private ProgressTools mPt;
	private EditText mSearchEdit;
	private PullToRefreshListView mRefreshListView;
	private InfoNewsAdapter mAdapter;
	/**
	 * The adapter is built on this exact instance, so the list must be cleared and refilled rather
	 * than replaced.
	 */
	private ArrayList<NewsInfo> mNewsList;
	private ImageView mNodataImg;
	//记录V列表当前页码
	private int mCurrentPageNum = 0;
	
	public static HRInfoFragment newInstance(Bundle args) {
		HRInfoFragment f = new HRInfoFragment();
		f.setArguments(args);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here, before onCreateView runs, so the adapter receives a non-null list.
		mNewsList = new ArrayList<NewsInfo>();
		mPt = new ProgressTools(getActivity(), this.getBaseResources());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_info_news, container, false);
		mNodataImg = (ImageView) v.findViewById(R.id.nodate);
		mLayout = v.findViewById(R.id.info_layout_news_fragment);
		mRefreshListView = (PullToRefreshListView) v.findViewById(R.id.info_refresh_list_news);
		mAdapter = new InfoNewsAdapter(getActivity(), mNewsList);
		mRefreshListView.setAdapter(mAdapter);
		mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mSearchEdit = (EditText)v.findViewById(R.id.search_edit);
		mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Runs for every editor action and passes the text under "KEY_WORD", even when the
				// text is empty.
				Intent i =  new Intent(getActivity(), InfoNewsSearchResultActivity.class);
				i.putExtra("KEY_WORD", v.getText().toString());
				startActivity(i);
				return true;
			}
		});
		mRefreshListView.setOnRefreshListener(this);
		return v;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Fetches only while nothing is loaded, so coming back to a filled list does not reload
		// it; on first start mCurrentPageNum is 0.
		if(mNewsList != null && mNewsList.size()==0){
			sendRequest("-1", mCurrentPageNum);
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void loadSkin(Resources res) {
		Drawable drawable = res.getDrawable(R.drawable.search);
		mSearchEdit.setBackgroundDrawable(drawable);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Page 0 makes onPostExecute replace the whole list.
		sendRequest("-1", 0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// mCurrentPageNum advances only after a page is accepted, so a failed pull-up asks for the
		// same page again.
		sendRequest("-1", mCurrentPageNum + 1);
	}

	private void sendRequest(String key, int currentPageNum) {
		GetResearchNewsListTask task = new GetResearchNewsListTask(this);
		// Both task parameters are strings: the key first, then the page number.
		task.execute(new String[] { key, Integer.toString(currentPageNum) });
	}
	
	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		mPt.showProgressBar();
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		// A null result leaves the list unchanged; the empty image is set only if nothing was ever
		// loaded.
		if (result == null) {
			if (mNewsList.size() <= 0) {
				mRefreshListView.setEmptyView(mNodataImg);
			}
			mPt.hideProgressBar();
			mRefreshListView.onRefreshComplete();
			return;
		}

		try {
			if (result[0] == null) {
				// Returning here still runs the finally block, which stops the progress bar and
				// the refresh animation.
				return;
			}
			int currentPageNum = Integer.parseInt(result[1].toString());
			// Page 0 is a full reload, for example after pages 0 to 2 were shown, and it resets
			// the counter to 0.
			if (currentPageNum == 0) {
				mNewsList.clear();
				mNewsList.addAll((Collection<NewsInfo>) result[0]);
				mAdapter.notifyDataSetChanged();
				mCurrentPageNum = 0;
			} else if (currentPageNum != mCurrentPageNum) {
				mNewsList.addAll((Collection<NewsInfo>) result[0]);
				mAdapter.notifyDataSetChanged();
				mCurrentPageNum ++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mNewsList.size() <= 0) {
				mRefreshListView.setEmptyView(mNodataImg);
			}
			mPt.hideProgressBar();
			mRefreshListView.onRefreshComplete();
		}

	}
	
	

}
