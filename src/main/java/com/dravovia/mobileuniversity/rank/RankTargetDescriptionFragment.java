/*
 * Shows the description of one ranking question and lets the user go on to vote by group. Creating
 * the view starts a group-list task, and its reply drives a second, target task (kind 2) for the
 * first group; that reply carries the target list, the HTML description shown in the WebView and
 * the question text. Both replies come back through onPreExecute and onPostExecute, which tell
 * them apart by task id and share one progress indicator. The vote button is hidden while a task
 * runs and shown again once at least one group is known; tapping it hands the group list to
 * RankTargetGroupActivity.
 */
package com.dravovia.mobileuniversity.rank;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.rank.model.TargetGroup;
import com.dravovia.mobileuniversity.rank.model.VoteTarget;
import com.dravovia.mobileuniversity.rank.task.GetRankTargetListTask;
import com.dravovia.mobileuniversity.rank.task.GetTargetGroupListTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.Collection;

public class RankTargetDescriptionFragment extends BaseFragment{
	private String mQuestionId;
	private String mQuestionStr;
	private String mQuestionType;
	private TextView mVoteButton;
	private ArrayList<VoteTarget> mTargetList;
	private ArrayList<TargetGroup> mTargetGroupList;
	/**
	 * Replaced in onCreate by the logged-in user's id, which every target request sends as its
	 * third parameter.
	 */
	private String USERID="XX";
	private ProgressTools pt;
	
	/**
	 * Both task replies arrive through the same onPostExecute, so these ids are how it picks the
	 * branch.
	 */
	private final int ID_GROUP = 1;
	private final int ID_TARGET = 2;
	private LinearLayout mTextLayout;
	
	private PullToRefreshListView mListView;
	private WebView mWebView;
	private String mTargetGroupCode;
	private ImageView mImgNoData; 
	private ImageView nodata;

	
	public static Fragment newInstance(Bundle args){
		Fragment fragment = new RankTargetDescriptionFragment();
		fragment.setArguments(args);
		return fragment;
	}
	/**
	 * The arguments bundle must hold "id" and "questionType" before onCreate runs, as newInstance
	 * sets it.
	 */
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		pt = new ProgressTools(getActivity(), getBaseResources());
		USERID = ((MJTUApp)getActivity().getApplication()).loginInfo.getUserId();
		mQuestionId = getArguments().getString("id");
		mQuestionType = getArguments().getString("questionType");
		mTargetList = new ArrayList<VoteTarget>();
		mTargetGroupList = new ArrayList<TargetGroup>();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.rank_target_description, container, false);
		mWebView = (WebView) v.findViewById(R.id.webview);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setBuiltInZoomControls(true); 
		mWebView.getSettings().setSupportZoom(true); 
		mWebView.getSettings().setLoadWithOverviewMode(true); 
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL); 
		 mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR); 
		mWebView.setWebViewClient(new WebViewClient(){

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				pt.showProgressBar();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				pt.hideProgressBar();
			}
			
		});
		mImgNoData = (ImageView) v.findViewById(R.id.img_nodata);
		mTextLayout = (LinearLayout) v.findViewById(R.id.text_layout);
		mVoteButton = (TextView) v.findViewById(R.id.rank_imgbtn_vote);
		mVoteButton.setOnClickListener(this);
		// Only the group request starts here; the target request is sent from its reply, so the
		// WebView stays empty until both have returned.
		sendGroupRequest();
		 return v;	
	}
	private void sendRequest(int kind, String questionID, String groupCode){
		GetRankTargetListTask task = new GetRankTargetListTask(this);
		task.setId(ID_TARGET);
		task.execute(new String[] { kind + "", questionID, USERID, groupCode });
	}
	
	private void sendGroupRequest(){
		GetTargetGroupListTask task = new GetTargetGroupListTask(this);
		task.setId(ID_GROUP);
		task.execute();
	}
	/**
	 * Hiding the vote button while a task runs keeps it from handing over a group list that may be
	 * replaced.
	 */
	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		pt.showProgressBar();  
		mVoteButton.setVisibility(View.INVISIBLE);
	}
	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		// After a failed group reply the button comes back only if groups from an earlier reply
		// are still held.
		if (result == null) {
			if(task.getId() == ID_TARGET){
				pt.hideProgressBar();
			}else{
				pt.hideProgressBar();
				if(mTargetGroupList.size() > 0){
					mVoteButton.setVisibility(View.VISIBLE);
				}
			}
			return;
		}
		try {
			switch (task.getId()) {
			case ID_GROUP:
				mTargetGroupList.clear();
				mTargetGroupList.addAll((Collection<TargetGroup>)result[0]);
				if(mTargetGroupList.size() > 0){
					// Only the first group's description is shown: with groups A and B, the target
					// request uses A's code.
					mTargetGroupCode = mTargetGroupList.get(0).getCode();
					sendRequest(2, mQuestionId, mTargetGroupCode);
				}
				if(mTargetGroupList.size() > 0){
					mVoteButton.setVisibility(View.VISIBLE);
				}
				break;
				
			case ID_TARGET:
				// Index 0 holds the target list, 1 the HTML description and 2 the question text.
				if(result != null && result[0] != null && result[1] != null){
					mTargetList.clear();
					mTargetList.addAll((Collection<VoteTarget>)result[0]);
					mWebView.loadDataWithBaseURL(null, result[1].toString(),"text/html","UTF-8",null);
					mQuestionStr = result[2].toString();
				}
				// A missing or empty description swaps the WebView for the no-data image; nothing
				// in this class switches them back.
				if(result[1] == null || TextUtils.isEmpty(result[1].toString())){

					mImgNoData.setVisibility(View.VISIBLE);
					mWebView.setVisibility(View.GONE);
				}
				
				break;
			default:
				break;
			}
		} finally {
			// After a group reply that started a target request, the progress stays up because the
			// target reply will hide it; with no groups nothing follows, so it is hidden now.
			if(task.getId() == ID_TARGET){
				pt.hideProgressBar();
			}else{
				if(mTargetGroupList.size() <=0){
					pt.hideProgressBar();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mVoteButton) {
			Intent intent = new Intent(getActivity(), RankTargetGroupActivity.class);
			intent.putExtra("kind", 0);
			intent.putExtra("id", mQuestionId);
			intent.putExtra("questionType", mQuestionType);
			// The groups travel as parcelables, so the next screen can list them without
			// requesting them again.
			intent.putParcelableArrayListExtra("group_list", mTargetGroupList);
			getActivity().startActivity(intent);
		}
	}
	@Override
	public void loadSkin(Resources res) {
		mTextLayout.setBackgroundDrawable(res.getDrawable(R.drawable.btn_bg001));
	}
	
}
