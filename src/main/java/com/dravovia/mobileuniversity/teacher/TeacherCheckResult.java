/*
 * Shows paged teacher search results for the "key" extra, either within a college or major (tag
 * "TC", with "kind" and "condition") or across all teachers (tag "TS"). The keyword is also shown
 * as the title. sendRequest picks a TeacherTask id from kind, and onPostExecute merges each page
 * into mList through mPageNum. Pulling down reloads page 0 and pulling up requests the next page.
 */
package com.dravovia.mobileuniversity.teacher;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.teacher.adapter.TeacherMainAdapter;
import com.dravovia.mobileuniversity.teacher.model.RecommendBean;
import com.dravovia.mobileuniversity.teacher.task.TeacherTask;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

public class TeacherCheckResult extends BaseActivity {
	
	private RelativeLayout mCheckResultLay;
	
	private View mTitleView;
	private TextView mTitle;
	private ImageView mBackBtn;
	
	private PullToRefreshListView mResultList;
	
	private final int SEARCH_BY_COLLEGE = 1007;
	private final int SEARCH_BY_MAJOR = 1008;
	/**
	 * Task id used when the screen was opened with tag "TS".
	 */
	private final int TS_SEARCH = 10086;
	
	/**
	 * For tag "TS" this stays "" and is still sent as the condition argument.
	 */
	private String mCondition = "";
	
	private String kind = "";
	
	private int mPageNum = 0;
	
	private ArrayList<RecommendBean> mList = new ArrayList<RecommendBean>();
	
	private TeacherMainAdapter mAdatper;
	
	private ProgressTools pt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_check_result_layout);
		pt = new ProgressTools(TeacherCheckResult.this, getBaseResources());
		makeViews();
	}
	
	@Override
	public void loadSkin(Resources r) {
	}
	
	private void makeViews(){
		Intent i = getIntent();
		
		// The "tag" extra is dereferenced directly, so callers must always set it: TSearchActivity
		// sends "TS" and TeacherCheckActivity sends "TC".
		if(i.getStringExtra("tag").equals("TC")){
			kind = i.getStringExtra("kind");
			mCondition = i.getStringExtra("condition");
		}else if(i.getStringExtra("tag").equals("TS")){
			kind = "TS";
		}
		// Declared final so the refresh listener below can capture it for every later request.
		final String keyWords = i.getStringExtra("key");
		
		mBackBtn = (ImageView) findViewById(R.id.back_img);
		mTitle = (TextView) findViewById(R.id.title_text);
		mTitleView = findViewById(R.id.check_result_title_bar);
		mTitle.setText(keyWords);
		
		mCheckResultLay = (RelativeLayout) findViewById(R.id.check_result_layout);
		mResultList = (PullToRefreshListView) findViewById(R.id.check_result_list);
		mResultList.setMode(PullToRefreshBase.Mode.BOTH);
		mAdatper = new TeacherMainAdapter(TeacherCheckResult.this, mList, 3);
		mResultList.setAdapter(mAdatper);
		// Initial load of page 0.
		sendRequest(mCondition, mPageNum, keyWords);
		
		mResultList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mPageNum = 0;
				sendRequest(mCondition, mPageNum, keyWords);
				
				String label = DateUtils.formatDateTime(TeacherCheckResult.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				sendRequest(mCondition, mPageNum + 1, keyWords);
				
			}
		});
		
		mBackBtn.setOnClickListener(this);
		
	}
	
	
	/**
	 * 
	 * @param id		查询条件
	 * @param page		当前页数
	 * @param wd		关键字
	 */
	public void sendRequest(String id, int page, String wd){
		TeacherTask task = new TeacherTask(
				TeacherCheckResult.this);
		
		// An unknown kind leaves the task id unset.
		if(kind.equalsIgnoreCase("college")){
			task.setId(SEARCH_BY_COLLEGE);
		}else if(kind.equalsIgnoreCase("major")){
			task.setId(SEARCH_BY_MAJOR);
		}else if(kind.equalsIgnoreCase("TS")){
			task.setId(TS_SEARCH);
		}
		
		TeacherCheckResult.this.addTask(task);
		// Arguments are passed in the order condition, page, keyword.
		task.execute(id,page,wd);
	}
	
	@Override
	public void onPreExecute(Task<?, ?> task) {
		pt.showProgressBar();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		
		// A null result keeps the existing rows; it stops the animations and shows the empty view
		// only when the list is empty.
		if(result == null){
			mResultList.onRefreshComplete();
			pt.hideProgressBar();
			if(mList.size() <= 0){
				View view = TeacherCheckResult.this.findViewById(R.id.nodate);
				mResultList.setEmptyView(view);
			}
		}else{
			try {
				mResultList.onRefreshComplete();
				// A reply for page 0 replaces the list. Any other page appends only if it differs
				// from mPageNum: with mPageNum 1, a reply for page 2 sets mPageNum to 2, while a
				// reply for page 1 returns early.
				if(Integer.parseInt(result[1].toString()) == 0){
					mList.clear();
				}else{
					if(mPageNum != Integer.parseInt(result[1].toString()))
						++ mPageNum;
					else{
						return;
					}
				}
				
				if(((List<RecommendBean>) result[0]).size() > 0){
					mList.addAll((List<RecommendBean>) result[0]);
					mAdatper.notifyDataSetChanged();
				}
			} catch(Exception e){
			}finally {
				pt.hideProgressBar();
				if(mList.size() <= 0){
					View view = TeacherCheckResult.this.findViewById(R.id.nodate);
					mResultList.setEmptyView(view);
				}
			}
			
		}
		
	}

	@Override
	public void onClick(View v) {
		// The back image is the only view registered, so every click closes the screen.
		finish();
	}

}
