/*
 * Shows a month-by-month list of OA notices. onCreateView shows the current month in the date bar
 * and starts a GetOAInfoTask for it; the left and right arrows step one month back or forward and
 * start a new request. The task reports through the base fragment's onPreExecute and onPostExecute
 * callbacks, which show a progress bar and refill the shared mData list that the adapter reads.
 * currDate is the only state that the month stepping reads and writes.
 */
package com.dravovia.mobileuniversity.oa;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.oa.adapter.OANotificationListAdapter;
import com.dravovia.mobileuniversity.oa.model.OABean;
import com.dravovia.mobileuniversity.oa.task.GetOAInfoTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotificationFragment extends BaseFragment {

	private PullToRefreshListView mListView;
	private OANotificationListAdapter mAdapter;
	/**
	 * Task id given to each GetOAInfoTask started here. OADetailActivity gives the same task class
	 * a different id.
	 */
	public static final int NOTIFICATION_ID = 10000;
	private ArrayList<OABean> mData;
	private ImageView nodata;
	private ProgressTools pt;
	/**
	 * Held as yyyyMMdd. clickListener reads characters 0-4 as the year and 4-6 as the month, so
	 * every assignment must keep a two-digit month, for example "03" for March.
	 */
	private String currDate = "";


	@Bind(R.id.tv_date) TextView tvDate;
	@Bind(R.id.left) ImageView left;
	@Bind(R.id.right) ImageView right;
	@Bind(R.id.rl_date) RelativeLayout rlDate;

	public static NotificationFragment newInstance(Bundle args) {
		NotificationFragment fragment = new NotificationFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onEvent(getActivity(),"OA1");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pt = new ProgressTools(getActivity(), getBaseResources());
		// Created once and handed to the adapter. Later results clear and refill this same list
		// rather than replacing it, so the adapter sees each update.
		mData = new ArrayList<OABean>();
		mAdapter = new OANotificationListAdapter(getActivity(), mData);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.finance_info_list, container, false);
		ButterKnife.bind(this,v);
		clickListener(rlDate);
		rlDate.setVisibility(View.VISIBLE);

		mListView = (PullToRefreshListView) v
				.findViewById(R.id.finance_info_list);
		nodata = (ImageView) v.findViewById(R.id.nodata);
		mListView.setAdapter(mAdapter);
		// Pull-to-refresh is off, so new data only arrives when a month is loaded from
		// onCreateView or clickListener.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		// Three formats of the same moment: yyyyMMdd for the month arithmetic, the spaced form for
		// the label, and the dashed yyyy-MM form that GetOAInfoTask receives.
		currDate = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
		tvDate.setText(new SimpleDateFormat("yyyy - MM").format(new Date(System.currentTimeMillis())));
		sendRequest(new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis())));
		return v;
	}


	/**
	 * Steps the month by one, sends the request, and then rewrites currDate on day 01. Going left,
	 * month 01 wraps to 12 and the year drops by one; months 02-10 become 01-09 with zero padding.
	 * Going right, 12 wraps to 01 and the year rises by one.
	 */
	@OnClick({R.id.left,R.id.right})
	public void clickListener(View view){
		int currMonth;
		switch (view.getId()) {
			case R.id.left:
               currMonth = Integer.parseInt(currDate.substring(4,6));
			   currMonth = currMonth == 1 ? 12 : --currMonth;
               if(currMonth < 10){
				   tvDate.setText(currDate.substring(0,4)+" - 0"+currMonth);
				   sendRequest(currDate.substring(0,4)+"-0"+ currMonth);
				   currDate = currDate.substring(0,4) + "0" + currMonth +"01";
			   }else{
				   // Only reached from month 01, so the year also goes back by one.
				   if(currMonth == 12){
					   tvDate.setText(Integer.parseInt(currDate.substring(0,4))-1+" - 12");
					   sendRequest(Integer.parseInt(currDate.substring(0,4))-1+"-12");
					   currDate = (Integer.parseInt(currDate.substring(0,4))-1)  +"1201";
				   }else{
					   tvDate.setText(currDate.substring(0, 4) + " - " + currMonth);
					   sendRequest(currDate.substring(0, 4) + "-" + currMonth);
					   currDate = currDate.substring(0, 4) + currMonth + "01";
				   }
			   }
				break;
			case R.id.right:
				currMonth = Integer.parseInt(currDate.substring(4,6));
				currMonth = currMonth == 12 ? 1 : ++currMonth;

				if(currMonth < 10){
					if(currMonth == 1){
						tvDate.setText((Integer.parseInt(currDate.substring(0,4))+1)+" - 01");
						sendRequest((Integer.parseInt(currDate.substring(0,4))+1)+"-01");
						currDate = (Integer.parseInt(currDate.substring(0,4))+1) + "0101";
					}else{
						tvDate.setText(currDate.substring(0,4)+" - 0"+currMonth);
						sendRequest(currDate.substring(0,4)+"-0"+ currMonth);
						currDate = currDate.substring(0,4) + "0" + currMonth +"01";
					}
				}else{
					tvDate.setText(currDate.substring(0,4)+" - "+currMonth);
					sendRequest(currDate.substring(0, 4) + "-" + currMonth);
					currDate = currDate.substring(0, 4) + currMonth + "01";
				}
				break;
		}
	}

	/**
	 * Each call starts a new task with the yyyy-MM month as its only argument.
	 */
	private void sendRequest(String date) {
		GetOAInfoTask task = new GetOAInfoTask(this);
		task.setId(NOTIFICATION_ID);
		task.execute(new String[]{date});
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
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		try {
			if (result != null && result[0] != null) {
				mData.clear();
				if (result[0] != null && ((List<OABean>) result[0]).size() > 0) {
					mData.addAll(((List<OABean>) result[0]));
				}
				mAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			pt.hideProgressBar();
			mListView.onRefreshComplete();
			if (mData.size() <= 0) {
				mListView.setEmptyView(nodata);
			}
		}

	}

	@Override
	public void loadSkin(Resources res) {
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}
}
