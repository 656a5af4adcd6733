/*
 * Lists the target groups handed over by the description screen and turns a tap on a group into a
 * target request whose reply opens DepartmentListActivity. The list built in onCreate is the same
 * object the adapter reads, so refilling it and calling notifyDataSetChanged is enough to redraw.
 * Each task reply passes through onPostExecute, which picks its branch by task id and hides the
 * progress at the end. The comment button opens RankSubmitCommentActivity for a result, and an OK
 * result closes this screen too.
 */
package com.dravovia.mobileuniversity.rank;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.rank.model.TargetGroup;
import com.dravovia.mobileuniversity.rank.model.VoteTarget;
import com.dravovia.mobileuniversity.rank.task.GetRankTargetListTask;
import com.dravovia.mobileuniversity.rank.task.GetTargetGroupListTask;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.BaseORAdapter;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RankTargetGroupActivity extends BaseActivity{
	private RelativeLayout mRootLayout;
	private RelativeLayout mTitleLayout;
	private ImageView mBackImg;
	private ImageView mCommentImg;
	private ListView mListView;
	private List<TargetGroup> mTargetGroupList;
	private TargetGroupAdapter mAdapter;
	private ProgressTools mProgress;
	private String mQuestionId;
	private String mQuestionType;
	private String mClickItemName;
	private final int ID_GROUP = 2;
	private final int ID_TARGET = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rank_target_group_activity);
		makeViews();	
		mQuestionId = getIntent().getStringExtra("id");
		mQuestionType = getIntent().getStringExtra("questionType");
		mTargetGroupList = new ArrayList<TargetGroup>();
		// The launching intent must carry "group_list", as RankTargetDescriptionFragment supplies;
		// its items are copied into this list, which the adapter then shares.
		mTargetGroupList.addAll(getIntent().<TargetGroup>getParcelableArrayListExtra("group_list"));
		mAdapter = new TargetGroupAdapter(this, mTargetGroupList);
		mListView.setAdapter(mAdapter);
		mProgress = new ProgressTools(this, getBaseResources());
	}

	private void makeViews(){
		mRootLayout = (RelativeLayout) findViewById(R.id.rank_layout);
		mTitleLayout = (RelativeLayout) findViewById(R.id.target_group_title);
		mBackImg = (ImageView) findViewById(R.id.back_img);
		mCommentImg = (ImageView) findViewById(R.id.rank_target_comment_imgbtn);
		mListView = (ListView) findViewById(R.id.rank_target_group_listview);
		
		mBackImg.setOnClickListener(this);
		mCommentImg.setOnClickListener(this);
	}
	
	private void sendGroupRequest(){
		GetTargetGroupListTask task = new GetTargetGroupListTask(this);
		task.setId(ID_GROUP);
		task.execute();
	}
	
	private void sendTargetRequest(int kind, String questionID, String groupCode){
		GetRankTargetListTask task = new GetRankTargetListTask(this);
		task.setId(ID_TARGET);
		// The user id is read from the application at send time and goes third, after kind and
		// question id, followed by the tapped group's code.
		task.execute(new String[] { kind + "",questionID,((MJTUApp)getApplication()).loginInfo.getUserId(), groupCode });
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
		// A failed or empty reply only hides the progress; no screen is opened.
		if (result == null || result[0] == null) {
			mProgress.hideProgressBar();
			return;
		}
		try {
			switch (task.getId()) {
			case ID_GROUP:			
				mTargetGroupList.clear();
				mTargetGroupList.addAll((Collection<TargetGroup>)result[0]);
				mAdapter.notifyDataSetChanged();
				break;
				
			case ID_TARGET:
				// The reply is copied into an ArrayList because putParcelableArrayListExtra takes
				// one; result[2] carries the question text.
				ArrayList<VoteTarget> list = new ArrayList<VoteTarget>();
				list.addAll((Collection<VoteTarget>)result[0]);
				String questionStr = result[2].toString();
				Intent intent = new Intent();
				intent.setClass(this, DepartmentListActivity.class);
				intent.putExtra("kind", "0");
				intent.putExtra("id", mQuestionId);
				intent.putExtra("questions", questionStr);
				intent.putExtra("questionType", mQuestionType);
				intent.putParcelableArrayListExtra("targetList", list);
				// The title is the name of the tapped group, stored by the adapter's click
				// listener just before the request was sent.
				intent.putExtra("title", mClickItemName);
				this.startActivity(intent);
				break;
			default:
				break;
			}
		} finally {
			// Runs on every path past the early return, including when a cast throws.
			mProgress.hideProgressBar();
		}
	}

	@Override
	public void loadSkin(Resources res) {
		mRootLayout.setBackgroundDrawable(res.getDrawable(R.drawable.bg01));
		mBackImg.setBackgroundDrawable(res.getDrawable(R.drawable.titlebar_back));
		mCommentImg.setImageDrawable(res.getDrawable(R.drawable.btn_opinion));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code with RESULT_OK finishes; here only the comment screen is started for a
		// result, so a submitted comment also closes the group list.
		if (resultCode == RESULT_OK) {
			finish();
		}
	}
	
	/**
	 * Renders each group as a tappable TextView over the same list the activity refills.
	 */
	private class TargetGroupAdapter extends BaseORAdapter{
		public Context mContext;
		public List<TargetGroup> mList;
		
		public TargetGroupAdapter(Context context, List<TargetGroup> list){
			super(context);
			mContext = context;
			mList = list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = LayoutInflater.from(mContext)
						.inflate(R.layout.rank_target_group_list_item, null);
			}
			// The item layout's root view must be a TextView for this cast to hold.
			TextView tv = (TextView) convertView;
			tv.setBackgroundDrawable(getResources(mContext).getDrawable(R.drawable.list03));
			tv.setText(mList.get(position).getName());
			// The listener is set again on each call, so a recycled view reports the position it
			// now shows rather than an old one.
			tv.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					mClickItemName = mList.get(position).getName();
					sendTargetRequest(2, mQuestionId, mList.get(position).getCode());
				}
			});
			return convertView;
		}
		
	}

	@Override
	public void onClick(View v) {
		// Two separate checks; a view matches at most one of them.
		if(v == mBackImg){
			finish();
		}
		if(v == mCommentImg){
			// Id and type come from the launching intent and hold the same values stored in
			// onCreate.
			String id = getIntent().getStringExtra("id");
			String type = getIntent().getStringExtra("questionType");
			Intent intent = new Intent();
			intent.putExtra("id", id);
			intent.putExtra("questionType", type);
			intent.setClass(this, RankSubmitCommentActivity.class);
			startActivityForResult(intent, 1);
		}
	}

}
