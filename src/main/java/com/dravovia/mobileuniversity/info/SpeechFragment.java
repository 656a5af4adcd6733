/*
 * Shows a paged, pull-to-refresh list of lectures from one list that the adapter reads directly.
 * sendRequest starts a task for a page number: pulling down asks for page 1, pulling up asks for
 * the next page, and onResume asks for page 1 while the list is empty. onPostExecute replaces the
 * list for page 1 or appends a later page and advances the page counter. In every case it hides
 * the progress bar and ends the refresh animation.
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
import com.dravovia.mobileuniversity.info.adapter.SpeechAdapter;
import com.dravovia.mobileuniversity.info.model.SpeechBean;
import com.dravovia.mobileuniversity.info.task.GetSpeechListTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.Collection;

public class SpeechFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView mRefreshListView;

	private SpeechAdapter mAdapter;

	/**
	 * Created once in onCreate and shared with the adapter, so it is changed in place and never
	 * reassigned.
	 */
	private ArrayList<SpeechBean> mNewsList;

	/**
	 * Highest page loaded so far; pull-up requests the page after it.
	 */
	private int mCurrentPageNum = 1;
	
	private ImageView mNodataImg;
	
	private View mLayout;
	private ProgressTools mPt;
	
	public static SpeechFragment newInstance(Bundle args) {
		SpeechFragment fragment = new SpeechFragment();
		fragment.setArguments(args);
		return fragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mNewsList = new ArrayList<SpeechBean>();
		mPt = new ProgressTools(getActivity(),getBaseResources());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_speech_news, container, false);
		mNodataImg = (ImageView) v.findViewById(R.id.nodate);
		mLayout = v.findViewById(R.id.info_layout_news_fragment);
		mRefreshListView = (PullToRefreshListView) v.findViewById(R.id.info_refresh_list_news);
		mAdapter = new SpeechAdapter(getActivity(), mNewsList);
		mRefreshListView.setAdapter(mAdapter);
		mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
   	 	// Mode BOTH enables both pull directions, each routed to one of the callbacks below.
   	 	mRefreshListView.setOnRefreshListener(this);
		return v;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Only an empty list triggers a load, so returning to the fragment keeps the pages already
		// fetched.
		if (mNewsList != null && mNewsList.size() == 0) {
			sendRequest(1);
		}
		// Reports an analytics event on every resume.
		MobclickAgent.onEvent(getActivity(), "ZX3");
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onClick(View v) {
	
		
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		sendRequest(1);
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		sendRequest(mCurrentPageNum + 1);
	}
	
	private void sendRequest(int pageNum) {
		GetSpeechListTask task = new GetSpeechListTask(this);
		task.execute(pageNum + "");
	}
	
	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		mPt.showProgressBar();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		if (result != null && result[0] != null) {
			try {
				// result[1] holds the page number the response is for. A missing slot or a
				// non-number throws and is caught below, leaving the list unchanged.
				int mPageNum = Integer.parseInt(result[1].toString());
				// Page 1 replaces the list and resets the counter. A later page is appended only
				// when it differs from the current one. For example, with current 1 a response for
				// page 2 appends and sets current to 2, while a second response for page 2 is
				// dropped.
				if (mPageNum == 1) {
					mNewsList.clear();
					mNewsList.addAll((Collection<? extends SpeechBean>) result[0]);
					mAdapter.notifyDataSetChanged();
					mCurrentPageNum = 1;
				} else if (mPageNum != mCurrentPageNum) {
					mNewsList.addAll((Collection<? extends SpeechBean>) result[0]);
					mAdapter.notifyDataSetChanged();
					// The counter is incremented rather than set from mPageNum, so it assumes
					// pages arrive in order.
					mCurrentPageNum++;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The empty view is attached only when the list is empty; otherwise the loaded
				// items show.
				if (mNewsList.size() <= 0) {
					mRefreshListView.setEmptyView(mNodataImg);
				}
				mPt.hideProgressBar();
				mRefreshListView.onRefreshComplete();
			}
		} else {
			// Same cleanup as the finally block above for a missing result, so a failed load still
			// stops the progress bar and the refresh.
			if (mNewsList.size() <= 0) {
				mRefreshListView.setEmptyView(mNodataImg);
			}
			mPt.hideProgressBar();
			mRefreshListView.onRefreshComplete();
		}
	}
	
	@Override
	public void loadSkin(Resources res) {
	}
}
