/*
 * Lists teachers filtered by a college or a major, chosen by the launching intent's "kind" extra
 * and the matching "college" or "major" extra, and pages through them with pull-to-refresh.
 * sendRequest starts a TeacherTask whose id comes from mKind. The BaseActivity callbacks
 * onPreExecute and onPostExecute then show progress and merge each returned page into mList, which
 * backs the adapter. mPageNum holds the last page appended: pulling down resets it to 0, and
 * pulling up asks for mPageNum + 1. A keyword typed in the edit field opens TeacherCheckResult
 * with tag "TC" and the kind, condition and key.
 */
package com.dravovia.mobileuniversity.teacher;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * 本类功能：老师风采筛选--按专业筛选&按学院筛选
 */
public class TeacherCheckActivity extends BaseActivity {
	
	private RelativeLayout mCheckLayout;
	
	private View mTitleView;
	private TextView mTitle;
	private ImageView mBackBtn;
	
	private ImageView mSearchImg;
	private LinearLayout mSearchLayout;
	private EditText mSearchEdit;
	private PullToRefreshListView mCheckList;
	
	/**
	 * Ids given to TeacherTask.setId to select a college or a major query.
	 */
	private final int SEARCH_BY_COLLEGE = 1007;
	private final int SEARCH_BY_MAJOR = 1008;
	
	/**
	 * Read from the intent and dereferenced in makeViews, so the "kind" extra must be present.
	 */
	private String mKind = "";
	private String mCondition = "";
	
	private ArrayList<RecommendBean> mList = new ArrayList<RecommendBean>();
	private int mPageNum = 0;
	
	private TeacherMainAdapter mCheckAdapter;
	
	/**
	 * Nothing in this class changes it, so every request sends "-1" as the keyword.
	 */
	private String keyWords = "-1";
	
	private ProgressTools pt;
	
	@Override
	public void loadSkin(Resources r) {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_check_layout);
		pt = new ProgressTools(this, this.getBaseResources());
		makeViews();
	}
	
	private void makeViews(){
		Intent i = getIntent();
		
		mKind = i.getStringExtra("kind");
		// For any other kind, mCondition stays "" and sendRequest sets no task id.
		if(mKind.equalsIgnoreCase("college"))
			mCondition  = i.getStringExtra("college");
		else if(mKind.equalsIgnoreCase("major"))
			mCondition = i.getStringExtra("major");
		
		mCheckLayout = (RelativeLayout) findViewById(R.id.check_layout);
		mTitleView = findViewById(R.id.check_title);
		mTitle = (TextView) findViewById(R.id.title_text);
		mBackBtn = (ImageView) findViewById(R.id.back_img);
		
		mSearchImg = (ImageView) findViewById(R.id.search_img);
		// The search icon is hidden; keyword searching goes through the edit field instead.
		mSearchImg.setVisibility(View.GONE);
		mSearchLayout = (LinearLayout) findViewById(R.id.search_widget_layout);
		mSearchEdit = (EditText) findViewById(R.id.key_edit);
		mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            	String key = mSearchEdit.getText().toString().trim();
            	if(key.length() == 0){
            		return false;
            	}else{
            		Intent i = new Intent(TeacherCheckActivity.this,TeacherCheckResult.class);
            		i.putExtra("tag", "TC");
            		i.putExtra("kind", mKind);
            		i.putExtra("condition", mCondition);
            		i.putExtra("key", mSearchEdit.getText().toString().trim());
            		startActivity(i);
            		return true;
            	}
            }
		});
		
		mCheckList = (PullToRefreshListView) findViewById(R.id.check_listView);
		// BOTH enables pull-down, which reloads page 0, and pull-up, which loads the next page.
		mCheckList.setMode(PullToRefreshBase.Mode.BOTH);
		mCheckAdapter = new TeacherMainAdapter(TeacherCheckActivity.this, mList, 3);
		mCheckList.setAdapter(mCheckAdapter);
		// The first load requests page 0 with the filter taken from the intent.
		sendRequest(mCondition, mPageNum, keyWords);
		
		mBackBtn.setOnClickListener(this);
		
		mCheckList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting first makes onPostExecute treat the reply as page 0 and replace the
				// list.
				mPageNum = 0;
				sendRequest(mCondition, mPageNum, keyWords);
				
				String label = DateUtils.formatDateTime(TeacherCheckActivity.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// mPageNum is not advanced here; onPostExecute advances it only when the reply's
				// page differs.
				sendRequest(mCondition, mPageNum + 1, keyWords);
			}
		});
		
	}
	
	
	/**
	 * 
	 * @param id		查询条件
	 * @param page		当前页数
	 * @param wd		关键字（如果没有，则是-1）
	 */
	public void sendRequest(String id, int page, String wd){
		TeacherTask task = new TeacherTask(
				TeacherCheckActivity.this);
		
		// Same kind test as makeViews; an unmatched kind leaves the task id unset.
		if(mKind.equalsIgnoreCase("college")){
			task.setId(SEARCH_BY_COLLEGE);
		}else if(mKind.equalsIgnoreCase("major")){
			task.setId(SEARCH_BY_MAJOR);
		}
		
		TeacherCheckActivity.this.addTask(task);
		// The task receives the arguments in the order condition, page, keyword.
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
		
		// On a null result the list keeps its rows; only the refresh animation and progress bar
		// stop, and the empty view is set if nothing was ever loaded.
		if(result == null){
			mCheckList.onRefreshComplete();
			pt.hideProgressBar();
			if(mList.size() <= 0){
				View view = TeacherCheckActivity.this.findViewById(R.id.nodate);
				mCheckList.setEmptyView(view);
			}
		}else{
			try {
				mCheckList.onRefreshComplete();
				// result[1] carries the page number, and page 0 discards earlier rows before
				// appending.
				if(Integer.parseInt(result[1].toString()) == 0){
					mList.clear();
				}else{
					// With mPageNum 2, a pull-up requests 3; a reply for page 3 bumps mPageNum to
					// 3 and appends. A reply whose page equals mPageNum returns early, and the
					// finally block still hides the progress bar.
					if(mPageNum != Integer.parseInt(result[1].toString()))
						++ mPageNum;
					else{
						return;
					}
				}
				
				// An empty page leaves both the list and the adapter untouched.
				if(((List<RecommendBean>) result[0]).size() > 0){
					mList.addAll((List<RecommendBean>) result[0]);
					mCheckAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
			} finally{
				pt.hideProgressBar();
				if(mList.size() <= 0){
					View view = TeacherCheckActivity.this.findViewById(R.id.nodate);
					mCheckList.setEmptyView(view);
				}
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		// Only the back button has this listener, so any click here closes the screen.
		finish();
	}
	
}
