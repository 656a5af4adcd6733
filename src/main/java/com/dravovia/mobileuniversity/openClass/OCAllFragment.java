/*
 * Fragment that lists all open courses in a pull-to-refresh list and has a search box that opens
 * OpenClassCourseListActivity. ReadCourseTask with id 1001 starts when the view is created with an
 * empty list and again on every pull. onPreExecute shows the progress bar. onPostExecute replaces
 * the contents of courses, notifies CourseAdapter, ends the refresh and toggles the no-data image.
 * The adapter was built over courses, so the list is changed in place and never reassigned.
 */
package com.dravovia.mobileuniversity.openClass;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.openClass.adapter.CourseAdapter;
import com.dravovia.mobileuniversity.openClass.model.Course;
import com.dravovia.mobileuniversity.openClass.task.ReadCourseTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

/**
 * 公开课-所有
 */
public class OCAllFragment extends BaseFragment {
	private LinearLayout layoutRoot, layoutSearch;
	private EditText editTextSearch;
	private PullToRefreshListView listView;
	private CourseAdapter adapter;
	/**
	 * Because this list is a field, a later onCreateView on the same instance finds it non-empty
	 * and skips the initial load.
	 */
	private ArrayList<Course> courses = new ArrayList<Course>();
	/**
	 * onPostExecute matches this id; any other id reaches the default case and only resets the UI.
	 */
	private final int QUERYALLCOURSECOLUMN_TASKCODE = 1001;
	private ProgressTools pt;
	// 暂无数据
	private ImageView nodata;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onEvent(getActivity(), "GKK2");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created in onCreate so that it exists before any task callback shows or hides the bar.
		pt = new ProgressTools(getActivity(), getBaseResources());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_openclass_all, null);
		nodata = (ImageView) view.findViewById(R.id.nodate);
		layoutRoot = (LinearLayout) view.findViewById(R.id.layoutRoot);
		layoutSearch = (LinearLayout) view.findViewById(R.id.layoutSearch);
		editTextSearch = (EditText) view.findViewById(R.id.editTextSearch);

		editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean result = true;
				// The analytics event is logged before the blank check, so empty submits are
				// counted too.
				MobclickAgent.onEvent(getActivity(), "GKK5");
				// Input that is blank or only whitespace returns false and starts nothing.
				// Otherwise the trimmed text is sent as the coursename extra with queryType 1.
				if (editTextSearch.getText().toString().trim().length() == 0) {
					result = false;
					return result;
				}
				Intent intent = new Intent(getActivity(),
						OpenClassCourseListActivity.class);
				intent.putExtra("queryType", 1);
				intent.putExtra("coursename", editTextSearch.getText()
						.toString().trim());
				startActivity(intent);
				return result;
			}
		});
		listView = (PullToRefreshListView) view.findViewById(R.id.listView);
		adapter = new CourseAdapter(getActivity(), courses);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						OpenClassCourseDetailActivity.class);
				// The list counts a header row ahead of the data, which is why position - 1 is
				// used: the first course is clicked as position 1.
				intent.putExtra("courseid", courses.get(position - 1).getId());
				startActivity(intent);
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Each pull starts its own task with the same id, so overlapping refreshes each
				// deliver a result, and the one that finishes last decides the list.
				ReadCourseTask task = new ReadCourseTask(OCAllFragment.this);
				task.setId(QUERYALLCOURSECOLUMN_TASKCODE);
				addTask(task);
				task.execute();
			}
		});

		if (courses.size() == 0) {
			ReadCourseTask task = new ReadCourseTask(this);
			task.setId(QUERYALLCOURSECOLUMN_TASKCODE);
			addTask(task);
			task.execute();
		}

		return view;
	}

	@Override
	public void loadSkin(Resources res) {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		pt.showProgressBar();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		// result为null时
		if (result == null) {
			listView.onRefreshComplete();
			pt.hideProgressBar();
			if (courses.size() > 0) {
				nodata.setVisibility(View.GONE);
			} else {
				nodata.setVisibility(View.VISIBLE);
			}
			return;
		}
		try {
			switch (task.getId()) {
			// 浏览公开课
			case QUERYALLCOURSECOLUMN_TASKCODE:
				// The unchecked cast runs before clear, so if result[0] is not an ArrayList, the
				// ClassCastException is caught and the old courses remain.
				ArrayList<Course> coursesReslut = (ArrayList<Course>) result[0];
				courses.clear();
				courses.addAll(coursesReslut);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 暂无数据
			listView.onRefreshComplete();
			// This runs in finally, on success and on exceptions, so the refresh indicator and
			// progress bar are released and the no-data image follows the final list size.
			pt.hideProgressBar();
			if (courses.size() > 0) {
				nodata.setVisibility(View.GONE);
			} else {
				nodata.setVisibility(View.VISIBLE);
			}
		}
	}

}
