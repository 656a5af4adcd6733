/*
 * Searches equipment by the keyword in the launching intent's "key" extra and shows the results as
 * a paged list, which the user refreshes by pulling down or extends by pulling up. Each request
 * runs as a GetEquipmentListTask whose callbacks return to this activity. onPreExecute shows a
 * progress bar, and onPostExecute merges the returned page into mList, the list the adapter
 * shares, using mPageNum to decide whether to replace, append or ignore the page. The no-data
 * image is shown whenever mList ends up empty.
 */
package com.dravovia.mobileuniversity.schoollife;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.schoollife.adapter.EquipmentListAdapter;
import com.dravovia.mobileuniversity.schoollife.model.CN_Equipment;
import com.dravovia.mobileuniversity.schoollife.task.GetEquipmentListTask;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

public class EquipmentSearchActivity extends BaseActivity {

	private ProgressTools pt;
	private ImageView mBackBtn, nodata;

	private PullToRefreshListView mResultList;
	private EquipmentListAdapter mAdatper;
	private TextView mTitle;
	private RelativeLayout mCheckResultLay;
	private View mTitleView;

	/**
	 * One-based number of the last page merged into mList; pull-up requests mPageNum + 1, and this
	 * value only advances once that page arrives.
	 */
	private int mPageNum = 1;
	/**
	 * The same list instance is handed to the adapter, so it is changed in place and followed by
	 * notifyDataSetChanged rather than replaced.
	 */
	private ArrayList<CN_Equipment> mList = new ArrayList<CN_Equipment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_check_result_layout);

		pt = new ProgressTools(this, getBaseResources());
		makeViews();
	}

	private void makeViews() {

		final String keyWords = getIntent().getStringExtra("key");
		mBackBtn = (ImageView) findViewById(R.id.back_img);
		mTitle = (TextView) findViewById(R.id.title_text);
		mTitleView = findViewById(R.id.check_result_title_bar);
		mTitle.setText(keyWords);
		nodata = (ImageView) findViewById(R.id.nodate);
		mCheckResultLay = (RelativeLayout) findViewById(R.id.check_result_layout);
		mResultList = (PullToRefreshListView) findViewById(R.id.check_result_list);
		mResultList.setMode(PullToRefreshBase.Mode.BOTH);

		mAdatper = new EquipmentListAdapter(EquipmentSearchActivity.this, mList);
		mResultList.setAdapter(mAdatper);

		// Loads page 1 at once, before the refresh listener is attached.
		sendRequest("search", keyWords, mPageNum);

		// With the mode set to BOTH, pulling down or up starts the listener below.
		mResultList.setMode(PullToRefreshBase.Mode.BOTH);
		mResultList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				// Reset so that a later pull-up asks for page 2 again.
				mPageNum = 1;
				sendRequest("search", keyWords, mPageNum);

				String label = DateUtils.formatDateTime(
						EquipmentSearchActivity.this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				// mPageNum is not incremented here; onPostExecute does that when the page comes
				// back, so repeated pulls before a reply all ask for the same page.
				sendRequest("search", keyWords, mPageNum + 1);
			}
		});

		mBackBtn.setOnClickListener(this);
	}

	public void sendRequest(String from, String keyWords, int page) {
		GetEquipmentListTask task = new GetEquipmentListTask(this);
		// The page travels as a string, e.g. page 3 becomes "3"; the three values reach the task
		// as its parameters.
		task.execute(from, keyWords, page + "");

	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		pt.showProgressBar();
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		// A null result still ends the pull animation and hides the progress bar, leaving mList as
		// it was.
		if (result == null) {
			mResultList.onRefreshComplete();
			pt.hideProgressBar();
			if (mList.size() > 0) {
				nodata.setVisibility(View.GONE);
			} else {
				nodata.setVisibility(View.VISIBLE);
			}
			return;
		}
		try {
			// result[1] carries the page number of the reply, and page 1 replaces the list. For
			// example, with mPageNum at 2, a reply for page 3 advances mPageNum to 3 and is
			// appended, while a second reply for page 2 is dropped.
			if (Integer.parseInt(result[1].toString()) == 1) {
				mList.clear();
			} else {
				if (mPageNum == Integer.parseInt(result[1].toString())) {
					// Returning here still runs the finally block, so the refresh indicator and
					// progress bar are cleared.
					return;
				} else {
					mPageNum++;
				}
			}
			// An empty page adds nothing, so when page 1 comes back empty the no-data image is
			// shown.
			if (result[0] != null && ((List<CN_Equipment>) result[0]).size() > 0) {
				mList.addAll((List<CN_Equipment>) result[0]);
				mAdatper.notifyDataSetChanged();
			}
			
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}finally {
			mResultList.onRefreshComplete();
			pt.hideProgressBar();
			if (mList.size() > 0) {
				nodata.setVisibility(View.GONE);
			} else {
				nodata.setVisibility(View.VISIBLE);
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		// The back image is the only view registered with this activity as its listener, so any
		// click here closes the screen.
		finish();
	}

	@Override
	public void loadSkin(Resources res) {

	}

}
