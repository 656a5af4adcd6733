package com.dravovia.mobileuniversity.overview.adapter;

import android.content.Context;

import com.dravovia.orframework.android.BaseORExpandableListAdapter;

/**
 * Academician groups for FacultyListActivity's ExpandableListView. FacultyListActivity only
 * declares one and sets it in its never-run onPostExecute; nothing builds one, so the group and
 * child views are left to a subclass.
 */
public abstract class OverviewAcademicianExpandableListAdapter extends BaseORExpandableListAdapter {

	public OverviewAcademicianExpandableListAdapter(Context context) {
		super(context);
	}
}
