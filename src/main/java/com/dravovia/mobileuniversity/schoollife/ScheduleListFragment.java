/*
 * Shows a paged, pull-to-refresh list of schedule entries for one type and code read from the
 * fragment arguments. Each request runs GetScheduleListTask with the type, the code and a page
 * number. onPostExecute replaces the rows for page 0 and appends them for later pages, and
 * mCurrentPageNum tracks the last page loaded. Pulling down reloads page 0, pulling up asks for
 * the page after the last loaded one, and an empty list swaps the list view for a no-data image.
 */
package com.dravovia.mobileuniversity.schoollife;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.schoollife.adapter.ScheduleListAdapter;
import com.dravovia.mobileuniversity.schoollife.model.ScheduleBean;
import com.dravovia.mobileuniversity.schoollife.task.GetScheduleListTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ScheduleListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private ImageView mImgNoData;

	private ProgressTools mProgress;

	private PullToRefreshListView mRefreshListView;

	private ScheduleListAdapter mListAdapter;

	private List<ScheduleBean> mScheduleList;

	/**
	 * Last page merged into mScheduleList; -1 means none yet, so the first request asks for page
	 * 0.
	 */
	private int mCurrentPageNum;

	private String mCode;

	private String mType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mProgress = new ProgressTools(getActivity(), getBaseResources());
		mScheduleList = new ArrayList<ScheduleBean>();
		mCurrentPageNum = -1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Requires arguments holding CONTENT_TYPE and CONTENT_CODE; these become the first two
		// task parameters.
		mType = getArguments().getString("CONTENT_TYPE");
		mCode = getArguments().getString("CONTENT_CODE");

		View v = inflater.inflate(R.layout.school_life_schedule_list_fragment, container, false);

		mRefreshListView = (PullToRefreshListView) v.findViewById(R.id.schedule_refresh_listview);

		mImgNoData = (ImageView) v.findViewById(R.id.img_no_data);

		mListAdapter = new ScheduleListAdapter(getActivity(), mScheduleList);

		mRefreshListView.setAdapter(mListAdapter);

		// BOTH enables pull-down and pull-up, which call onPullDownToRefresh and
		// onPullUpToRefresh.
		mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		mRefreshListView.setOnRefreshListener(this);

		mCurrentPageNum = -1;

		sendRequest(mCurrentPageNum + 1);

		return v;
	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);

		mProgress.showProgressBar();
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);

		try {
			// A failed page gives a null list: the rows stay, and the finally block still ends
			// the pull and the progress bar.
			if (result == null) {
				return;
			}

			if (result[0] == null) {
				return;
			}

			// result[1] carries the page number the task loaded, as any object whose string form
			// is an integer.
			int current = Integer.parseInt(result[1].toString());

			// Page 0 replaces the rows. Example: with mCurrentPageNum at 0, a pull-up requests
			// page 1. current is 1, which differs from 0, so the rows are appended and
			// mCurrentPageNum becomes 1. A second response for page 1 then matches and is dropped.
			if (current == 0) {
				mScheduleList.clear();
				mScheduleList.addAll((Collection<? extends ScheduleBean>) result[0]);

				mListAdapter.notifyDataSetChanged();

				mCurrentPageNum = 0;
			} else if (current != mCurrentPageNum) {
				mScheduleList.addAll((Collection<? extends ScheduleBean>) result[0]);

				mListAdapter.notifyDataSetChanged();
				mCurrentPageNum++;
			}

		} finally {
			mRefreshListView.onRefreshComplete();
			mProgress.hideProgressBar();

			// Runs after every response, null ones included, so an empty list always shows the
			// no-data image in place of the list.
			if (mScheduleList.size() == 0) {
				mImgNoData.setVisibility(View.VISIBLE);
				mRefreshListView.setVisibility(View.GONE);
			} else {
				mImgNoData.setVisibility(View.GONE);
				mRefreshListView.setVisibility(View.VISIBLE);
			}
		}
	}

	private void sendRequest(int pageNum) {
		GetScheduleListTask task = new GetScheduleListTask(this);
		// The page number is sent as a string, after the type and the code.
		task.execute(mType, mCode, Integer.toString(pageNum));
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void loadSkin(Resources res) {
		mImgNoData.setImageDrawable(res.getDrawable(R.drawable.no_data));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		sendRequest(0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		sendRequest(mCurrentPageNum + 1);
	}

}
