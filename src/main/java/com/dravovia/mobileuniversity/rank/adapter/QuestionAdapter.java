/*
 * Shows a numbered list of single-choice questions, each with a title, an optional detail button
 * and a RadioGroup built from that question's options. The chosen option for each question lives
 * in mCheckID, indexed by position, with -1 meaning none. getView reads that list to restore the
 * selection, and the group's listener writes back when the user picks. Radio button ids equal
 * option indices, so a stored value is an index into the question's option list. Tapping the
 * detail icon hands the question title and its HTML content, parsed by Html.fromHtml, to the
 * QuestionDetailShowListener.
 */
package com.dravovia.mobileuniversity.rank.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dravovia.mobileuniversity.rank.RankQuestionListFragment;
import com.dravovia.mobileuniversity.rank.model.Question;
import com.dravovia.orframework.android.BaseORAdapter;
import com.dravovia.orframework.android.Utils;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

/*
 *  问题列表 adapter
 */
public class QuestionAdapter extends BaseORAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	//资源
	private Resources mRes;
	
	//问题列表
	private ArrayList<Question> mQuestions;
	
	//选择保持
	private ArrayList<Integer> mCheckID;
	
	private ArrayList<String> mAnswers;
	
	/**
	 * Defaults to showing the detail icon; setShowDetail affects only rows bound after the call.
	 */
	private boolean mShowDetail = true;
	
	private RankQuestionListFragment.QuestionDetailShowListener mListener;
	
	/**
	 * checkID needs an entry for every question position, since getView reads it by position for
	 * each row.
	 */
	public QuestionAdapter(Context c,ArrayList<Question> questions,ArrayList<Integer>checkID,RankQuestionListFragment.QuestionDetailShowListener listener)
	{
		super(c);
		mContext = c;
		mInflater = LayoutInflater.from(mContext);
		mRes = getResources(mContext);
		mQuestions = questions;
		mCheckID = checkID;
		mListener = listener;
	}
	
	public void setShowDetail(boolean show){
		mShowDetail = show;
	}
	
	@Override
	public int getCount() {
		return mQuestions.size();
	}

	@Override
	public Object getItem(int position) {
		return mQuestions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null)
		{
			convertView = mInflater.inflate(
					R.layout.rank_teacher_list_item_layout, null);
			holder = new ViewHolder();
			holder.mNumText = (TextView)convertView.findViewById(R.id.rank_num);
			holder.mCommentText = (TextView)convertView.findViewById(R.id.comments_text);
			holder.mOptionGroup = (RadioGroup)convertView.findViewById(R.id.option_group);
			holder.mLineImg = (ImageView)convertView.findViewById(R.id.line);
			holder.mDetailImg = (ImageView)convertView.findViewById(R.id.comments_img_detail);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}

		// The listener reads the position from this tag rather than capturing it. A recycled group
		// keeps its previous listener until it is replaced below, and the rebuild and restore
		// steps fire whichever listener is attached. Reading the tag sends those writes to the
		// current question's slot.
		holder.mOptionGroup.setTag(position);
		holder.mNumText.setBackgroundDrawable(mRes.getDrawable(R.drawable.biaoti__blue_001));
		// Numbers are 1-based, so position 0 shows "1".
		holder.mNumText.setText(""+(position+1));
		if(mShowDetail)
		{
			holder.mDetailImg.setImageDrawable(getResources(mContext).getDrawable(R.drawable.bt_h_jieshi_01));
			holder.mDetailImg.setVisibility(View.VISIBLE);
			// Recreated on every bind so the detail shown belongs to the question now in this row.
			holder.mDetailImg.setOnClickListener(new View.OnClickListener(){

				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) {
					mListener.show(mQuestions.get(position).getQuestionTitle(),
							Html.fromHtml(mQuestions.get(position).getQuestionContent()));
				}
				
			});
		}else{
			holder.mDetailImg.setVisibility(View.GONE);
		}

		holder.mCommentText.setText(mQuestions.get(position).getQuestionTitle());

		RadioGroup rg = holder.mOptionGroup;
		// Options differ per question, so the buttons are rebuilt on every bind; clearCheck also
		// drops the checked id left over from the previous question.
		if(rg.getChildCount() >0){
			rg.removeAllViews();
			rg.clearCheck();
		}
		
		for(int i=0;i<mQuestions.get(position).getQuestionOptions().size();i++){
			RadioButton rb = new RadioButton(mContext);
			updateDrawable(rb);
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Utils.dip2px turns the 4.5dp top margin into pixels for this display.
			params.topMargin=Utils.dip2px(mContext, 4.5f);
			rb.setText(mQuestions.get(position).getQuestionOptions().get(i).getQuestionOptionText());
			rb.setLayoutParams(params);
			// The id is the option index, so the third option gets id 2, which is the value later
			// stored in mCheckID.
			rb.setId(i);
			rg.addView(rb);
		}
				
		// -1 means unanswered and clears the group; any other value checks the button whose id is
		// that option index.
		if(mCheckID.get(position) != -1){
			rg.check(mCheckID.get(position));
			rg.invalidate();
		}else{
			rg.clearCheck();
		}
		
		holder.mOptionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// clearCheck reports -1, and findViewById finds no button for it, so only a real
				// selection is written. The tag is parsed back into the position it was set to.
				RadioButton rb = (RadioButton) group.findViewById(checkedId); 
				if(rb != null && rb.isChecked())
					mCheckID.set(Integer.parseInt(group.getTag().toString()), checkedId);
			}

		});
		
		holder.mLineImg.setBackgroundDrawable(mRes.getDrawable(R.drawable.line03));
		
		return convertView;
	}
	
	/**
	 * The checked state is added before the empty state set, because an empty set matches every
	 * state and a StateListDrawable uses the first match.
	 */
	private void updateDrawable(RadioButton rb) {
		// 动态生成选择器，这个动态会根据系统自动判断checked或是uncheck的气泡。
		StateListDrawable drawable = new StateListDrawable();
		// checked状态
		drawable.addState(new int[] { android.R.attr.state_checked },
				mRes.getDrawable(R.drawable.xuanze_blue_pre));
		// unchecked状态
		drawable.addState(new int[] {},
				mRes.getDrawable(R.drawable.xuanze_grey));
		rb.setButtonDrawable(drawable);
	}
	
	class ViewHolder{
		
		//编号
		public TextView mNumText;
		//评价
		public TextView mCommentText;
		//选项
		public RadioGroup mOptionGroup;
		//下划线
		public ImageView mLineImg;
		//详情
		public ImageView mDetailImg;
		
	}

	public ArrayList<String> getmAnswers() {
		return mAnswers;
	}

	public void setmAnswers(ArrayList<String> mAnswers) {
		this.mAnswers = mAnswers;
	}
}
