/*
 * Shows a list of people in one of two modes, chosen by whether the launching intent carries a
 * "from" extra. With the extra, two scholar-list requests run in parallel through OkHttpUtil. Each
 * response arrives on an OkHttp background thread and appends its rows to the shared cjxzlist
 * while holding the activity's monitor. Whichever response finishes second builds a
 * LyysListAdapter over the merged rows and attaches it to listView on the UI thread. Without the
 * extra, a single request fills listView directly, while the task callbacks fill the expandable
 * list from Person results grouped by type code.
 */
package com.dravovia.mobileuniversity.overview;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.overview.adapter.LyysListAdapter;
import com.dravovia.mobileuniversity.overview.adapter.OverviewAcademicianExpandableListAdapter;
import com.dravovia.mobileuniversity.overview.model.Person;
import com.dravovia.mobileuniversity.overview.model.YuanshiBean;
import com.dravovia.mobileuniversity.overview.model.YuanshiDetailBean;
import com.dravovia.mobileuniversity.overview.task.GetPersonListTask;
import com.dravovia.mobileuniversity.utils.OkHttpUtil;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FacultyListActivity extends BaseActivity{
	private View mMainLayout;
	private View mTitleLayout;
	private TextView mTitleText;
	private ImageView mBackImage;
	private ImageView mImgNoData;
	private ProgressTools mProgress;
	private List<Person> mAcademicianList;  //两院院士列表
	private ExpandableListView mListView;
	private OverviewAcademicianExpandableListAdapter mAdapter;
	private ListView listView;
	private List<List<YuanshiDetailBean>> list;
	/**
	 * Merged rows from both scholar requests; appended only inside the synchronized response
	 * handlers and handed to the adapter after both have answered, so row order follows arrival
	 * order.
	 */
	private List<YuanshiDetailBean> cjxzlist;
	private LyysListAdapter lyysListAdapter;
	private String GET_ACADEMICIAN ="http://mo.university.example:8097/NewUniversityWS/rest/mobileOverview/academicianList";//两院院士
	private Context context  = FacultyListActivity.this;
	/**
	 * Arrival flags for the two scholar requests. Each handler sets its own flag and then tests
	 * the other's under the same lock, so when both succeed exactly one handler sees both flags
	 * set.
	 */
	private boolean is0Finish=false;
	private boolean is1Finish=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.overview_activity_academician);
		list =new ArrayList<List<YuanshiDetailBean>>();
		initViews();
		initData();
	}

	private void initViews() {
		mListView = (ExpandableListView) findViewById(R.id.universityoverview_expandablelistview_teachingstaff);
		mMainLayout = findViewById(R.id.universityoverview_layout_teachingstaff);
		mTitleLayout = findViewById(R.id.universityoverview_layout_title);
		mBackImage = (ImageView) findViewById(R.id.universityoverview_img_title_back);
		mImgNoData = (ImageView) findViewById(R.id.img_no_data);
		mTitleText = (TextView) findViewById(R.id.universityoverview_tv_title_text);
		listView	= (ListView) findViewById(R.id.listview);
		// Returning true consumes group clicks, so tapping a header never collapses or expands a
		// group; groups are opened in code in onPostExecute.
		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});
		// Uses the same "from" test as initData, so the title always matches the request mode
		// chosen there.
		if(getIntent().hasExtra("from")){
			mTitleText.setText("长江学者");//设置头部标题

		}else{
			mTitleText.setText(R.string.lyys);
		}
	}

	private void initData() {
		mAcademicianList = new ArrayList<Person>();
		// mProgress must exist before any request or task callback runs, because every handler
		// below hides it.
		mProgress = new ProgressTools(this, getBaseResources());

		mBackImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		getIntent().getStringExtra("Content-Url");
		new GetPersonListTask(this);
		cjxzlist = new ArrayList<YuanshiDetailBean>();
		// Shown once for either mode; each callback hides it on completion or failure.
		mProgress.showProgressBar();
		if(getIntent().hasExtra("from")){
			//长江学者请求的接口，两个列表都返回后才显示
			OkHttpUtil.runGet("http://mo.university.example:8097/NewUniversityWS/rest/mobileOverview/scholarList/0/1/1000" , new Callback() {
				@Override
				public void onFailure(Call request, IOException e) {
					// OkHttp calls this off the UI thread, so the view change is posted with
					// runOnUiThread.
					mProgress.hideProgressBar();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mImgNoData.setVisibility(View.VISIBLE);
						}
					});
					Log.i("result0_fail",""+request.toString());

				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					// Locks the activity instance, the same monitor the second handler uses, so
					// the flag check-and-set and the cjxzlist appends of the two responses never
					// interleave.
					synchronized (FacultyListActivity.this) {
					is0Finish=true;
					if(is1Finish) {
						mProgress.hideProgressBar();
					}
					String result=response.body().string();
					Log.i("result0_success",result);
					YuanshiBean listBean =JSON.parseObject(result,YuanshiBean.class);
					// A code of "0" counts as success; a successful reply with an empty list adds
					// nothing and leaves the no-data image hidden, while any other code or an
					// unparsable body (null bean) shows it.
					if(listBean != null && "0".equals(listBean.getCode())){
						if(listBean.getDataList() != null && listBean.getDataList().size()>0){
							cjxzlist.addAll(listBean.getDataList());
						}
					}else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mImgNoData.setVisibility(View.VISIBLE);
							}
						});
					}
					// Runs only in the handler that finishes second. For example, if request 1
					// answers first, it sets is1Finish, sees is0Finish false, appends and stops;
					// request 0 then sets is0Finish, appends, sees is1Finish true and binds the
					// merged list.
					if(is1Finish){
						mProgress.hideProgressBar();
						lyysListAdapter = new LyysListAdapter(FacultyListActivity.this,cjxzlist);

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								listView.setAdapter(lyysListAdapter);
								lyysListAdapter.notifyDataSetChanged();
							}
						});
					}
					}
				}
			});
			// Mirror of the request above, differing only in the first path segment; the two
			// handlers must stay symmetric for the join to work.
			OkHttpUtil.runGet("http://mo.university.example:8097/NewUniversityWS/rest/mobileOverview/scholarList/1/1/1000" , new Callback() {
				@Override
				public void onFailure(Call request, IOException e) {
					mProgress.hideProgressBar();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mImgNoData.setVisibility(View.VISIBLE);
						}
					});
					Log.i("result1_fail",""+request.toString());

				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					synchronized (FacultyListActivity.this) {
					is1Finish=true;
					if(is0Finish) {
						mProgress.hideProgressBar();
					}
					String result=response.body().string();
					Log.i("result1_success",result);
					YuanshiBean listBean =JSON.parseObject(result,YuanshiBean.class);

					if(listBean != null && "0".equals(listBean.getCode())){
						if(listBean.getDataList() != null && listBean.getDataList().size()>0){
							cjxzlist.addAll(listBean.getDataList());
						}
					}else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mImgNoData.setVisibility(View.VISIBLE);
							}
						});
					}
					// Same join as in the other handler, with the roles of the two flags swapped.
					if(is0Finish){
						mProgress.hideProgressBar();
						lyysListAdapter = new LyysListAdapter(FacultyListActivity.this,cjxzlist);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								listView.setAdapter(lyysListAdapter);
								lyysListAdapter.notifyDataSetChanged();
							}
						});

					}

					}
				}
			});
		}else{ OkHttpUtil.runGet(GET_ACADEMICIAN, new Callback() {
					@Override
					public void onFailure(Call request, IOException e) {
						mProgress.hideProgressBar();
						Log.i("result_fail",""+request.toString());
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mImgNoData.setVisibility(View.VISIBLE);
							}
						});

					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
						// Single-request mode: no join is needed, so the progress is hidden at
						// once. A null bean or an empty list returns early, leaving the list empty
						// and the no-data image hidden.
						mProgress.hideProgressBar();
						String result=response.body().string();
						Log.i("result_success", result);
						YuanshiBean bean = JSON.parseObject(result, YuanshiBean.class);
						if (bean == null || bean.getDataList() == null || bean.getDataList().size() < 1) {
							return;
						}
						// Built on the background thread, but attached and notified only on the UI
						// thread.
						lyysListAdapter = new LyysListAdapter(FacultyListActivity.this,bean.getDataList());
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								listView.setAdapter(lyysListAdapter);
								lyysListAdapter.notifyDataSetChanged();
							}
						});
					}
				});
		}

	}

	private List<List<YuanshiDetailBean>> classifyList(List<YuanshiDetailBean> list) {
		List<List<YuanshiDetailBean>> lists = new ArrayList<List<YuanshiDetailBean>>();
		List<YuanshiDetailBean> list0 = new ArrayList<YuanshiDetailBean>();
		List<YuanshiDetailBean> list1 = new ArrayList<YuanshiDetailBean>();
		List<YuanshiDetailBean> list2 = new ArrayList<YuanshiDetailBean>();
		for (YuanshiDetailBean i : list) {
			if (i.getAcademicianType().equals("中国科学院院士")) {
				list0.add(i);
			}else if (i.getAcademicianType().equals("中国工程院院士")) {
				list1.add(i);
			}else{
				list2.add(i);
			}
		}
		lists.add(list0);
		lists.add(list1);
		lists.add(list2);
		return lists;
	}

	@Override
	public void loadSkin(Resources res) {
	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		mProgress.showProgressBar();
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);

		// A null result or null first element shows the no-data image only if no earlier result
		// filled mAcademicianList.
		if (result == null || result[0] == null) {
			mProgress.hideProgressBar();
			if (mAcademicianList.size() == 0) {
				mListView.setVisibility(View.GONE);
				mImgNoData.setVisibility(View.VISIBLE);
			}
		}
		else {
			try {
				// Results accumulate across calls. trimList always returns three groups, so the
				// loop below expands groups 0 to 2 whatever they contain.
				mAcademicianList.addAll((List<Person>) result[0]);
				List<List<Person>> list = trimList(mAcademicianList);
				mListView.setAdapter(this.mAdapter);
				for(int i=0; i<list.size(); i++) {
					mListView.expandGroup(i);
				}
				mAdapter.notifyDataSetChanged();
			}
			finally {
				mProgress.hideProgressBar();
				if (mAcademicianList.size() == 0) {
					mListView.setVisibility(View.GONE);
					mImgNoData.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Splits persons into three groups in a fixed order by type code, compared case-insensitively;
	 * persons with an empty or unmatched code are dropped. For example, codes "ys0002", "" and
	 * "YS0004" put only the first person into the second group.
	 */
	private List<List<Person>> trimList(List<Person> list) {
		List<List<Person>> trimedList = new ArrayList<List<Person>>();
		List<Person> lst1 = new ArrayList<Person>();
		List<Person> lst2 = new ArrayList<Person>();
		List<Person> lst3 = new ArrayList<Person>();
		for(Person person : list) {
			String personType = person.getPersonType();
			if (!TextUtils.isEmpty(personType)) {
				if (personType.equalsIgnoreCase("YS0001")) {
					lst1.add(person);
				}
				else if (personType.equalsIgnoreCase("YS0002")) {
					lst2.add(person);
				}
				else if (personType.equalsIgnoreCase("YS0003")) {
					lst3.add(person);
				}
			}
		}
		trimedList.add(lst1);
		trimedList.add(lst2);
		trimedList.add(lst3);
		return trimedList;
	}
}
