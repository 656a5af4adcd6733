/*
 * Shows the signed-in user's research projects as a list and sends a tapped project on to its
 * funding screens. onCreateView starts a ScientificTask with id TASK_QUARYPROJECTVIEW, passing the
 * user number from the application's login info. Its result refills mAccountList, which the
 * adapter shares, and switches between the list and the no-data image. Tapping a project with a
 * non-empty Jfkh starts a GetSubProjectListTask. For that task, onPostExecute opens
 * SubProjectListActivity when more than one sub-project comes back, and otherwise opens
 * ProjectAccountListActivity with the returned cwbm string. Both tasks report through onPreExecute
 * and onPostExecute, which show and hide the one shared progress bar.
 */
package com.dravovia.mobileuniversity.scientific;

import com.dravovia.mobileuniversity.scientific.util.TaskId;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.scientific.adapter.AccountListAdapter;
import com.dravovia.mobileuniversity.scientific.model.ProjectAccounting;
import com.dravovia.mobileuniversity.scientific.model.SubProject;
import com.dravovia.mobileuniversity.scientific.task.GetSubProjectListTask;
import com.dravovia.mobileuniversity.scientific.task.ScientificTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 项目经费预览
 */
public class ProjectAccountFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>{

	/**
	 * Set to 0 in onCreate and set back to 0 after every project-list load.
	 */
	private int mCurrentPageNum = -1;

	private List<ProjectAccounting> mAccountList ;
	
	private AccountListAdapter mAdapter ;
	
	private PullToRefreshListView mRefreshListView ;
	
	private ProgressTools mProgress  ;
	
	private ImageView mImgNoData;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter gets this same list instance, so later loads clear and refill it in place
		// and then notify the adapter instead of replacing it.
		mAccountList = new ArrayList<ProjectAccounting>();
		mAdapter = new AccountListAdapter(getActivity(), mAccountList);
		mProgress = new ProgressTools(getActivity(), getBaseResources());
		mCurrentPageNum = 0;
	}
	
	@Override
	public void loadSkin(Resources res) {
		
	}

	@Override
	public void onClick(View v) {
		
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_scientific_account, container, false);
		mImgNoData = (ImageView)v.findViewById(R.id.nodata);
		mRefreshListView = (PullToRefreshListView)v.findViewById(R.id.refresh_list);
		
		// Pulling is disabled here, so the list is filled by the sendRequest call at the end of
		// onCreateView rather than by a gesture.
		mRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mRefreshListView.setAdapter(mAdapter);
		mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 判断是否有经费数据
				int pos = position - 1;
				// TextUtils.isEmpty is true for both null and "", so a project with no Jfkh only
				// gets a toast and no sub-project request is made.
				if (TextUtils.isEmpty(mAccountList.get(pos).getJfkh())) {
					Toast.makeText(getActivity(), R.string.no_payment_data, Toast.LENGTH_SHORT).show();
				}
				else{
					getSubProject(mAccountList.get(pos));
				}
			}
		});
		// 设置监听器
		mRefreshListView.setOnRefreshListener(this);
		sendRequest(0);
		return v;
	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		mProgress.showProgressBar();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		// A null result, or a null first element, means the task brought back nothing; the
		// progress bar is still hidden, and for the project list the visibility switch reflects
		// the list already held.
		if(result==null||result[0]==null){
			mProgress.hideProgressBar();
			if (task.getId() == TaskId.TASK_QUARYPROJECTVIEW) {
				// 判断列表是否有数据
				if(mAccountList == null  || mAccountList.size() == 0){
					mImgNoData.setVisibility(View.VISIBLE);
					mRefreshListView.setVisibility(View.GONE);
				}
				else{
					mImgNoData.setVisibility(View.GONE);
					mRefreshListView.setVisibility(View.VISIBLE);		
				}
			}
			return ;
		}
		try{
			switch (task.getId()) {
			case TaskId.TASK_GET_SUBPROJECT:
				// The return below still runs the finally block, so the progress bar is hidden on
				// that path too.
				List<SubProject> subProjectList = (List<SubProject>)result[0];
				if(subProjectList == null)
					return;
				// The cast on the next lines needs the task to hand back an ArrayList, because the
				// whole list is passed as a Parcelable array extra.
				if (subProjectList.size() > 1) {	// 有多个子项目，跳转到列表页面进行选择
					Intent intent = new Intent();
					intent.putParcelableArrayListExtra("subproject-list", (ArrayList<SubProject>)result[0]);
					intent.setClass(getActivity(), SubProjectListActivity.class);
					getActivity().startActivity(intent);
				}
				else{	// 否则直接跳转到经费列表页面
					Intent intent = new Intent();
					// With zero or one sub-project, result[1] holds the cwbm string; null becomes
					// "", so the extra is never null when ProjectAccountListFragment splits it.
					Object cwbm = result[1]==null ? "": result[1];
					intent.putExtra("cwbm", cwbm.toString());
					intent.setClass(getActivity(), ProjectAccountListActivity.class);
					getActivity().startActivity(intent);
				}
				break ;
				
			case TaskId.TASK_QUARYPROJECTVIEW:
				// A reload always replaces the whole list and resets the page counter, e.g. 5 held
				// projects and 3 returned leave 3.
				mAccountList.clear();
				mAccountList.addAll((Collection<? extends ProjectAccounting>) result[0]);
				mAdapter.notifyDataSetChanged();
				mCurrentPageNum = 0;
				break ;
			}
		}
		finally{
			// Runs on every path past the null check above, including the early return for a null
			// sub-project list.
			mProgress.hideProgressBar();
			if (task.getId() == TaskId.TASK_QUARYPROJECTVIEW) {
				// 判断列表是否有数据
				if(mAccountList == null || mAccountList.size() == 0){
					mImgNoData.setVisibility(View.VISIBLE);
					mRefreshListView.setVisibility(View.GONE);
				} else {
					mImgNoData.setVisibility(View.GONE);
					mRefreshListView.setVisibility(View.VISIBLE);		
				}
			}
		}
	}

	/**
	 * 通过参数找到对应项目所带的子项目列表
	 * @param accountInfo
	 */
	private void getSubProject(ProjectAccounting accountInfo){
		
		GetSubProjectListTask task = new GetSubProjectListTask(this);
		task.setId(TaskId.TASK_GET_SUBPROJECT);
		// Arguments go in the order Xmfzrid, Kyxmid, Jfkh, taken from the tapped project.
		task.execute(accountInfo.getXmfzrid(), accountInfo.getKyxmid(), accountInfo.getJfkh());
	}
	
	/**
	 * 获取经费列表
	 * @param start
	 */
	private void sendRequest(int start) {
		@SuppressWarnings("rawtypes")
		ScientificTask task = new ScientificTask(this);
		task.setId(TaskId.TASK_QUARYPROJECTVIEW);
		// The request is keyed only by the login's user number, read from the application object
		// each time.
		task.execute(((MJTUApp)getActivity().getApplication()).loginInfo.getUserNo());
	}

	
	// ================PullToRefresh===================
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		sendRequest(0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	    // Asks for the page after mCurrentPageNum, which is 0 after any load, so this passes 1.
	    sendRequest(mCurrentPageNum + 1);
	}
}
