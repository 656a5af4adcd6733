/*
 * Shows a pull-to-refresh list of enrollment entries for kind code 2, fetched a page at a time
 * through GetEnrollmentListTask. onCreate creates mListData and the adapter over it, and
 * onCreateView attaches the adapter, wires the pull listener and requests the first page.
 * Pull-down asks for page 0 and pull-up for the page after pageIndex. onPostExecute folds each
 * reply into mListData and advances pageIndex, and it pairs with onPreExecute to hide and show the
 * progress bar.
 */
package com.dravovia.mobileuniversity.mobileenroll;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.info.adapter.MyEnrollListAdapter;
import com.dravovia.mobileuniversity.info.model.EnrollInfo;
import com.dravovia.mobileuniversity.info.task.GetEnrollmentListTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

public class MEnrollInfoListFragment extends BaseFragment {
	private final int POST_CODE = 1;
	private final int UNDER_CODE = 2;

	private View mView;
	private String mKind;
	private ImageView nodata;
	private PullToRefreshListView mListView;// 列表

	private MyEnrollListAdapter mAdapter;// 数据适配器

	private ArrayList<EnrollInfo> mListData;// 列表中的数据
	private ProgressTools pt;
	/**
	 * First argument of every request; this list always sends 2, the graduate list sends 1.
	 */
	private int mKindCode = 2;
	/**
	 * Highest page already merged; onPostExecute is the only place it changes.
	 */
	private int pageIndex = 0;

	public static MEnrollInfoListFragment newInstance(Bundle args) {
		MEnrollInfoListFragment fragment = new MEnrollInfoListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Logs an analytics event under this code each time the fragment resumes.
		MobclickAgent.onEvent(getActivity(), "YDZS1");
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here rather than in onCreateView so the list and adapter outlive view
		// recreation; the adapter reads mListData directly.
		pt = new ProgressTools(getActivity(), getBaseResources());
		mListData = new ArrayList<EnrollInfo>();
		mAdapter = new MyEnrollListAdapter(getActivity(), mListData);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.employ_list_layout, container, false);
		mView.findViewById(R.id.rl_date).setVisibility(View.GONE);
		mListView = (PullToRefreshListView) mView.findViewById(R.id.employ_info_list);
		nodata = (ImageView) mView.findViewById(R.id.nodata);
		mListView.setAdapter(mAdapter);
		// BOTH lets the user pull either way, handled by the two callbacks below.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新
				sendRequest(mKindCode, 0);
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 上拉加载
				sendRequest(mKindCode, pageIndex + 1);
			}
		});
		// pageIndex survives view recreation: at 0 the reply clears and refills the list, while at
		// 3 the reply for page 3 matches pageIndex and is dropped, keeping the loaded rows.
		sendRequest(mKindCode, pageIndex);

		return mView;
	}

	public void sendRequest(int kindCode, int pageIndex) {
		GetEnrollmentListTask task = new GetEnrollmentListTask(this);
		// Ints are sent as strings, e.g. kind 2 and page 0 give "2" and "0".
		task.execute("" + kindCode, "" + pageIndex);
	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		pt.showProgressBar();
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		try {
			// The early return still passes through finally, which ends the refresh animation and
			// hides the progress bar.
			if (result == null) {
				return;
			}
			if (result[0] != null) {
				// result[0] holds the entry list and result[1] the page it answers. Page 0
				// replaces the list and resets pageIndex, a page equal to pageIndex is ignored, and any other page
				// moves pageIndex up by one. For example, pageIndex 2 and a reply for page 3 gives
				// 3.
				if (Integer.parseInt(result[1].toString()) == 0) {
					mListData.clear();
					pageIndex = 0;
				} else if (pageIndex == Integer.parseInt(result[1].toString())) {
					return;
				} else {
					pageIndex++;
				}
				// A page with no entries leaves the list alone, though pageIndex has already
				// moved.
				if (result[0] != null && ((List<EnrollInfo>) result[0]).size() > 0) {
					mListData.addAll((List<EnrollInfo>) result[0]);
					mAdapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			// Parse failures of result[1], a null result[1] or a wrong type in result[0] are
			// printed and swallowed.
			e.printStackTrace();
		} finally {
			mListView.onRefreshComplete();
			pt.hideProgressBar();
			// The nodata image is set as the empty view only after a reply leaves the list empty.
			if (mListData.size() <= 0) {
				mListView.setEmptyView(nodata);
			}
		}
	}

	// 动态加载皮肤
	@Override
	public void loadSkin(Resources res) {

	}

	@Override
	public void onClick(View v) {
	}
}
