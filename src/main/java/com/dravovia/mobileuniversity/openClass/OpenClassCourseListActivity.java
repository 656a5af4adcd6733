/*
 * Lists open-class courses in a pull-to-refresh list and opens the detail screen for a tapped
 * course. The intent's queryType picks the query: 0 for all courses, 1 by course name (coursename
 * extra), 2 by column id (columnid extra). requestCourseData turns that choice into one
 * ReadCourseTask whose id records which query ran. onPostExecute copies any result into the shared
 * courses list behind the adapter, ends the refresh, and shows the empty-state image whenever the
 * list is left empty.
 */
package com.dravovia.mobileuniversity.openClass;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.openClass.adapter.CourseAdapter;
import com.dravovia.mobileuniversity.openClass.model.Course;
import com.dravovia.mobileuniversity.openClass.task.ReadCourseTask;
import com.dravovia.orframework.android.BaseFragmentActivity;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

public class OpenClassCourseListActivity extends BaseFragmentActivity {
	private LinearLayout layoutRoot;
	private RelativeLayout layoutTitle;
	private ImageView buttonBack;
	
	private PullToRefreshListView listView;
	/**
	 * This is the same instance the adapter is built with, and each load replaces its contents in
	 * place.
	 */
	private ArrayList<Course> courses = new ArrayList<Course>();
	
	private CourseAdapter adapter;
	
	private ProgressTools pt;
	private ImageView nodata;
	
	//查询方式 0：全部课程  1：根据课程名称查询   2:根据课程栏目ID查询
	private int queryType = 0;
	//课程栏目id
	private String columnid;
	//课程名称
	private String coursename;
	
	/**
	 * onPostExecute compares task.getId() against these ids, and each one corresponds to one
	 * queryType.
	 */
	private final int QUERYALLCOURSECOLUMN_TASKCODE = 1001;// 查询所有课程
	private final int SELECTALLLIKECOURSE_TASKCODE = 1006;// 根据课程名称查询课程
	private final int LISTCOURSECONTENT_TASKCODE = 1002;// 根据栏目ID查询课程
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_openclass_courselist);
		pt = new ProgressTools(OpenClassCourseListActivity.this,getBaseResources());
		
		nodata = (ImageView)findViewById(R.id.nodata);
		layoutRoot = (LinearLayout)findViewById(R.id.layoutRoot);
		layoutTitle = (RelativeLayout)findViewById(R.id.layoutTitle);
		buttonBack = (ImageView)findViewById(R.id.buttonBack);
		buttonBack.setOnClickListener(this);
		
		listView = (PullToRefreshListView)findViewById(R.id.listView);
		adapter = new CourseAdapter(OpenClassCourseListActivity.this, courses);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				Intent intent = new Intent(OpenClassCourseListActivity.this, OpenClassCourseDetailActivity.class);
                // Item positions arrive one past the courses index, so position 1 maps to
                // courses.get(0).
                intent.putExtra("courseid",courses.get(arg2-1).getId());
                startActivity(intent);
			}
			
		});
		
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-to-refresh reruns the current query, passing false rather than the true
				// used by the first load.
				requestCourseData(false);
			}
			
		});
		// A missing extra defaults to 0, which loads all courses. A value outside 0–2, such as 3,
		// reads no extra and matches no case in requestCourseData, so no task starts.
		queryType = getIntent().getIntExtra("queryType", 0);
		if(queryType==1){
			coursename =  getIntent().getStringExtra("coursename");
		}else if(queryType==2){
			columnid = getIntent().getStringExtra("columnid");
		}
		requestCourseData(true);
	}
	
	@Override
	public void loadSkin(Resources res) {
	}
	@Override
	public void onClick(View v) {
		if(v == buttonBack){
			finish();
		}
	}
	
	@Override
	public void onPreExecute(Task<?,?> task){
		super.onPreExecute(task);
		pt.showProgressBar();
	}
	
	@Override
	public void onPostExecute(Task<?,?> task,Object[] result){
		super.onPostExecute(task, result);
		
		// A null result still ends the refresh animation and hides the progress bar. Because
		// courses is left as it was, the empty image shows only if nothing was loaded before.
		if(result==null){
			listView.onRefreshComplete();
			pt.hideProgressBar();
			if(courses.size()>0){
				nodata.setVisibility(View.GONE);
			}else{
				nodata.setVisibility(View.VISIBLE);
			}
		}else{
			// All three cases replace the list the same way. A bad cast or a null list throws
			// inside addAll and is caught, and the finally block still stops the refresh and
			// updates the empty image.
			try{
				switch(task.getId()) {
					case QUERYALLCOURSECOLUMN_TASKCODE:
						ArrayList<Course> coursesReslut = (ArrayList<Course>)(result[0]);
						courses.clear();
						courses.addAll(coursesReslut);
						adapter.notifyDataSetChanged();
						break;
					case LISTCOURSECONTENT_TASKCODE:
						coursesReslut = (ArrayList<Course>)(result[0]);
						courses.clear();
						courses.addAll(coursesReslut);
						adapter.notifyDataSetChanged();
						break;
					case SELECTALLLIKECOURSE_TASKCODE:
						coursesReslut = (ArrayList<Course>)(result[0]);
						courses.clear();
						courses.addAll(coursesReslut);
						adapter.notifyDataSetChanged();
						break;
				}
			}catch (Exception e){
				e.printStackTrace();
			}finally{
				listView.onRefreshComplete();
				pt.hideProgressBar();
				if(courses.size()>0){
					nodata.setVisibility(View.GONE);
				}else{
					nodata.setVisibility(View.VISIBLE);
				}
			}
		}
	
	}
	
	
	/**
	 * Creates one task per call for the current queryType. The inherited progressDialogFlag is set
	 * before addTask and execute: true for the first load from onCreate, false for refreshes.
	 */
	private void requestCourseData(boolean progressDialogFlag){
		switch(queryType){
		case 0:
			ReadCourseTask task = new ReadCourseTask(OpenClassCourseListActivity.this);
			task.setId(QUERYALLCOURSECOLUMN_TASKCODE);
			this.progressDialogFlag = progressDialogFlag;
			addTask(task);
			task.execute();
			break;
		case 1:
			ReadCourseTask task3 = new ReadCourseTask(OpenClassCourseListActivity.this);
			task3.setId(SELECTALLLIKECOURSE_TASKCODE);
			this.progressDialogFlag = progressDialogFlag;
			addTask(task3);
			task3.execute(coursename);
			break;
		case 2:
			ReadCourseTask task1 = new ReadCourseTask(OpenClassCourseListActivity.this);
			task1.setId(LISTCOURSECONTENT_TASKCODE);
			this.progressDialogFlag = progressDialogFlag;
			addTask(task1);
			task1.execute(columnid);
			break;
		}
	}
	
	
	
}
