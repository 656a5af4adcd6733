/*
 * Shows recommended courses in a swipeable gallery with a radio-group indicator, the selected
 * course's name and introduction, and an enter button that opens its detail screen. ReadCourseTask
 * fetches the list once, when the view is created while courses is still empty. The task callbacks
 * show a progress bar, copy the result into courses, refresh the adapter and decide whether the
 * no-data image or the enter button appears. Gallery selection sets currentPosition, which onClick
 * then uses to pick the course to open.
 */
package com.dravovia.mobileuniversity.openClass;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.widget.CustomGallery;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.openClass.adapter.GallryAdapter;
import com.dravovia.mobileuniversity.openClass.model.Course;
import com.dravovia.mobileuniversity.openClass.task.ReadCourseTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

/**
 * 
 * 推荐课页面
 * 
 */
public class OCRecommendClassFragment extends BaseFragment {

	private LinearLayout layoutRoot;
	private TextView textTitle;
	private TextView textContent;
	private ImageView buttonEnter;
	private ArrayList<Course> courses = new ArrayList<Course>();
	private GallryAdapter adapter;
	private CustomGallery gallery;
	private RadioGroup radioGroup;
	private ImageView nodate;
	private ProgressTools pt;
	/**
	 * Task id checked in onPostExecute to recognize this fragment's course fetch.
	 */
	private final int PUSHCOURSE_TASKCODE = 1007;// 课程检索异步获取id

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onEvent(getActivity(), "GKK1");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pt = new ProgressTools(getActivity(), getBaseResources());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_openclass_recommend,
				null);
		nodate = (ImageView) view.findViewById(R.id.nodate);
		layoutRoot = (LinearLayout) view.findViewById(R.id.layoutRoot);
		textTitle = (TextView) view.findViewById(R.id.textView1);
		textContent = (TextView) view.findViewById(R.id.textView2);
		buttonEnter = (ImageView) view.findViewById(R.id.enter);
		buttonEnter.setOnClickListener(this);
		// Hidden until at least one course is loaded; onPostExecute or the branch below makes it
		// visible.
		buttonEnter.setVisibility(View.GONE);
		radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup1);
		gallery = (CustomGallery) view.findViewById(R.id.gallery1);
		adapter = new GallryAdapter(getActivity(), courses, radioGroup);
		gallery.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				currentPosition = arg2;
				// getChildAt returns null for a position with no radio button, so the indicator
				// update is skipped in that case.
				if (radioGroup.getChildAt(arg2) != null) {
					radioGroup.check(radioGroup.getChildAt(arg2).getId());
				}
				textTitle.setText(courses.get(arg2).getName());
				textContent.setText(courses.get(arg2).getIntroduction());
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// courses is a fragment field, so when the view is rebuilt for an instance that already
		// holds data, the fetch is skipped and the enter button is shown at once.
		if (courses.size() == 0) {
			ReadCourseTask task = new ReadCourseTask(this);
			task.setId(PUSHCOURSE_TASKCODE);
			progressDialogFlag = true;
			addTask(task);
			task.execute(4);
		} else {
			buttonEnter.setVisibility(View.VISIBLE);
		}
		return view;
	}

	/**
	 * Position of the gallery item last reported as selected. It is -1 until the first selection,
	 * and onClick ignores the enter button while it is -1.
	 */
	private int currentPosition = -1;

	@Override
	public void onClick(View v) {
		if (v == buttonEnter && currentPosition != -1) {
			Intent intent = new Intent(getActivity(),
					OpenClassCourseDetailActivity.class);
			intent.putExtra("courseid", courses.get(currentPosition).getId());
			startActivity(intent);
		}
	}

	@Override
	public void loadSkin(Resources res) {
		// Drawables come from the supplied skin Resources, while both text colors are read from
		// the fragment's own resources.
		layoutRoot.setBackgroundDrawable(res.getDrawable(R.drawable.bg01));
		textTitle.setTextColor(getResources().getColor(
				R.color.openclass_recom_textColor));
		textContent.setTextColor(getResources().getColor(
				R.color.openclass_recom_textColor));
		buttonEnter.setBackgroundDrawable(res.getDrawable(R.drawable.bt_enter));
	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		pt.showProgressBar();
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		// A null result leaves courses as it was, but the no-data image is still refreshed from
		// the current list and the progress bar hidden before returning.
		if (result == null) {
			if (courses.size() > 0) {
				nodate.setVisibility(View.GONE);
			} else {
				nodate.setVisibility(View.VISIBLE);
			}
			pt.hideProgressBar();
			return;
		}
		try {
			// Only PUSHCOURSE_TASKCODE is handled; a result for any other id changes nothing, but
			// the finally block still updates the no-data image and hides the progress bar.
			switch (task.getId()) {
			case PUSHCOURSE_TASKCODE:
				// result[0] is cast to the course list; if the cast fails, the exception is
				// printed and the finally block still runs.
				ArrayList<Course> coursesReslut = (ArrayList<Course>) result[0];
				courses.clear();
				courses.addAll(coursesReslut);
				adapter.notifyDataSetChanged();
				if (courses.size() > 0) {
					buttonEnter.setVisibility(View.VISIBLE);
				}
				break;

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (courses.size() > 0) {
				nodate.setVisibility(View.GONE);
			} else {
				nodate.setVisibility(View.VISIBLE);
			}
			pt.hideProgressBar();
		}
	}

}
