/*
 * Shows a paged employment list in a pull-to-refresh list, ordered as the "kind" argument
 * requests. "byDeadline" becomes code 1 and "byPublishDate" becomes code 2, and that code is sent
 * with a page number to GetEmployListInfoTask. Pulling down reloads page 0, and pulling up asks
 * for pageIndex + 1. onPostExecute uses the page in result[1] to clear or append to mListData,
 * which the adapter shares.
 */
package com.dravovia.mobileuniversity.info;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.info.adapter.MyEmployListAdapter;
import com.dravovia.mobileuniversity.info.model.EmployInfo;
import com.dravovia.mobileuniversity.info.task.GetEmployListInfoTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EmployInfoListFragment extends BaseFragment {

	private PullToRefreshListView mListView;
	private MyEmployListAdapter mAdapter;
	private ProgressTools pt;
	// 记录页数
	private int pageIndex = 0;
	private String mKind;
	/**
	 * Stays 0 when "kind" is missing or matches neither string.
	 */
	private int mKindCode;
	private ImageView nodata;

	private final int DEADLINE_CODE = 1;
	private final int PUBLISH_CODE = 2;

	/**
	 * The adapter holds this same list, so it is only changed in place.
	 */
	private ArrayList<EmployInfo> mListData;

	public static EmployInfoListFragment newInstance(Bundle b) {
		EmployInfoListFragment f = new EmployInfoListFragment();
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		pt = new ProgressTools(getActivity(), getBaseResources());
		if (getArguments() != null) {
			mKind = getArguments().getString("kind");
			if(!TextUtils.isEmpty(mKind) && mKind.equals("byDeadline")){
				mKindCode = DEADLINE_CODE;
			}else if(!TextUtils.isEmpty(mKind) && mKind.equals("byPublishDate")){
				mKindCode = PUBLISH_CODE;
			}
		}
		mListData = new ArrayList<EmployInfo>();
		// The adapter receives the raw kind string, not the numeric code.
		mAdapter = new MyEmployListAdapter(getActivity(), mListData, mKind);		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.employ_list_layout, container,
				false);
		View dateLayout = v.findViewById(R.id.rl_date);
		// The date header in this layout is hidden for this list.
		dateLayout.setVisibility(View.GONE);

		mListView = (PullToRefreshListView) v
				.findViewById(R.id.employ_info_list);
		nodata = (ImageView) v.findViewById(R.id.nodata);
		mListView.setAdapter(mAdapter);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						sendRequest(mKindCode, 0);

						// The last-updated label is set when the pull starts, not when data
						// arrives.
						String label = DateUtils.formatDateTime(getActivity(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						sendRequest(mKindCode, pageIndex + 1);
					}
				});
		// Runs on every view creation. If pages are already loaded, for example pageIndex 2, the
		// reply for page 2 matches pageIndex and is dropped.
		sendRequest(mKindCode, pageIndex);
		return v;
	}

	/**
	 * 发送请求
	 * @param kind
	 * @param page
	 */
	public void sendRequest(int kind, int page) {

		GetEmployListInfoTask task = new GetEmployListInfoTask(this);
		// The kind code is also set as the task id; both execute parameters are strings, the kind
		// first and then the page.
		task.setId(kind);
		task.execute(new String[] { kind + "", page + "" });

	}
	
	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		pt.showProgressBar();
	}
	
	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		// A null result only stops the spinners, and it shows the empty image if nothing has been
		// loaded.
		if (result == null) {
			mListView.onRefreshComplete();
			pt.hideProgressBar();
			if(mListData.size() <= 0) {
				mListView.setEmptyView(nodata);
			}
			return;
		}
		try {
			if (result[0] == null) {
				return;
			} 
			// Page 0 clears the list and resets pageIndex before the new rows are added.
			if (Integer.parseInt(result[1].toString()) == 0) {
				mListData.clear();
				pageIndex = 0;
			} else {
				// A reply repeating the current page is dropped. Otherwise pageIndex rises by one:
				// from 0, a reply for page 1 sets it to 1.
				if(pageIndex == Integer.parseInt(result[1].toString())) {
					return;
				}
				pageIndex++;
			}
			// Only non-empty pages are appended, but pageIndex has already advanced, so an empty
			// page 3 still makes the next pull-up ask for page 4.
			if(result[0] != null && ((List) result[0]).size() > 0) {
				mListData.addAll((Collection) result[0]);
				mAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including the early returns, so the refresh animation and
			// progress bar always stop.
			mListView.onRefreshComplete();
			pt.hideProgressBar();
			if(mListData.size() <= 0) {
				mListView.setEmptyView(nodata);
			}
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void loadSkin(Resources res) {

	}

}
