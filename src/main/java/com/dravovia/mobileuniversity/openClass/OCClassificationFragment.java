/*
 * Fragment that lists course categories in a pull-to-refresh list. Tapping a row opens
 * OpenClassCourseListActivity with queryType 2 and the category id; the search box opens the same
 * activity with queryType 1 and the typed name. The data comes from ReadCourseTask with id 1003,
 * which starts when the view is created with an empty list and on every pull. Before the adapter
 * is notified, fillIconId gives each loaded Course a drawable id from CourseColumnUtils, so
 * CourseColumnAdapter has an icon for every row.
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
import com.dravovia.mobileuniversity.openClass.adapter.CourseColumnAdapter;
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
 * 公开课-分类
 */
public class OCClassificationFragment extends BaseFragment {
	private LinearLayout layoutRoot, layoutSearch;
	private EditText editTextSearch;
	private PullToRefreshListView listView;
	private CourseColumnAdapter adapter;
	/**
	 * The adapter is built over this list, so it is refilled in place; assigning a new list would
	 * leave the adapter showing the old one.
	 */
	private ArrayList<Course> courses = new ArrayList<Course>();
	/**
	 * onPostExecute matches this id; other ids only reset the refresh state and the no-data image.
	 */
	private final int QUERYALLCOURSECONTENT_TASKCODE = 1003;
	private ProgressTools pt;
	// 暂无数据
	private ImageView nodata;
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onEvent(getActivity(), "GKK3");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pt = new ProgressTools(getActivity(), getBaseResources());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_openclass_classification,
				null);
		// The no-data view here is looked up as nodata, while OCAllFragment uses nodate; each id
		// must exist in its own layout, or findViewById returns null.
		nodata = (ImageView) view.findViewById(R.id.nodata);
		layoutRoot = (LinearLayout) view.findViewById(R.id.layoutRoot);
		layoutSearch = (LinearLayout) view.findViewById(R.id.layoutSearch);
		editTextSearch = (EditText) view.findViewById(R.id.editTextSearch);

		editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean result = true;
				// The analytics event fires before the blank check, so empty submits are counted
				// as well.
				MobclickAgent.onEvent(getActivity(), "GKK5");
				// A blank query returns false and opens nothing. Otherwise the trimmed text goes
				// out as coursename with queryType 1.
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
		// Runs on the list as it stands, so courses kept from an earlier view get their icons
		// before the adapter is built. On a fresh instance the list is empty and the loop does
		// nothing.
		fillIconId();
		listView = (PullToRefreshListView) view.findViewById(R.id.listView);
		adapter = new CourseColumnAdapter(getActivity(), courses);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						OpenClassCourseListActivity.class);
				intent.putExtra("queryType", 2);
				// position - 1 skips the header row that the list counts ahead of the data. The
				// category id is sent as columnid.
				intent.putExtra("columnid", courses.get(position - 1).getId());
				startActivity(intent);
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Every pull starts a new task with the same id, so the last one to finish decides
				// the list.
				ReadCourseTask task = new ReadCourseTask(
						OCClassificationFragment.this);
				task.setId(QUERYALLCOURSECONTENT_TASKCODE);
				addTask(task);
				task.execute();
			}
		});
		if (courses.size() == 0) {
			ReadCourseTask task = new ReadCourseTask(this);
			task.setId(QUERYALLCOURSECONTENT_TASKCODE);
			addTask(task);
			task.execute();
		}
		return view;
	}

	@Override
	public void onClick(View v) {

	}
	
	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		pt.showProgressBar();
	}

	@Override
	public void loadSkin(Resources res) {

	}

	/**
	 * A course whose id is not a key of the local column map gets the icon of 其他学科 (id 110),
	 * since the list adapter needs a drawable id for every row.
	 */
	private void fillIconId() {
		// A course id that is a key, for example "92", gets the stored icon02 id. An id that is
		// not a key, such as "200", gets icon09. Each match reads the map twice, once to test and
		// once to fetch.
		for (int i = 0; i < courses.size(); i++) {
			if (CourseColumnUtils.getInstance().getLoaclCources()
					.get(courses.get(i).getId()) == null) {
				courses.get(i).setIconId("" + R.drawable.icon09);
				continue;
			}
			courses.get(i).setIconId(
					""
							+ CourseColumnUtils.getInstance().getLoaclCources()
									.get(courses.get(i).getId()).getIconId());
		}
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
			case QUERYALLCOURSECONTENT_TASKCODE:
				// The cast happens before clear, so a wrong type is caught and the old list stays.
				ArrayList<Course> coursesReslut = (ArrayList<Course>) result[0];
				courses.clear();
				courses.addAll(coursesReslut);
				// Must run after addAll and before notifyDataSetChanged so that redrawn rows
				// already carry an icon id.
				fillIconId();
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs in finally, so both success and exceptions end the refresh and hide the
			// progress bar.
			listView.onRefreshComplete();
			pt.hideProgressBar();
			// 暂无数据
			if (courses.size() > 0) {
				nodata.setVisibility(View.GONE);
			} else {
				nodata.setVisibility(View.VISIBLE);
			}
		}
	}

}
