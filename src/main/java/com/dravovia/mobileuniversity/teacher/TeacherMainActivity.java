/*
 * Hosts the teacher module's four swipeable tabs: recommended teachers, updated teachers, teachers
 * by department and teachers by major. Each tab is a pull-to-refresh list backed by its own
 * adapter and ArrayList. initTabViews builds the pages and fires one TeacherTask per tab through
 * sendRequest, which tags the task with an id. onPostExecute uses that id to decide which list to
 * refill and which no-data image to attach. The department tab pages through results with
 * mPageNum, and a scroll listener on the update tab loads head images once scrolling stops.
 */
package com.dravovia.mobileuniversity.teacher;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.schoollife.task.NewLibraryTask;
import com.dravovia.mobileuniversity.teacher.adapter.TeacherDepartmentAdapter;
import com.dravovia.mobileuniversity.teacher.adapter.TeacherMainAdapter;
import com.dravovia.mobileuniversity.teacher.adapter.TeacherMajorAdapter;
import com.dravovia.mobileuniversity.teacher.adapter.TeacherTabAdapter;
import com.dravovia.mobileuniversity.teacher.model.CollegeBean;
import com.dravovia.mobileuniversity.teacher.model.MajorBean;
import com.dravovia.mobileuniversity.teacher.model.RecommendBean;
import com.dravovia.mobileuniversity.teacher.task.TeacherTask;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园头条-新老师模块
 */
public class TeacherMainActivity extends BaseActivity implements
		AbsListView.OnScrollListener {

	private ImageView mSearchImg;
	private ImageView mBackImg;

	private ViewPager mPager;
	private TeacherTabAdapter mTabAdapter;

	private PullToRefreshListView mListView;
	private TeacherMainAdapter mAdapter;
	private PullToRefreshListView mUpdateListView;
	private TeacherMainAdapter mUpdateAdapter;

	private PullToRefreshListView mDepartListView;
	private TeacherDepartmentAdapter mDepartSearchAdapter;

	private PullToRefreshListView mMajorListView;
	private TeacherMajorAdapter mMajorSearchAdapter;

	private ArrayList<View> mTabViews = new ArrayList<View>();
	private TabLayout tabLayout;

	// 皮肤设置
	private View mTitleLayout;
	private LinearLayout mTeacherMainLayout;

	// 设置无数据页
	private ImageView mNoDataImg1;
	private ImageView mNoDataImg2;
	private ImageView mNoDataImg3;
	private ImageView mNoDataImg4;
	
	private int index;

	/**
	 * Task ids that route results in onPostExecute, so each must stay distinct from the others.
	 */
	private final int RECOMMEND_TEACHER = 1000;
	private final int GET_DEPART = 1004;
	private final int GET_MAJOR = 1005;
	private final int UPDATE_TEACHER = 1006;

	private ArrayList<RecommendBean> mList = new ArrayList<RecommendBean>();
	private ArrayList<RecommendBean> mUpdateList = new ArrayList<RecommendBean>();
	private ArrayList<CollegeBean> mSearchList = new ArrayList<CollegeBean>();
	private ArrayList<MajorBean> mMajorList = new ArrayList<MajorBean>();
	/**
	 * Last department page merged into mSearchList. It is reset to 0 on pull-down and advanced
	 * only when a later page comes back.
	 */
	private int mPageNum = 0;

	private ProgressTools pt;
	private MJTUApp app;

	@Override
	protected void onResume() {
		super.onResume();
		// Records an analytics event each time the screen comes to the foreground, not only on
		// first creation.
		MobclickAgent.onEvent(TeacherMainActivity.this, "ZY0");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_main_tab_layout);
		app = (MJTUApp) getApplication();
		pt = new ProgressTools(this, getBaseResources());

		makeViews();
		NewLibraryTask task = new NewLibraryTask(this);
		task.execute();
	}

	/**
	 * 初始化控件
	 */
	public void makeViews() {
		tabLayout = (TabLayout) findViewById(R.id.tablayout);
		mTeacherMainLayout = (LinearLayout) findViewById(R.id.teacher_main_layout);
		mTitleLayout = findViewById(R.id.teacher_main_title);
		mBackImg = (ImageView) findViewById(R.id.back_img);
		mSearchImg = (ImageView) findViewById(R.id.search_img);
		mPager = (ViewPager) findViewById(R.id.pager);
		initTabViews();
		mTabAdapter = new TeacherTabAdapter(this, mTabViews);
		mPager.setAdapter(mTabAdapter);
		// The pager has its adapter before the TabLayout is linked, because the tabs are built
		// from the adapter's pages.
		tabLayout.setupWithViewPager(mPager);
		tabLayout.setTabsFromPagerAdapter(mTabAdapter);
		mPager.setCurrentItem(0);

		mBackImg.setOnClickListener(this);
		mSearchImg.setOnClickListener(this);

	}

	/**
	 * 初始化滑动切换页
	 */
	public void initTabViews() {
		LayoutInflater mInflater = LayoutInflater.from(this);
		View v1 = mInflater.inflate(R.layout.teacher_main_layout, null);
		View v2 = mInflater.inflate(R.layout.teacher_update_layout, null);
		View v4 = mInflater.inflate(R.layout.teacher_search_by_department, null);
		View v5 = mInflater.inflate(R.layout.teacher_search_by_major, null);
		// Page order here is the tab order: recommend, update, department, major.
		mTabViews.add(v1);
		mTabViews.add(v2);
		mTabViews.add(v4);
		mTabViews.add(v5);

		mListView = (PullToRefreshListView) v1.findViewById(R.id.info_list);
		mUpdateListView=(PullToRefreshListView)v2.findViewById(R.id.update_info_list);
		mDepartListView = (PullToRefreshListView) v4
				.findViewById(R.id.depart_listView);
		mMajorListView = (PullToRefreshListView) v5
				.findViewById(R.id.major_listView);

		mNoDataImg1 = (ImageView) v1.findViewById(R.id.nodate);
		mNoDataImg2 = (ImageView) v2.findViewById(R.id.nodate);
		mNoDataImg3 = (ImageView) v4.findViewById(R.id.nodate);
		mNoDataImg4 = (ImageView) v5.findViewById(R.id.nodate);

		mAdapter = new TeacherMainAdapter(this, mList,0);
		mListView.setAdapter(mAdapter);
		sendRequest("recommend", 0);
		mUpdateAdapter=new TeacherMainAdapter(this, mUpdateList,1);
		mUpdateListView.setAdapter(mUpdateAdapter);
		// Only the update list gets this scroll listener, so onScrollStateChanged always works on
		// mUpdateListView and mUpdateList.
		mUpdateListView.getRefreshableView().setOnScrollListener(this);
		sendRequest("update", 0);
		// Mode BOTH enables pull-down, which reloads page 0, and pull-up, which asks for the next
		// page.
		mDepartListView.setMode(PullToRefreshBase.Mode.BOTH);
		mDepartSearchAdapter = new TeacherDepartmentAdapter(this, mSearchList);
		mDepartListView.setAdapter(mDepartSearchAdapter);
		sendRequest("department", mPageNum);
		mDepartListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			mPageNum = 0;
			sendRequest("department", mPageNum);
			String label = DateUtils.formatDateTime(TeacherMainActivity.this,
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
           refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		}

			@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// mPageNum is not advanced here. It moves only when onPostExecute sees the new page
			// number come back, so a failed load is retried with the same page on the next pull.
			sendRequest("department", mPageNum + 1);
		}
	});
		mMajorSearchAdapter = new TeacherMajorAdapter(this, mMajorList);
		mMajorListView.setAdapter(mMajorSearchAdapter);
		sendRequest("major", 0);
	}

	/**
	 * Maps the kind text to a task id, and an unknown kind leaves the id unset. The task is
	 * registered with addTask before it executes with the page number as its only argument.
	 */
	public void sendRequest(String kind, int page){
		TeacherTask task=new TeacherTask(this);
		if(kind.equalsIgnoreCase("recommend")){
			task.setId(RECOMMEND_TEACHER);
		}else if(kind.equalsIgnoreCase("update")){
			task.setId(UPDATE_TEACHER);
		}else if(kind.equalsIgnoreCase("department")){
			task.setId(GET_DEPART);
		}else if(kind.equalsIgnoreCase("major")){
			task.setId(GET_MAJOR);
		}
		addTask(task);
		task.execute(page);
		
	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		pt.showProgressBar();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Task<?, ?> task,Object[] result) {
		super.onPostExecute(task, result);
		// On a null result, the department refresh spinner is stopped and each list that is still
		// empty gets its no-data image. Lists already holding rows keep them.
		if(result==null){
			pt.hideProgressBar();
			if(task.getId()==GET_DEPART){
				mDepartListView.onRefreshComplete();
			}
			if (task.getId() == RECOMMEND_TEACHER && mList.size() <= 0) {
				mListView.setEmptyView(mNoDataImg1);
			}
			if (task.getId() == UPDATE_TEACHER && mUpdateList.size() <= 0) {
				mUpdateListView.setEmptyView(mNoDataImg2);
			}
			if (task.getId() == GET_DEPART && mSearchList.size() <= 0) {
				mDepartListView.setEmptyView(mNoDataImg3);
			}
			if (task.getId() == GET_MAJOR && mMajorList.size() <= 0) {
				mMajorListView.setEmptyView(mNoDataImg4);
			}
			return;
		}
		try{
			if (result[0] != null) {
				if (task.getId() == RECOMMEND_TEACHER) {
					mList.clear();
					mList.addAll((List<RecommendBean>)result[0]);
					mAdapter.notifyDataSetChanged();
				} else if(task.getId()==UPDATE_TEACHER){
					mUpdateList.clear();
					mUpdateList.addAll((List<RecommendBean>)result[0]);
					mUpdateAdapter.notifyDataSetChanged();
				}else if (task.getId() == GET_DEPART) {

					// result[1] holds the page number that came back. Page 0 clears the list
					// first. A page other than mPageNum advances the counter and is appended. A
					// repeat of mPageNum returns early, though the finally block still runs. For
					// example, with mPageNum 2, pull-up asks for 3, result[1] is 3, so mPageNum
					// becomes 3 and the rows are appended.
					if (Integer.parseInt(result[1].toString()) == 0) {
						mSearchList.clear();
					} else if (mPageNum != Integer.parseInt(result[1]
							.toString())) {
						mPageNum++;
					} else {
						return;
					}
					// An empty page adds nothing and does not notify the adapter, but by then the
					// counter has already moved.
					if (result[0] != null && ((List<CollegeBean>)result[0]).size()>0) {
						mSearchList.addAll((List<CollegeBean>)result[0]);
						mDepartSearchAdapter.notifyDataSetChanged();
					}
				
				}else if (task.getId() == GET_MAJOR) {
					mMajorList.clear();
					mMajorList.addAll((List<MajorBean>)result[0]);
					mMajorSearchAdapter.notifyDataSetChanged();
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			pt.hideProgressBar();
			if(task.getId()==GET_DEPART){
				mDepartListView.onRefreshComplete();
			}
			if (task.getId() == RECOMMEND_TEACHER && mList.size() <= 0) {
				mListView.setEmptyView(mNoDataImg1);
			}
			if (task.getId() == UPDATE_TEACHER && mUpdateList.size() <= 0) {
				mUpdateListView.setEmptyView(mNoDataImg2);
			}
			if (task.getId() == GET_DEPART && mSearchList.size() <= 0) {
				mDepartListView.setEmptyView(mNoDataImg3);
			}
			if (task.getId() == GET_MAJOR && mMajorList.size() <= 0) {
				mMajorListView.setEmptyView(mNoDataImg4);
			}
		}

	}

	/****** 点击事件 ******/
	public void onClick(View v) {
		// The back and search icons share this listener. Any other view is ignored.
		if (v == mBackImg) {
			finish();
		} else if (v == mSearchImg) {
			Intent intent = new Intent(TeacherMainActivity.this,
					TSearchActivity.class);
			startActivity(intent);
		}
	}

	public void loadSkin(Resources res) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	// The update adapter's busy flag is set true on touch scroll or fling and false on idle, when
	// the visible rows' head images are loaded below.
	switch (scrollState) {
		case SCROLL_STATE_IDLE:
			mUpdateAdapter.setmBusy(false);
			AbsListView listView = mUpdateListView.getRefreshableView();
			int first = listView.getFirstVisiblePosition();
			int last = listView.getLastVisiblePosition();
			for (int i = first; i <= last; i++) {
				// getChildAt takes an index among the visible children, so list position i maps to
				// child i - first. For example, first 3 and last 6 visit children 0 to 3.
				View v = listView.getChildAt(i - first);
				// Only RelativeLayout children are treated as data rows, and any other child is
				// skipped.
				if (v instanceof RelativeLayout) {
					final ImageView img = (ImageView) v
							.findViewById(R.id.head_img);
					img.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
					// List position i reads mUpdateList entry i - 1, so each data entry sits one
					// position after its index in the list.
					String url = mUpdateList.get(i-1).getImageUrl();
					// An empty URL shows the placeholder as the background. Otherwise Picasso
					// loads the URL and falls back to the same placeholder on error.
					if (!TextUtils.isEmpty(url)) {
						Picasso.with(this).load(url).error(R.drawable.list04_picture)
								.into(img);
					} else {
						img.setBackgroundResource(R.drawable.list04_picture);
					}
				}
			}
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			mUpdateAdapter.setmBusy(true);
			break;
		case SCROLL_STATE_FLING:
			mUpdateAdapter.setmBusy(true);
			break;
		default:
			break;
		}
	}

}
