/*
 * Shows a list loaded from the address given in the fragment's arguments, and pulling to refresh
 * is turned off. onCreate reads the arguments, creates the backing list, and builds the adapter
 * with the Content-type value. onCreateView inflates the list, starts the GET request and returns
 * the view. A reply with code 0 replaces the list contents on the UI thread; a failure only hides
 * the progress bar. mContent is kept across recreation through onSaveInstanceState.
 */
package com.dravovia.mobileuniversity.overview;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.overview.adapter.OverviewColumnPhDAdapter;
import com.dravovia.mobileuniversity.overview.model.YuanshiBean;
import com.dravovia.mobileuniversity.overview.model.YuanshiDetailBean;
import com.dravovia.mobileuniversity.utils.OkHttpUtil;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class BssdsClassFragment extends BaseFragment {

	/**
	 * Bundle key under which mContent survives recreation; onCreate restores it when the key is
	 * present.
	 */
	private static final String KEY_CONTENT = "TestFragment:Content";
	private String mContent = "???";
	private List<YuanshiDetailBean>mColumnList;
	private ProgressTools       mProgress;                       // 自定义进度条
	private PullToRefreshListView mRefreshListView;
	private OverviewColumnPhDAdapter   mAdapter;                           // 列表适配器
	private ImageView           mImgNoData;                      // 没有数据时显示图片
	private Bundle bundle;
	private List<String>strList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ((savedInstanceState != null)
				&& savedInstanceState.containsKey(KEY_CONTENT)) {
			mContent = savedInstanceState.getString(KEY_CONTENT);
		}
		// The fragment's arguments must carry an int Content-type and a string Content-Url; both
		// are read from this bundle.
		bundle = getArguments();
		mColumnList=new ArrayList<>();
		// The adapter is built once on mColumnList. The reply handler refills this same list
		// object instead of creating a new one, then calls notifyDataSetChanged.
		mAdapter=new OverviewColumnPhDAdapter(getActivity(),mColumnList,bundle.getInt("Content-type"));
		mProgress = new ProgressTools(getActivity(), getBaseResources());
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void loadSkin(Resources res) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.overview_fragment_list_index, null);
		mRefreshListView = (PullToRefreshListView)v.findViewById(R.id.overview_refresh_listview);
		mImgNoData = (ImageView) v.findViewById(R.id.img_no_data_fragment);
		// With the mode disabled, pulling does not trigger the empty refresh listeners below.
		mRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mRefreshListView.setAdapter(mAdapter);
		mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {


			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {

			}

		});

		// The request starts each time the view is created, so a view rebuilt later fetches the
		// data again.
		mProgress.showProgressBar();
		String url=bundle.getString("Content-Url");
		OkHttpUtil.runGet(url, new Callback() {
			@Override
			public void onFailure(Call request, IOException e) {
				mProgress.hideProgressBar();
				Log.i("result_fail",request.toString()+"");
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The progress bar is hidden before parsing, so it goes away even when the body is
				// not a usable result.
				mProgress.hideProgressBar();
				String result=response.body().string();
				Log.i("result_success",result);
				final YuanshiBean listBean= JSON.parseObject(result,YuanshiBean.class);
				// Only code "0" replaces the items, on the UI thread, and redraws.
				final Activity activity = BssdsClassFragment.this.getActivity();
				// A null activity means the fragment was detached during the request, and the
				// result is dropped.
				if(listBean != null && "0".equals(listBean.getCode()) && listBean.getDataList() != null && activity != null){
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Clear and refill run together inside one UI-thread task, so the
							// adapter is not asked to draw between the two steps.
							mColumnList.clear();
							mColumnList.addAll(listBean.getDataList());
							mAdapter.notifyDataSetChanged();
						}
					});
				}
			}
		});
		return v;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mContent);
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
			// Ends any refresh animation first, so it stops even when there is no result.
			mRefreshListView.onRefreshComplete();
			if (result != null && result[0] != null) {
				// A task with id 1 counts as a refresh and empties the list; other ids keep the
				// existing rows before the redraw.
				if (task.getId() == 1) {//刷新
					mColumnList.clear();
				}
				mAdapter.notifyDataSetChanged();
			}
		} finally {
			// This sits in finally, so the progress bar is hidden and an empty list is swapped for
			// the no-data image even if the block above throws.
			mProgress.hideProgressBar();
			// 没有数据时
			if (mColumnList.size() == 0) {
				mImgNoData.setVisibility(View.VISIBLE);
				mRefreshListView.setVisibility(View.GONE);
			}
		}
	}

}
