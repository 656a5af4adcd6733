/*
 * Shows the favorite courses stored in the local COURSE table as a list and lets the user delete
 * checked rows. onResume reloads the rows and registers a receiver for the "OCFavoriteFragment"
 * broadcast, and onPause unregisters it, so edit-mode switches sent by the hosting activity arrive
 * only while this page is resumed. A broadcast with editState true turns on edit mode in the
 * adapter. One with editState false deletes the checked ids, reloads the list and leaves edit
 * mode. Tapping a row opens the course detail screen with that course's id.
 */
package com.dravovia.mobileuniversity.openClass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dravovia.mobileuniversity.common.DatabaseAccess;
import com.dravovia.mobileuniversity.openClass.adapter.CourseFavAdapter;
import com.dravovia.mobileuniversity.openClass.model.Course;
import com.dravovia.orframework.android.BaseFragment;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

/**
 * 
 * 课程收藏页面
 * 
 */
public class OCFavoriteFragment extends BaseFragment {

	private LinearLayout layoutRoot;
	private ListView listView;
	private ImageView nodata;
	/**
	 * Shared with the adapter; it is always cleared and refilled in place rather than reassigned,
	 * so the object handed to the adapter in onCreateView keeps holding the current rows.
	 */
	private ArrayList<Course> courses = new ArrayList<Course>();
	private CourseFavAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_openclass_favorite, null);
		nodata = (ImageView) view.findViewById(R.id.nodata);
		layoutRoot = (LinearLayout) view.findViewById(R.id.layoutRoot);
		listView = (ListView) view.findViewById(R.id.listView);

		adapter = new CourseFavAdapter(getActivity(), courses);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(getActivity(),
						OpenClassCourseDetailActivity.class);
				// arg2 is the tapped row's position, used directly as the index into courses.
				intent.putExtra("courseid", courses.get(arg2).getId());
				startActivity(intent);

			}
		});

		return view;
	}

	/**
	 * Applies an edit-mode switch. Only leaving edit mode (isOpen false) touches the database:
	 * every id from adapter.getCheckeds() is deleted one row at a time with ID=?, then the whole
	 * table is read back into courses. For example, with three checked ids, three delete calls run
	 * before one reload. Entering edit mode only flips the adapter flag and redraws.
	 */
	private void openEdit(boolean isOpen) {
		if (!isOpen) {
			ArrayList<String> checks = adapter.getCheckeds();

			DatabaseAccess access = new DatabaseAccess(getActivity());
			SQLiteDatabase db = access.getReadableDatabase();
			try {
				for (int i = 0; i < checks.size(); i++) {
					db.delete("COURSE", "ID=?", new String[] { checks.get(i) });
				}
				ArrayList<Course> coursesDb = (ArrayList<Course>) access
						.selectObjectList(Course.class, null, null);
				courses.clear();
				courses.addAll(coursesDb);
			} catch (Exception e) {
				e.printStackTrace();
			}
			db.close();
		}

		adapter.setEdit(isOpen);
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void loadSkin(Resources res) {

	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("OCFavoriteFragment")) {
				boolean isOpen = intent.getBooleanExtra("editState", false);
				openEdit(isOpen);
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("OCFavoriteFragment");
		// Registered on every resume and unregistered in onPause, so the two calls stay paired.
		getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);

		DatabaseAccess access = new DatabaseAccess(getActivity());
		SQLiteDatabase db = access.getWritableDatabase();
		try {
			ArrayList<Course> coursesDb = (ArrayList<Course>) access
					.selectObjectList(Course.class, null, null);
			courses.clear();
			courses.addAll(coursesDb);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
			// Runs even when the query throws, so the no-data image then reflects whatever courses
			// held before.
			if (courses.size() > 0) {
				nodata.setVisibility(View.GONE);
			} else {
				nodata.setVisibility(View.VISIBLE);
			}
		}
		MobclickAgent.onEvent(getActivity(), "GKK4");

	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(mBroadcastReceiver);
	}

}
