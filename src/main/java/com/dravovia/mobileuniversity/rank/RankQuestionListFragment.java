/*
 * Shows a questionnaire for a list of vote targets, one target per page, and lets the user step
 * through the targets. The questions come from GetQuestionListTask. When they arrive,
 * GetVotedQuestionListTask fetches the answers already cast for the current target and maps them
 * onto mCheckID, the per-question selection list that QuestionAdapter renders. The next button
 * submits the chosen option ids, and each successful submit moves to the next target. After the
 * last target the activity finishes with RESULT_OK. All task results return through onPostExecute,
 * which dispatches on the id set on each task.
 */
package com.dravovia.mobileuniversity.rank;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.rank.adapter.QuestionAdapter;
import com.dravovia.mobileuniversity.rank.model.Question;
import com.dravovia.mobileuniversity.rank.model.QuestionOptions;
import com.dravovia.mobileuniversity.rank.model.VoteTarget;
import com.dravovia.mobileuniversity.rank.model.VotedQuestion;
import com.dravovia.mobileuniversity.rank.task.GetQuestionListTask;
import com.dravovia.mobileuniversity.rank.task.GetVotedQuestionListTask;
import com.dravovia.mobileuniversity.rank.task.SubmitAnswerTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RankQuestionListFragment extends BaseFragment {
	
	/**
	 * Task ids are set on each task so onPostExecute can tell which request a result belongs to.
	 */
	public static final int ID_GET_QUESTION = 10001;
	public static final int ID_SUBMIT_ANSWER = 10002;
	public static final int ID_SUBMIT_COMMENT = 10003;
	
	public static final int ID_GET_VOTED_OPTION = 10004;

	private PullToRefreshListView mListView;
	private QuestionAdapter mAdapter;

	private TextView mLastPage;
	private TextView mNextPage;
	private TextView mPageTv;
	
	private View mBottomBar;

	private ProgressTools pt;
	
	private ArrayList<VoteTarget> mTargetList;
	private ArrayList<Question> mQuestions;
	/**
	 * Holds one entry per question in mQuestions: the index of the chosen option in that
	 * question's option list, or -1 if none is chosen. The same list object is handed to the
	 * adapter, so setting entries here and notifying is how selections appear on screen.
	 */
	private ArrayList<Integer> mCheckID;
	/*
	 * 保存未返回前的用户的投票信息
	 */
	private ArrayList<ArrayList<Integer>> mCheckIDList;
	
	private String mQuestionType;
	private String USER_ID;
	private ImageView nodata;
	
	/**
	 * Index into mTargetList of the target being answered. It is adjusted in onCreate when earlier
	 * targets are removed.
	 */
	private int mCurrentTargetIndex = 0;
	private String mQuestionStr;
	private String mQuestionId;
	
	private RankDetailFragmentActivity.VoteTargetTitleListener mTitleListener;
	
	public ArrayList<Question> getQuestions() {
		return mQuestions;
	}

	public static Fragment newInstance(Bundle data,RankDetailFragmentActivity.VoteTargetTitleListener listener) {
		RankQuestionListFragment fragment = new RankQuestionListFragment();
		fragment.setArguments(data);
		fragment.setTitleListener(listener);
		return fragment;
	}
	
	public void setTitleListener(RankDetailFragmentActivity.VoteTargetTitleListener listener){
		mTitleListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pt = new ProgressTools(getActivity(), getBaseResources());
		
		MJTUApp app = (MJTUApp) getActivity().getApplicationContext();
		USER_ID = app.loginInfo.getUserId();
		mQuestionType = getArguments().getString("questionType");
		mTargetList = getArguments().getParcelableArrayList("targetList");
		mCurrentTargetIndex = getArguments().getInt("index");
		if(mTargetList == null){
			mTargetList = new ArrayList<VoteTarget>();
		}
		// Drops targets whose code equals the user's department id. The loop runs backwards so
		// removal does not shift unvisited entries. For example, with targets [A,B,C], index 2 and
		// B matching, B is removed and the index drops to 1, still pointing at C.
		for(int i = mTargetList.size() - 1;i >= 0;i--){
			if(mTargetList.get(i).getVoteTargetCode().equals(app.loginInfo.getDepartmentId())){
				mTargetList.remove(i);
				if(i < mCurrentTargetIndex) mCurrentTargetIndex--;
			}
		}
		// The bound check covers the case where filtering left fewer targets than the requested
		// index, for example an empty list.
		if(mCurrentTargetIndex < mTargetList.size()) mTitleListener.setTitle(mTargetList.get(mCurrentTargetIndex).getVoteTargetName());
		mQuestionStr = getArguments().getString("questions");
		mQuestionId = getArguments().getString("id");
		mQuestions = new ArrayList<Question>();
		mCheckID = new ArrayList<Integer>();
		mCheckIDList = new ArrayList<ArrayList<Integer>>();
		// The adapter shares mQuestions and mCheckID by reference, so later clear/addAll/set calls
		// on them feed it directly. The listener routes a detail request to showDescriptionDialog.
		mAdapter = new QuestionAdapter(getActivity(), mQuestions, mCheckID,
				new QuestionDetailShowListener() {
					@Override
					public void show(String title,Spanned text) {
						showDescriptionDialog(title, text);
					}
				});
	}

	private void showDescriptionDialog(String question,Spanned description) {
		final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.rank_dialog, null);

		TextView tv = ((TextView) view.findViewById(R.id.title));
		tv.setText(question);
		tv = (TextView) view.findViewById(R.id.message);
		tv.setText(description);
		ImageButton negative = ((ImageButton) view
				.findViewById(R.id.negativeButton));
		negative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}

		});
		
		// The dialog closes only through the negative button, not by tapping outside it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.addContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.show();
	}

	private void initViews(View view) {
		mListView = (PullToRefreshListView) view.findViewById(R.id.employ_info_list);

		mBottomBar = view.findViewById(R.id.rating_list_bottom_bar);
		
		mLastPage = (TextView) view.findViewById(R.id.rating_imgbtn_last_page);
		mNextPage = (TextView) view.findViewById(R.id.rating_imgbtn_next_page);
		mPageTv = (TextView) view.findViewById(R.id.rating_page_tv);
		
		// When the current target is the last one, the next button becomes a finish button with no
		// text. The background change is posted to the view's queue, so it lands after backgrounds
		// assigned synchronously during the rest of setup.
		if(mCurrentTargetIndex+1 == mTargetList.size()){
			mNextPage.setText(null);
			mNextPage.post(new Runnable() {
				@SuppressWarnings("deprecation")
				@Override
				public void run() {
					mNextPage.setBackgroundDrawable(getBaseResources().getDrawable(R.drawable.bt_h_wancheng01));
				}
			});
		}
		
		mLastPage.setOnClickListener(this);
		mNextPage.setOnClickListener(this);
	}

	/**
	 * Syncs the previous/next buttons with mCurrentTargetIndex. For example, with 3 targets and
	 * index 1, previous is enabled and 3-1=2>1 keeps next visible. In the non-empty case this
	 * method never hides next. With no targets at all, both buttons are hidden.
	 */
	private void trimPageViews() {
		if (mTargetList.size() > 0) {
			//正在评价第一个时，前一个按钮不可用
			if(mCurrentTargetIndex == 0){
				mLastPage.setBackgroundResource(R.drawable.btn_last02);
				mLastPage.setEnabled(false);
			}else{
				mLastPage.setBackgroundResource(R.drawable.btn_last01);
				mLastPage.setEnabled(true);
			}
			//后面还有评价对象时，显示后一个按钮
			if (mTargetList.size() - mCurrentTargetIndex > 1) {
				mNextPage.setVisibility(View.VISIBLE);
			}
		} else {
			// 隐藏下一页及上一页按钮
			mLastPage.setVisibility(View.INVISIBLE);
			mNextPage.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.rating_list_layout, container, false);
		initViews(v);
		trimPageViews();

		mListView.setMode(PullToRefreshBase.Mode.DISABLED);

		nodata = (ImageView) v.findViewById(R.id.nodata);

		// The request starts before the adapter is attached; results fill the shared lists later
		// in onPostExecute.
		sendRequest(mQuestionType);

		// Question type "1" has no paging bar and no detail view.
		if (mQuestionType.equals("1")) {
			mBottomBar.setVisibility(View.GONE);
			mAdapter.setShowDetail(false);
		} else {
			mAdapter.setShowDetail(true);
		}
		mListView.setAdapter(mAdapter);
		return v;
	}
	
	private void sendRequest(String kind) {
		GetQuestionListTask task = new GetQuestionListTask(this);
		task.setId(ID_GET_QUESTION);
		// If the arguments carry a questions string, it is passed as the only parameter. Otherwise
		// the request is built from type, questionnaire id and user id.
		if(getArguments().containsKey("questions")){
			task.execute(new String[]{mQuestionStr});
		}else{
			task.execute(new String[] { kind, mQuestionId ,USER_ID});
		}
	}
	
	/**
	 * Fetches the answers already stored for the current target. It needs a non-empty mTargetList,
	 * because it indexes with mCurrentTargetIndex.
	 */
	private void getVotedOptions(){
		GetVotedQuestionListTask task = new GetVotedQuestionListTask(this);
		task.setId(ID_GET_VOTED_OPTION);
		task.execute(new String[] {mTargetList.get(mCurrentTargetIndex).getVoteTargetCode() ,USER_ID});
	}

	/*
	 * 提交问卷题选项
	 */
	@SuppressWarnings({  "unchecked" })
	public void submitAnswer() {
		ArrayList<String> questionOptionList = new ArrayList<String>();
		// Turns each selection index into the option's id; questions left at -1 are skipped. For
		// example, mCheckID [2,-1,0] yields the ids of option 2 of question 0 and option 0 of
		// question 2.
		for (int i = 0; i < mCheckID.size(); i++) {
			if (mCheckID.get(i) != -1) {
				String id = mQuestions.get(i).getQuestionOptions().get(mCheckID.get(i))
						.getQuestionOptionId();
				questionOptionList.add(id);
			}
		}
		if (questionOptionList.size() == 0) {
			Toast.makeText(getActivity(), getString(R.string.nochoice),
					Toast.LENGTH_SHORT).show();
		} else {
			SubmitAnswerTask task = new SubmitAnswerTask(this);
			task.setId(ID_SUBMIT_ANSWER);
			TelephonyManager tm = (TelephonyManager)getActivity().getSystemService(android.content.Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();							
			MJTUApp app = (MJTUApp)getActivity().getApplication();
			String userId = app.loginInfo.getUserId();
			if(TextUtils.isEmpty(userId)){
				Toast.makeText(getActivity(), getActivity().getText(R.string.login_userid_empty_error),Toast.LENGTH_SHORT).show();
				return;
			}
			// The option ids travel as ArrayList.toString text, such as "[a, b]". The current
			// index is sent as the last parameter, and onPostExecute reads the submit result's
			// second element back as the target index.
			task.execute(new String[] {  mQuestionType,
					mTargetList.get(mCurrentTargetIndex).getVoteTargetId(), 
					userId,
					questionOptionList.toString(),
					imei,
					Integer.toString(mCurrentTargetIndex)
					});
		}
	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		pt.showProgressBar();
	}
	
	/**
	 * Resets every selection to -1 for the next target. Setting the adapter again when there are
	 * rows re-binds the list from the top before notifying.
	 */
	private void clearCheckState(){
		for(int i = 0; i < mCheckID.size() ; i ++){
			mCheckID.set(i, -1);
		}
		if(mCheckID.size()>0){
			mListView.setAdapter(mAdapter);  
		}
		
		mAdapter.notifyDataSetChanged();
	}
	
	private void rebuildCheckState(){
		if(mCheckIDList != null && mCheckIDList.size() > 0){
			ArrayList<Integer> to = mCheckIDList.get(mCurrentTargetIndex);
			for(int i = 0 ;i < to.size() ;i++){
				mCheckID.set(i, to.get(i));
			}
			mCheckIDList.remove(mCurrentTargetIndex);
			mAdapter.notifyDataSetChanged();
		}else{
			sendRequest(mQuestionType);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		try {
			// Results that are null, or whose first element is null, are ignored; the finally
			// block still hides the progress bar.
			if (result != null) {
				if (result[0] != null) {
					switch (task.getId()) {
					case ID_GET_QUESTION:
						// Each question starts unselected, with -1. getVotedOptions then runs in
						// sequence, so stored answers overwrite these defaults only after the new
						// question list is in place.
						mQuestions.clear();
						mCheckID.clear();
						mQuestions.addAll((Collection<? extends Question>) result[0]);
						for(int i = 0 ; i < mQuestions.size() ; i++){
							mCheckID.add(-1);
						}
						mAdapter.notifyDataSetChanged();
						/*
						 * 显示当前页码
						 */
						if(mTargetList != null && mTargetList.size() > 0){
							String page = (mCurrentTargetIndex + 1) + "/"
									+ mTargetList.size();
							mPageTv.setText(page);
						}
						getVotedOptions();
						break;
					case ID_SUBMIT_ANSWER:
						// result[0] is parsed as a boolean success flag and result[1] as the
						// target index that was submitted.
						boolean success = Boolean.valueOf(result[0].toString());
						int targetIndex = Integer.valueOf(result[1].toString());
						mCurrentTargetIndex = targetIndex;
						if (success) {
							// On success a copy of the current selections is appended to
							// mCheckIDList before the selections are cleared for the next target.
							ArrayList<Integer> temp = new ArrayList<Integer>(mCheckID.size());
							for(int i = 0 ; i < mCheckID.size() ; i++){
								temp.add(mCheckID.get(i));
							}
							mCheckIDList.add(temp);
							// Submitting the last target ends the flow. Otherwise the index
							// advances and the selections are cleared. If the new target is now
							// the last, next switches to the finish look.
							if(mCurrentTargetIndex +1 == mTargetList.size()){
								getActivity().setResult(Activity.RESULT_OK);
								getActivity().finish();
							}else{
								mCurrentTargetIndex += 1;
								clearCheckState();
								if(mCurrentTargetIndex +1 == mTargetList.size()){
									mNextPage.setText(null);
									mNextPage.setBackgroundDrawable(getBaseResources().getDrawable(R.drawable.bt_h_wancheng01));
								}
							}
						} else {
							Toast.makeText(getActivity(),
									getString(R.string.rank_submit_failed),
									Toast.LENGTH_SHORT).show();
						}
						// Runs on both success and failure. On failure the index stays on the same
						// target and its stored votes are fetched again.
						trimPageViews();
						mTitleListener.setTitle(mTargetList.get(mCurrentTargetIndex).getVoteTargetName());
						String page = (mCurrentTargetIndex + 1) + "/"
								+ mTargetList.size();
						mPageTv.setText(page);
						getVotedOptions();
						break;
					case ID_GET_VOTED_OPTION:
						List<VotedQuestion> votedQuestions = new ArrayList<VotedQuestion>();
						votedQuestions.addAll((Collection<? extends VotedQuestion>) result[0]);
						// Votes are matched by text, not id. Question content must equal a
						// question title, and option content must equal an option's text. Only the
						// first matching question and option are used, and votes that match
						// nothing are ignored.
						for(VotedQuestion voted : votedQuestions){
							for (int i = 0 ;i <mQuestions.size() ; i++) {
								Question from = mQuestions.get(i);
								if(voted.getQuestionContent().equals(from.getQuestionTitle())){
									List<QuestionOptions> options = from.getQuestionOptions();
									for(QuestionOptions option : options){
										if(option.getQuestionOptionText().equals(voted.getQuestionOptionContent())){
											mCheckID.set(i, options.indexOf(option));
											break;
										}
									}
									break;
								}
							}
						}
						mAdapter.notifyDataSetChanged();
						break;
						
					default:
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			pt.hideProgressBar();
			mBottomBar.invalidate();
			// The empty-state image follows mQuestions after every task result, including failed
			// or null ones.
			if (mQuestions.size() == 0) {
				nodata.setVisibility(View.VISIBLE);
			} else {
				nodata.setVisibility(View.GONE);
			}
		}
		
	}

	public ArrayList<Integer> getCheckList() {
		return mCheckID;
	}

	@Override
	public void onClick(View v) {
		// Going back decrements the index, stopping at 0. It also restores the normal next look
		// unless the index is still the last one. sendRequest then reloads the questions, which in
		// turn reloads the stored votes for that target.
		if (v == mLastPage) {
			if (mCurrentTargetIndex > 0) {
				mCurrentTargetIndex -= 1;
			}
			if (mCurrentTargetIndex + 1 < mTargetList.size()) {
				mNextPage.setBackgroundDrawable(getBaseResources().getDrawable(R.drawable.btn_next));
			}
			mTitleListener.setTitle(mTargetList.get(mCurrentTargetIndex).getVoteTargetName());
			String page = (mCurrentTargetIndex + 1) + "/"
					+ mTargetList.size();
			mPageTv.setText(page);
			trimPageViews();
			//上一个评价页面，需要发送一个请求，重新获取数据
			sendRequest(mQuestionType);
		} else if (v == mNextPage) {
			submitAnswer();
		}
	}

	/**
	 * 进入评价须知页
	 */
	public void startMissionActivity() {
		Intent it = new Intent();
		it.putExtra("content",
				mTargetList.get(mCurrentTargetIndex).getRatingContent());
		it.setClass(getActivity(), RankMissionActivity.class);
		getActivity().startActivity(it);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void loadSkin(Resources res) {
		// Sets the bottom bar, previous and next backgrounds from the given skin resources.
		mBottomBar.setBackgroundDrawable(res.getDrawable(R.drawable.viewbar_h_01));
		mLastPage.setBackgroundDrawable(res.getDrawable(R.drawable.btn_last02));
		mNextPage.setBackgroundDrawable(res.getDrawable(R.drawable.btn_next));
	}
	
	public static interface QuestionDetailShowListener {
		public void show(String title,Spanned description);
	}
}
