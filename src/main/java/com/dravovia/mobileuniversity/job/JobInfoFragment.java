/*
 * Shows a paged, pull-to-refresh list of job postings that can be narrowed by job type through a
 * popup filter. Job pages and the type list are fetched by background tasks whose results all come
 * back through onPostExecute, told apart by task id. The page counter, the job list shared with
 * the list adapter, and the type list shared with the popup's adapter are the state the callbacks
 * keep in step. Opening the filter goes through a Handler, which fetches types once and then shows
 * the popup.
 */
package com.dravovia.mobileuniversity.job;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.job.adapter.JobInfoListAdapter;
import com.dravovia.mobileuniversity.job.model.JobInfo;
import com.dravovia.mobileuniversity.job.model.JobType;
import com.dravovia.mobileuniversity.job.task.GetJobInfoListTask;
import com.dravovia.mobileuniversity.job.task.GetJobTypeListTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.BaseORAdapter;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class JobInfoFragment extends BaseFragment {

	/**
	 * The first two constants are task ids matched in onPostExecute; the last two are Handler
	 * message codes, a separate number space.
	 */
	private static final int ID_GET_JOB_INFO = 1;
	private static final int ID_GET_JOB_TYPE = 2;
	private static final int GET_JOB_TYPE_LIST = 3;
	private static final int GET_JOB_TYPE_LIST_COMPLETE = 4;

	private String mCurrentTypeCode;
	/**
	 * Zero-based index of the last page merged into mJobInfoList; pull-up asks for this plus one.
	 */
	private int mCurrentPageNum;
	private ProgressTools mProgress;
	private JobInfoListAdapter mAdapter;
	private PullToRefreshListView mRefreshListView;
	private ImageView nodata;

	/**
	 * The same list object is handed to the adapter, so it is cleared and appended in place rather
	 * than replaced.
	 */
	private List<JobInfo> mJobInfoList;
	private List<JobType> mJobTypeList;

	private FilterPopupWindow mPopupWindow;

	private interface Filter {
		public void filter(String typeCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mCurrentPageNum = 0;
		mCurrentTypeCode = "-1";

		mProgress = new ProgressTools(getActivity(), getBaseResources());
		mJobInfoList = new ArrayList<JobInfo>();
		mJobTypeList = new ArrayList<JobType>();

		// Type code "-1" is the pseudo-type meaning no filter; it stays at index 0, so a size of 1
		// later means no real types have been loaded yet.
		JobType allType = new JobType();
		allType.setJobTypeCode("-1");
		allType.setJobTypeName(getString(R.string.job_all_type));

		mJobTypeList.add(allType);

		mAdapter = new JobInfoListAdapter(getActivity(), mJobInfoList);

		// flag is still false here, so the popup starts unfiltered.
		mPopupWindow = new FilterPopupWindow(flag, getActivity(),
				getBaseResources(), mJobTypeList, new Filter() {
					@Override
					public void filter(String typeCode) {
						// A new type restarts at page 0, and the page-0 branch of onPostExecute
						// replaces the list instead of appending.
						mCurrentPageNum = 0;
						sendJobRequest(typeCode, mCurrentPageNum);
					}
				});

		sendJobRequest(mCurrentTypeCode, mCurrentPageNum);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_job_info, container, false);
		nodata = (ImageView) v.findViewById(R.id.nodata);
		mRefreshListView = (PullToRefreshListView) v
				.findViewById(R.id.job_listview_info);
		mRefreshListView.setAdapter(mAdapter);
		mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Until the user has picked a type in the popup, refresh uses "-1"; after
						// that it uses the popup's last chosen code.
						if (mPopupWindow.getFlag() == false) {
							sendJobRequest("-1", 0);
						} else
							sendJobRequest(mPopupWindow.getCurrentTypeCode(), 0);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (mPopupWindow.getFlag() == false) {
							// For example, with pages 0 to 2 loaded this requests page 3.
							sendJobRequest("-1", mCurrentPageNum + 1);
						} else
							sendJobRequest(mPopupWindow.getCurrentTypeCode(),
									mCurrentPageNum + 1);
					}
				});
		mRefreshListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						Intent intent = new Intent();
						intent.setClass(getActivity(),
								JobDetailFragmentActivity.class);
						intent.putExtra("ENTRY", "JOB_INFO");
						// Subtracting one maps list row 1 to the first job at index 0.
						intent.putExtra("JOB_ID",
								mJobInfoList.get(position - 1).getJobId());
						intent.putExtra("JOB_TITLE",
								mJobInfoList.get(position - 1).getJobTitle());
						startActivity(intent);
					}

				});
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onEvent(getActivity(), "JYXX2");
	}

	private final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// Type codes are fetched at most once; later opens go straight to showing the popup.
			case GET_JOB_TYPE_LIST:
				// only the "all types" entry is present: load the type list first
				if (mJobTypeList == null || mJobTypeList.size() == 1) {
					sendJobTypeRequest();
				} else {
					mHandler.sendEmptyMessage(GET_JOB_TYPE_LIST_COMPLETE);
				}
				break;
			case GET_JOB_TYPE_LIST_COMPLETE:
				// The negative y offset of half the screen height moves the popup up from the
				// list's bottom edge; the popup itself is half the screen tall.
				mPopupWindow.showAsDropDown(mRefreshListView, 0, 0 - getResources().getDisplayMetrics().heightPixels/2);
				mPopupWindow.notifyListDataChanged();
				break;
			default:
				break;
			}

		}

	};

	private void sendJobRequest(String typeCode, int pageNum) {
		GetJobInfoListTask task = new GetJobInfoListTask(this);
		task.setId(ID_GET_JOB_INFO);
		task.execute(typeCode, Integer.toString(pageNum));
	}

	private void sendJobTypeRequest() {
		GetJobTypeListTask task = new GetJobTypeListTask(this);
		task.setId(ID_GET_JOB_TYPE);
		task.execute();
	}

	/**
	 * Posting to the Handler means the popup opens on a later looper pass, not inside this call.
	 */
	public void filterPopUP() {
		mHandler.sendEmptyMessage(GET_JOB_TYPE_LIST);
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

		try {
			if (result != null && result[0] != null) {

				switch (task.getId()) {
				case ID_GET_JOB_INFO:
					// result[1] carries the page number back so the reply can be matched to its
					// request.
					int pageNum = Integer.parseInt(result[1].toString());
					Collection<JobInfo> jobs = (Collection<JobInfo>) result[0];

					// Page 0 replaces the list; a page equal to the current one is dropped without
					// notifying the adapter; any other page is appended and the counter moves up
					// by one. E.g. current 2, reply for 3 gives current 3; a second reply for 3 is
					// ignored.
					if (pageNum == 0) {
						mJobInfoList.clear();
						mJobInfoList.addAll(jobs);
						mCurrentPageNum = 0;
					}

					else if (pageNum == mCurrentPageNum) {
						break;
					} else {
						mJobInfoList.addAll(jobs);
						mCurrentPageNum++;
					}

					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
					break;
				case ID_GET_JOB_TYPE:
					Collection<JobType> types = (Collection<JobType>) result[0];
					// An empty reply leaves just the "all types" entry, so the next open will
					// fetch again.
					if(types.size()>0){
						mJobTypeList.addAll(types);
					}
					// Sent as a message, so the popup is shown after the finally block below has
					// run its dismiss check.
					mHandler.sendEmptyMessage(GET_JOB_TYPE_LIST_COMPLETE);
					break;
				default:
					break;
				}
			}
		} finally {
			// Runs for every task, even on a null result, so the refresh spinner and progress bar
			// never stay up.
			mRefreshListView.onRefreshComplete();
			mProgress.hideProgressBar();
			// A job reply after a filter choice closes the popup.
			if (mPopupWindow!= null&&mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
			// The empty-state image follows the list size after every reply, including type-list
			// replies.
			if (mJobInfoList.size() > 0)
				nodata.setVisibility(View.GONE);
			else
				nodata.setVisibility(View.VISIBLE);

		}
	}

	private boolean flag = false;

	/**
	 * Holds the filter state: whether any type has been chosen and which code, read by the pull
	 * handlers.
	 */
	private static class FilterPopupWindow extends PopupWindow {

		FilterListAdapter listAdapter;
		/**
		 * Once set by a click it never goes back to false, even if "-1" is chosen.
		 */
		private boolean filtered = false;
		private String mCurrentTypeCode = "-1";

		FilterPopupWindow(boolean flag, Context context, Resources res,
				List<JobType> typeList, final Filter filter) {

			super(context);
			this.filtered = flag;
			View contentView = LayoutInflater.from(context).inflate(
					R.layout.popupwindow_job_filter, null);
			setContentView(contentView);
			int height = context.getResources().getDisplayMetrics().heightPixels/2;
			setWidth(context.getResources().getDisplayMetrics().widthPixels);
			setHeight(height);
			
			setBackgroundDrawable(res.getDrawable(R.drawable.view_bg));
			
			// Focusable with outside touches off, so it closes through the cancel button, a task
			// reply or onStop.
			setOutsideTouchable(false);
			setFocusable(true);

			contentView.findViewById(R.id.job_layout_title_filter)
					.setBackgroundDrawable(res.getDrawable(R.drawable.title_view_02));
			((ImageView) contentView.findViewById(R.id.job_img_cancel_filter))
					.setImageDrawable(res.getDrawable(R.drawable.bt_cancel05));
			((ImageView) contentView.findViewById(R.id.job_img_cancel_filter))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							FilterPopupWindow.this.dismiss();
						}
					});

			ListView listView = (ListView) contentView
					.findViewById(R.id.job_listview_filter);
			listAdapter = new FilterListAdapter(context, typeList);
			listView.setAdapter(listAdapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The item comes from the shared type list, so index 0 yields "-1".
					String code = ((JobType) (parent.getAdapter().getItem(position))).getJobTypeCode();
					filter.filter(code);
					// Marks the chosen row; the check shows once the list view redraws its rows.
					setCheckedCode(code);
					filtered = true;
					mCurrentTypeCode = code;
				}
			});
		}

		public boolean getFlag() {
			return filtered;
		}

		public String getCurrentTypeCode() {
			return mCurrentTypeCode;
		}

		private void notifyListDataChanged() {
			listAdapter.notifyDataSetChanged();
		}

		private void setCheckedCode(String code) {
			listAdapter.setCheckCode(code);
		}
	}

	/**
	 * Reads the fragment's type list directly, so types added there appear after
	 * notifyDataSetChanged.
	 */
	private static class FilterListAdapter extends BaseORAdapter {

		Context mContext;
		List<JobType> mList;
		/**
		 * Starts on "-1", so the "all types" row is checked before any choice.
		 */
		String mCheckedTypeCode = "-1";

		public FilterListAdapter(Context context, List<JobType> list) {
			super(context);
			mContext = context;
			mList = list;
		}

		public void setCheckCode(String code) {
			this.mCheckedTypeCode = code;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mList.get(arg0);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.job_filter_list_item, null);
			}
			TextView tv = ((TextView) convertView
					.findViewById(R.id.job_tv_filter_name));
			ImageView img = ((ImageView) convertView
					.findViewById(R.id.job_img_filter_choosen));
			tv.setText(mList.get(position).getJobTypeName());
			// Only the row whose code matches gets the check drawable; the image is cleared
			// otherwise because rows are reused.
			if (mCheckedTypeCode != null
					&& mCheckedTypeCode.equals(mList.get(position)
							.getJobTypeCode())) {
				img.setImageDrawable(getResources(mContext).getDrawable(
						R.drawable.view_choose_02));
			} else {
				img.setImageDrawable(null);
			}
			return convertView;
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void loadSkin(Resources res) {
		
	}

    @Override
    public void onStop() {
        super.onStop();
        // Closes a popup left open so it is not still shown while the fragment is stopped.
        if (mPopupWindow!=null&&mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
	

}
