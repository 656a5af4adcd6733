/*
 * Shows one open-class course, read by the id passed in the launching intent, in two switchable
 * panes: an introduction (picture, name, teacher, text) and a grid of the course's items. onCreate
 * wires the views and starts two ReadCourseTask jobs with the same id. onPostExecute routes each
 * result by task id, either filling the introduction or replacing the shared courses list behind
 * the grid adapter. The favourite checkbox mirrors whether a row with the course id exists in the
 * local COURSE table, and toggling it rewrites that row.
 */
package com.dravovia.mobileuniversity.openClass;

import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.DatabaseAccess;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.openClass.adapter.CourseDetailAdapter;
import com.dravovia.mobileuniversity.openClass.model.Course;
import com.dravovia.mobileuniversity.openClass.task.ReadCourseTask;
import com.dravovia.orframework.android.BaseFragmentActivity;
import com.dravovia.orframework.android.Task;
import com.squareup.picasso.Picasso;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

/**
 * Receives the back button and the two pane switches through onClick, and favourite toggles
 * through onCheckedChanged.
 */
public class OpenClassCourseDetailActivity extends BaseFragmentActivity implements CompoundButton.OnCheckedChangeListener{
	private LinearLayout layoutRoot;
	private RelativeLayout layoutTitle;
	private ImageView buttonBack;
	
	private ProgressTools pt;
	private ImageView nodata;
	
	private RelativeLayout layoutHead;
	private RelativeLayout layoutChoose;
	private ImageView imageChooseBtnbg1,imageChooseBtnbg2,chooseBtn1,chooseBtn2;
	private ScrollView scrollView1;
	private GridView gridView;
	/**
	 * This is the list the adapter is built with, and results are copied into this same instance
	 * so the grid keeps seeing them.
	 */
	private ArrayList<Course> courses = new ArrayList<Course>();
	private CourseDetailAdapter adapter;
	private ImageView imageView1,nodataList;
	private TextView textView1,textView2,textView3;
	private CheckBox checkBox1;
	
	private String courseid;
	private Course course;
	
	/**
	 * onPostExecute compares task.getId() against these codes, so the two codes must differ for
	 * the two results to be told apart.
	 */
	private final int QUERYCOURSEPLAY_TASKCODE = 1004;// 根据id查询课程
	private final int QUERYCOURSEPLAYLIST_TASKCODE = 1005;// 查询课件列表
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_openclass_course_detail);
		nodata = (ImageView)findViewById(R.id.nodata);
		nodataList = (ImageView)findViewById(R.id.nodatalist);
		pt = new ProgressTools(OpenClassCourseDetailActivity.this,getBaseResources());
		
		nodata = (ImageView)findViewById(R.id.nodata);
		
		layoutRoot = (LinearLayout)findViewById(R.id.layoutRoot);
		layoutTitle = (RelativeLayout)findViewById(R.id.layoutTitle);
		buttonBack = (ImageView)findViewById(R.id.buttonBack);
		buttonBack.setOnClickListener(this);
		
		layoutHead = (RelativeLayout)findViewById(R.id.layoutHead);
		layoutChoose = (RelativeLayout)findViewById(R.id.layoutChoose);
		imageChooseBtnbg1 = (ImageView)findViewById(R.id.imageView2);
		imageChooseBtnbg2 = (ImageView)findViewById(R.id.imageView3);
		chooseBtn1 = (ImageView)findViewById(R.id.button1);
		chooseBtn2 = (ImageView)findViewById(R.id.button2);
		chooseBtn1.setOnClickListener(this);
		chooseBtn2.setOnClickListener(this);
		scrollView1 = (ScrollView)findViewById(R.id.scrollView1);
		
		gridView = (GridView)findViewById(R.id.gridView1);
		adapter = new CourseDetailAdapter(OpenClassCourseDetailActivity.this, courses);
		gridView.setAdapter(adapter);
		
		imageView1 = (ImageView)findViewById(R.id.imageView1);
		textView1 = (TextView)findViewById(R.id.textView1);
		textView2 = (TextView)findViewById(R.id.textView2);
		textView3 = (TextView)findViewById(R.id.textView3);
		checkBox1 = (CheckBox)findViewById(R.id.checkBox1);
		
		// Without a courseid extra no task is started, and both panes stay as the layout defines
		// them.
		courseid = getIntent().getStringExtra("courseid");
		
		if(courseid != null){
			// Both tasks get the same course id, so only the id set on each tells onPostExecute
			// which result it is handling.
			ReadCourseTask task = new ReadCourseTask(this);
			task.setId(QUERYCOURSEPLAY_TASKCODE);
			addTask(task);
			task.execute(courseid);
			
			ReadCourseTask task1 = new ReadCourseTask(this);
			task1.setId(QUERYCOURSEPLAYLIST_TASKCODE);
			addTask(task1);
			task1.execute(courseid);
		}
	}
	@Override
	public void loadSkin(Resources res) {
		layoutHead.setBackgroundDrawable(res.getDrawable(R.drawable.view01));
		layoutChoose.setBackgroundDrawable(res.getDrawable(R.drawable.bt_switch_bottom));
		imageChooseBtnbg1.setImageDrawable(res.getDrawable(R.drawable.bt_switch_bottom02));
		imageChooseBtnbg2.setImageDrawable(res.getDrawable(R.drawable.bt_switch_bottom02));
		chooseBtn1.setBackgroundDrawable(res.getDrawable(R.drawable.bt_switch_introduction01));
		chooseBtn2.setBackgroundDrawable(res.getDrawable(R.drawable.bt_switch_class01));
	}
	@Override
	public void onClick(View v) {
		// button1 shows the scrolling introduction and button2 the grid. Each branch hides the
		// other pane's empty-state image and shows its own only when its data is absent: course is
		// null, or courses has size 0.
		if(v == buttonBack){
			finish();
		}else if(v == chooseBtn1){
			scrollView1.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
			imageChooseBtnbg1.setVisibility(View.VISIBLE);
			imageChooseBtnbg2.setVisibility(View.GONE);
			if(course==null){
				nodata.setVisibility(View.VISIBLE);
			}else{
				nodata.setVisibility(View.GONE);
			}
			nodataList.setVisibility(View.GONE);
		}else if(v == chooseBtn2){
			scrollView1.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			imageChooseBtnbg1.setVisibility(View.GONE);
			imageChooseBtnbg2.setVisibility(View.VISIBLE);
			if(courses.size()==0){
				nodataList.setVisibility(View.VISIBLE);
			}else{
				nodataList.setVisibility(View.GONE);
			}
			nodata.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onPreExecute(Task<?,?> task){
		super.onPreExecute(task);
		// Each started task shows the progress bar, so the two tasks from onCreate call this
		// twice.
		pt.showProgressBar();
	}
	
	@Override
	public void onPostExecute(Task<?,?> task,Object[] result){
		super.onPostExecute(task, result);
		
		if(result!=null){
			switch(task.getId()) {
				case QUERYCOURSEPLAY_TASKCODE:
					try{
						course = (Course)(result[0]);
						// If starting the load throws, the placeholder drawable is loaded
						// directly. If the load itself fails later, error() falls back to the same
						// drawable.
						try{
							Picasso.with(OpenClassCourseDetailActivity.this).load(course.getPicture())
							.error(R.drawable.list_view_pic_02).into(imageView1);
						}catch(Exception e){
							Picasso.with(OpenClassCourseDetailActivity.this).load(R.drawable.list_view_pic_02)
							.into(imageView1);
						}
						textView1.setText(course.getName());
						textView2.setText("主讲师：" + course.getTeacher());
						textView3.setText(course.getIntroduction());
						
						DatabaseAccess access = new DatabaseAccess(OpenClassCourseDetailActivity.this);
						SQLiteDatabase db = access.getReadableDatabase();
						try {
							// Looks up a locally saved course with this id, and a non-null row
							// leaves the checkbox checked.
							Course courseDB = (Course)access.selectObject(Course.class, "id=?", new String[] { course.getId() });
							if(courseDB.equals(false)){
								
							}
							checkBox1.setChecked(courseDB != null);
						}
						catch(Exception e) {
							e.printStackTrace();
						}
						db.close();
						// The listener is registered after setChecked, so setting the initial
						// state does not fire onCheckedChanged and rewrite the row.
						checkBox1.setOnCheckedChangeListener(this);
					}catch (Exception e){
						e.printStackTrace();
					}finally{
						// This runs even when reading the result threw, so the empty-state image
						// still reflects whether course was set.
						if(course==null){
							nodata.setVisibility(View.VISIBLE);
						}else{
							nodata.setVisibility(View.GONE);
						}
						nodataList.setVisibility(View.GONE);
					}
					break;
				case QUERYCOURSEPLAYLIST_TASKCODE:
					ArrayList<Course> coursesReslut = (ArrayList<Course>)(result[0]);
					// clear and addAll keep the list object the adapter holds, and
					// notifyDataSetChanged then redraws the grid.
					courses.clear();
					courses.addAll(coursesReslut);
					adapter.notifyDataSetChanged();
					break;
			}
			pt.hideProgressBar();
		}
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(buttonView == checkBox1){
			DatabaseAccess access = new DatabaseAccess(OpenClassCourseDetailActivity.this);
			SQLiteDatabase db = access.getWritableDatabase();
			try {
				// Any existing row for the id is deleted first, and a fresh copy is inserted only
				// when checked. Checking twice therefore leaves a single row, and unchecking just
				// removes it.
				db.delete("COURSE", "ID=?", new String[]{course.getId()});
				if(isChecked){
					
					access.insertClass(db, course);
				}
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			// Exceptions are caught above, so the database is closed whether or not the write
			// succeeded.
			db.close();
		}
	}
	
}
