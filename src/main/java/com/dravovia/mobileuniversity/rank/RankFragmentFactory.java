/*
 * Shows one paged list of rank entries for one of three category labels, taken from the string
 * stored under the key given to newInstance. onCreate reads that label into mValue. onCreateView
 * builds the adapter and list for the label and asks for page 0; pulling down reloads page 0 and
 * pulling up asks for the next page. Each request runs as a GetRankListTask whose callbacks return
 * to onPreExecute and onPostExecute. These merge the returned page into the label's own list and
 * show or hide the empty-state image.
 */
package com.dravovia.mobileuniversity.rank;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.rank.adapter.AllRankListAdapter;
import com.dravovia.mobileuniversity.rank.model.AllRankBean;
import com.dravovia.mobileuniversity.rank.task.GetRankListTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

public class RankFragmentFactory extends BaseFragment {
	private PullToRefreshListView mList;

	private AllRankListAdapter mAllRankAdapter;

	private ArrayList<AllRankBean> mAllRankData;
	private ArrayList<AllRankBean> mActivityData;
	private ArrayList<AllRankBean> mQuestionData;

	private String mKey;
	private String mValue;
	private ProgressTools pt;

	private String mUserName;

	private ImageView nodata;

	/**
	 * Each counter holds the last page merged into its list. Pull-up asks for counter + 1, and
	 * onPostExecute moves the counter only when a reply for a non-zero page other than the current
	 * one arrives.
	 */
	private int mAllPageNum = 0;// 排名列表最新页码(第一页是0)
	private int mActivityPageNum = 0;// 活动列表最新页码(第一页是0)
	private int mQuestionPageNum = 0;// 调查问卷最新页码(第一页是0)

	/**
	 * The key is kept both in the field and in the arguments under a fixed name, and str is stored
	 * under the key itself, so onCreate can recover both from the arguments when the field is
	 * empty; the user name is kept only in the field.
	 */
	public static RankFragmentFactory newInstance(String key, String str,String userName) {
		RankFragmentFactory f = new RankFragmentFactory();
		f.mKey = key;
		f.setUserName(userName);
		Bundle b = new Bundle();
		b.putString("RankFragmentFactory.key", key);
		b.putString(key, str);
		f.setArguments(b);
		return f;
	}

	public void setUserName(String userName){
		this.mUserName=userName;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pt = new ProgressTools(getActivity(), getBaseResources());
		if (getArguments() != null) {
			if (mKey == null) {
				mKey = getArguments().getString("RankFragmentFactory.key");
			}
			// A missing value becomes the empty string, which matches none of the three labels, so
			// initData then creates no list and sends no request.
			mValue = getArguments().getString(mKey) == null ? "" : getArguments()
					.getString(mKey);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.rank_list_layout, container,
				false);
		mList = (PullToRefreshListView) v.findViewById(R.id.rank_info_list);

		// initData must run before setAdapter because it creates mAllRankAdapter for the current
		// label.
		initData();
		mList.setAdapter(mAllRankAdapter);
		mList.setMode(PullToRefreshBase.Mode.BOTH);
		mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Pull-down always asks for page 0, which onPostExecute treats as a reset: the
				// list is cleared before the new rows are added.
				sendRequest(mValue, 0);
				final String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				if (mValue.equals("全部评分")) {
					sendRequest(mValue, mAllPageNum + 1);
				} else if (mValue.equals("活动评比")) {
					sendRequest(mValue, mActivityPageNum + 1);
				} else if (mValue.equals("调查问卷")) {
					sendRequest(mValue, mQuestionPageNum + 1);
				}
			}
		});

		nodata = (ImageView) v.findViewById(R.id.nodata);
		return v;
	}

	/**
	 * Only the list matching mValue is created here; the other two stay null, and every later read
	 * in this class goes through the same label check, so only the matching list is used.
	 */
	private void initData() {

		// -1表示 全部评分，1表示 活动评比 ，2表示 调查问卷
		if (mValue.equals("全部评分")) {
			mAllRankData = new ArrayList<AllRankBean>();
			mAllRankAdapter = new AllRankListAdapter(getActivity(), mAllRankData,mUserName);
			sendRequest("全部评分", 0);
		} else if (mValue.equals("活动评比")) {
			mActivityData = new ArrayList<AllRankBean>();
			mAllRankAdapter = new AllRankListAdapter(getActivity(), mActivityData,mUserName);
			sendRequest("活动评比", 0);
		} else if (mValue.equals("调查问卷")) {
			mQuestionData = new ArrayList<AllRankBean>();
			mAllRankAdapter = new AllRankListAdapter(getActivity(), mQuestionData,mUserName);
			sendRequest("调查问卷", 0);
		}
	}

	/**
	 * Passes the category number, the page index and the logged-in user id to the task as strings,
	 * in that order; a kind other than the three labels sends nothing.
	 */
	private void sendRequest(String kind, int pageIndex) {
		String userId = ((MJTUApp) getActivity().getApplication()).loginInfo
				.getUserId();
		GetRankListTask task = new GetRankListTask(this);
		if (kind.equals("全部评分")) {
			task.execute(-1 + "", pageIndex + "", userId);
		} else if (kind.equals("活动评比")) {
			task.execute(1 + "", pageIndex + "", userId);
		} else if (kind.equals("调查问卷")) {
			task.execute(2 + "", pageIndex + "", userId);
		}
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		pt.showProgressBar();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		if (result != null) {
			try {
				if (result[0] != null) {
					if (mValue.equals("全部评分")) {
						// Page 0 resets the list and the counter. Otherwise the counter goes up by
						// one only if the reply's page differs from it. With the counter at 2, a
						// reply for page 3 makes it 3 and appends the rows. A second reply for
						// page 3 then equals the counter and is dropped by the return, while the
						// finally block still hides the progress bar and ends the refresh.
						if (Integer.parseInt(result[1].toString()) == 0) {
							mAllRankData.clear();
							mAllPageNum = 0;
						} else if (mAllPageNum != Integer.parseInt(result[1]
								.toString())) {
							mAllPageNum++;
						} else {
							return;
						}
						// An empty page still advances the counter but adds no rows, so the next
						// pull-up asks for the page after it.
						if (result[0] != null && ((List<AllRankBean>) result[0]).size() > 0) {
							
							mAllRankData.addAll((List<AllRankBean>) result[0]);
							mAllRankAdapter.notifyDataSetChanged();
						}
					} else if (mValue.equals("活动评比")) {
						if (Integer.parseInt(result[1].toString()) == 0) {
							mActivityData.clear();
							mActivityPageNum = 0;
						} else if (mActivityPageNum != Integer.parseInt(result[1]
								.toString())) {
							mActivityPageNum++;
						} else {
							return;
						}
						if (result[0] != null && ((List<AllRankBean>) result[0]).size() > 0) {
							mActivityData.addAll((List<AllRankBean>) result[0]);
							mAllRankAdapter.notifyDataSetChanged();
						}
					} else if (mValue.equals("调查问卷")) {
						if (Integer.parseInt(result[1].toString()) == 0) {
							mQuestionData.clear();
							mQuestionPageNum = 0;
						} else if (mQuestionPageNum != Integer.parseInt(result[1]
								.toString())) {
							mQuestionPageNum++;
						} else {
							return;
						}
						if (result[0] != null && ((List<AllRankBean>) result[0]).size() > 0) {
							mQuestionData.addAll((List<AllRankBean>) result[0]);
							mAllRankAdapter.notifyDataSetChanged();
						}
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} finally {
				pt.hideProgressBar();
				mList.onRefreshComplete();
				// The empty-state image follows the list size after any merge, so a dropped
				// duplicate or a failed parse leaves it matching the rows already shown.
				if (mValue.equals("全部评分")) {
					if (mAllRankData.size() > 0) {
						nodata.setVisibility(View.GONE);
					} else {
						nodata.setVisibility(View.VISIBLE);
					}
				} else if (mValue.equals("活动评比")) {
					if (mActivityData.size() > 0) {
						nodata.setVisibility(View.GONE);
					} else {
						nodata.setVisibility(View.VISIBLE);
					}
				} else if (mValue.equals("调查问卷")) {
					if (mQuestionData.size() > 0) {
						nodata.setVisibility(View.GONE);
					} else {
						nodata.setVisibility(View.VISIBLE);
					}
				}
			}
			return;
		}
		// A null result leaves the list unchanged; only the progress, refresh and empty-state
		// views are updated.
		pt.hideProgressBar();
		mList.onRefreshComplete();
		if (mValue.equals("全部评分")) {
			if (mAllRankData.size() > 0) {
				nodata.setVisibility(View.GONE);
			} else {
				nodata.setVisibility(View.VISIBLE);
			}
		} else if (mValue.equals("活动评比")) {
			if (mActivityData.size() > 0) {
				nodata.setVisibility(View.GONE);
			} else {
				nodata.setVisibility(View.VISIBLE);
			}
		} else if (mValue.equals("调查问卷")) {
			if (mQuestionData.size() > 0) {
				nodata.setVisibility(View.GONE);
			} else {
				nodata.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void loadSkin(Resources res) {
		
	}
}
