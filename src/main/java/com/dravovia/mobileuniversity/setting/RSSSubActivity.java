/*
 * Shows the subscribable sub-modules of the column code passed in the intent. initColumnData
 * creates the empty list and starts GetSubModuleTask with the code. BaseActivity's task callbacks
 * then drive the screen: onPreExecute shows progress, and onPostExecute refills the list the
 * adapter shares and hides progress. When nothing is left, the list is swapped for the no-data
 * image.
 */
package com.dravovia.mobileuniversity.setting;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dravovia.mobileuniversity.GetSubModuleTask;
import com.dravovia.mobileuniversity.SubModule;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.setting.adapter.RSSSubAdapter;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

public class RSSSubActivity extends BaseActivity{
	
	private LinearLayout mLayoutRoot;
	private RelativeLayout mLayoutTitle;
	private ImageView mButtonBack, mImgNoData;

	private List<SubModule> mModuleList;
	private ListView mListView;
	private RSSSubAdapter mAdapter;
	private String mCode = "";
	private ProgressTools mProgress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rss_mian);

		mLayoutRoot = (LinearLayout) findViewById(R.id.layoutRoot);
		mLayoutTitle = (RelativeLayout) findViewById(R.id.layoutTitle);
		mImgNoData = (ImageView) findViewById(R.id.img_no_data);
		mButtonBack = (ImageView) findViewById(R.id.buttonBack);
		mButtonBack.setOnClickListener(this);
		// The progress widget is built from getBaseResources rather than getResources.
		mProgress = new ProgressTools(this, getBaseResources());
		initColumnData();
		mListView = (ListView) findViewById(R.id.listView);
		mAdapter = new RSSSubAdapter(this, mModuleList);
		mListView.setAdapter(mAdapter);
		
	}

	private void initColumnData() {
		// Must exist before the adapter is constructed, because the adapter and onPostExecute
		// share this list object.
		mModuleList = new ArrayList<SubModule>();
		mCode = getIntent().getStringExtra(SettingConstants.CONTENT_MODULE_CODE);
		// The code read from the intent is the task's only argument.
		new GetSubModuleTask(this).execute(mCode);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v==mButtonBack) {
			finish();
		}
	}

	@Override
	public void loadSkin(Resources res) {
	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		// Hidden again in onPostExecute's finally block.
		mProgress.showProgressBar();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		try {
			// A null result or null first element leaves an empty list. The finally block still
			// runs, so progress hides and the no-data image appears.
			if (result == null || result[0] == null) {
				mModuleList.clear();
				return;
			}
			mModuleList.clear();
			// Unchecked cast: the task's first result element is expected to be a List of
			// SubModule.
			List<SubModule> temp = (List<SubModule>) result[0];
			for (SubModule module : temp) {
				// Non-subscribable sub-modules are dropped, so the list can end up empty even when
				// the task returned items.
				if (!module.isSubscribable()) continue;
				mModuleList.add(module);
			}
			if (mCode.equals("XY0")) {
			}
			mAdapter.notifyDataSetChanged();
		} finally {
			mProgress.hideProgressBar();
			// Only switches to the empty state; with items, the visibility set by the layout is
			// left unchanged.
			if(mModuleList.size() == 0){
				mListView.setVisibility(View.GONE);
				mImgNoData.setVisibility(View.VISIBLE);
			}
			
		}
	}
}
