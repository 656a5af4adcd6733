/*
 * Shows a paged list of apps in a pull-to-refresh list and logs an analytics event on each resume.
 * Each page is fetched by a GetAppListTask started through sendRequest. Its reply comes back to
 * onPostExecute, which writes into mData. mData is the list the adapter holds, so
 * notifyDataSetChanged redraws it. A reply for page 0 replaces the list. A reply for any later
 * page is appended, and mPageIndex tracks the last page taken in.
 */
package com.dravovia.mobileuniversity.schoollife;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.schoollife.adapter.AppListAdapter;
import com.dravovia.mobileuniversity.schoollife.model.AppBean;
import com.dravovia.mobileuniversity.schoollife.task.GetAppListTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

public class AppListFragment extends BaseFragment {

	private PullToRefreshListView mAppList;
	private AppListAdapter mAdapter;
	private ArrayList<AppBean> mData;
	private ProgressTools pt;
	/**
	 * Last page appended to mData. It is 0 at start and after a reload, and it rises by one for
	 * each later page accepted.
	 */
	private int mPageIndex = 0;
	private ImageView nodata;

	public static AppListFragment newInstance(Bundle bundle) {
		AppListFragment fragment = new AppListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onEvent(getActivity(), "YYGC" + 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		pt = new ProgressTools(getActivity(), getBaseResources());

		mData = new ArrayList<AppBean>();
		mAdapter = new AppListAdapter(getActivity(), mData);

		// The first page is requested here, before the view exists. mData and the adapter are
		// created just above, so they are ready when onCreateView attaches them.
		sendRequest(mPageIndex);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.school_life_app_list, container,
				false);

		nodata = (ImageView) v.findViewById(R.id.nodata);

		mAppList = (PullToRefreshListView) v.findViewById(R.id.app_list);
		mAppList.setAdapter(mAdapter);

		mAppList.setMode(PullToRefreshBase.Mode.BOTH);

		mAppList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Pull-down always asks for page 0, which onPostExecute treats as a reset of the
				// list.
				sendRequest(0);
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Pull-up asks for the page after the last accepted one, e.g. page 3 when
				// mPageIndex is 2.
				sendRequest(mPageIndex + 1);
			}
		});

		return v;
	}

	private void sendRequest(int pageIndex) {
		GetAppListTask task = new GetAppListTask(this);
		task.execute(pageIndex + "");
	}

	@Override
	public void loadSkin(Resources res) {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		pt.showProgressBar();
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		// A null result means no data came back. The refresh and progress bar are still closed,
		// and the empty image reflects whatever mData already holds.
		if (result == null) {
			mAppList.onRefreshComplete();
			pt.hideProgressBar();
			if (mData.size() > 0) {
				nodata.setVisibility(View.GONE);
			} else {
				nodata.setVisibility(View.VISIBLE);
			}
		} else {
			try {
				// result[1] is read as the page number of the reply. Page 0 clears the list and
				// resets the counter, and any other page appends.
				if (Integer.parseInt(result[1].toString()) == 0) {
					mData.clear();
					mPageIndex = 0;

				} else {
					// A reply for the page already accepted is dropped, so a repeated pull-up
					// reply is not appended twice. The return still runs the finally block.
					if (mPageIndex == Integer.parseInt(result[1].toString())) {

						return;
					}
					// The counter rises by one, not to the reported page: with mPageIndex 2 and a
					// reply for page 3 it becomes 3.
					mPageIndex++;
				}

				// A missing or empty page list appends nothing, but the counter has already
				// advanced and the adapter is refreshed anyway.
				if (result[0] != null && ((List<AppBean>) result[0]).size() > 0) {
					mData.addAll((List<AppBean>) result[0]);
				}
				mAdapter.notifyDataSetChanged();

			} catch (NumberFormatException e) {
				e.printStackTrace();
			} finally {
				// This runs after any non-null reply, including the early return and a non-numeric
				// page field, so the refresh and spinner are closed.
				mAppList.onRefreshComplete();
				pt.hideProgressBar();
				if (mData.size() > 0) {
					nodata.setVisibility(View.GONE);
				} else {
					nodata.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
