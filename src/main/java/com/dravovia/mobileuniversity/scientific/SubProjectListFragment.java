/*
 * Shows a fixed list of sub-projects passed in through the fragment arguments, and opens
 * ProjectAccountListActivity for the row that is tapped. onCreate takes the list from the
 * arguments and wraps it in the adapter. onCreateView binds that adapter to a pull-to-refresh list
 * with refreshing turned off and wires up row taps. The adapter and the click handler share the
 * same list object, so they see the same order. The task callbacks only show and hide a progress
 * bar.
 */
package com.dravovia.mobileuniversity.scientific;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.scientific.adapter.SubProjectListAdapter;
import com.dravovia.mobileuniversity.scientific.model.SubProject;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import java.util.List;

public class SubProjectListFragment extends BaseFragment {

	private PullToRefreshListView mRefreshListView;

	private List<SubProject> mSubProjectList;

	private SubProjectListAdapter mAdapter;

	private ProgressTools mProgress;

	public static SubProjectListFragment newInstance(Bundle args) {
		SubProjectListFragment fragment = new SubProjectListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Bundle must hold a parcelable list under "subproject-list", which newInstance is
		// there to supply. This same reference feeds both the adapter and the click handler.
		this.mSubProjectList = this.getArguments().getParcelableArrayList(
				"subproject-list");
		mAdapter = new SubProjectListAdapter(this.getActivity(),
				mSubProjectList);
		mProgress = new ProgressTools(this.getActivity(), this.getBaseResources());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_scientific_account, container, false);
		mRefreshListView = (PullToRefreshListView) v.findViewById(R.id.refresh_list);
		// Refreshing is off because the rows come only from the arguments and nothing here reloads
		// them.
		mRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mRefreshListView.setAdapter(mAdapter);
		mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), ProjectAccountListActivity.class);
				// Row positions run one ahead of list indices, so the first row maps to index 0.
				// The chosen item's fund code travels under the "cwbm" extra.
				intent.putExtra("cwbm", mSubProjectList.get(position - 1).getCwbm());
				getActivity().startActivity(intent);
			}
		});
		return v;
	}

	@Override
	public void onClick(View v) {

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
		try {
			if (result != null && result[0] != null) {
			}
		} finally {
			mProgress.hideProgressBar();
		}
	}
	

}
