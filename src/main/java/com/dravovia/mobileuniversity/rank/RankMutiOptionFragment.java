/*
 * Shows the options of one question in a multi-choice list, with the question title and content
 * above it. onCreate takes the user id from the application's login info and the question id from
 * the "id" argument. onCreateView builds the list, whose adapter shares the ids list exposed by
 * getIDs, and starts a GetMutiQuestionListTask. onPostExecute fills the title, content and options
 * from the first bean in the reply and shows or hides the empty-state image.
 */
package com.dravovia.mobileuniversity.rank;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.rank.adapter.MutiOptionListAdapter;
import com.dravovia.mobileuniversity.rank.model.AllRankBean;
import com.dravovia.mobileuniversity.rank.model.QuestionOptions;
import com.dravovia.mobileuniversity.rank.task.GetMutiQuestionListTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

public class RankMutiOptionFragment extends BaseFragment {

	private MutiOptionListAdapter mAdapter;
	private ArrayList<QuestionOptions> mQuestions;
	private ArrayList<String> ids;
	private ProgressTools pt;
	private ImageView nodata;

	private TextView mTitle;
	private TextView mContent;
	private ListView mListView;
	private String USER_ID = "YY";
	private String id;

	/**
	 * Returns the list instance that is also handed to MutiOptionListAdapter; it is null until
	 * onCreateView has run.
	 */
	public ArrayList<String> getIDs() {
		return ids;
	}

	public static Fragment newInstance(Bundle args) {
		RankMutiOptionFragment f = new RankMutiOptionFragment();
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pt = new ProgressTools(getActivity(), getBaseResources());
		MJTUApp app = (MJTUApp) getActivity().getApplicationContext();
		// The "YY" default is replaced here before any request can go out, since sendRequest is
		// called only from onCreateView.
		USER_ID = app.loginInfo.getUserId();
		if (getArguments() != null) {
			id = getArguments().getString("id");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.rank_muti_option_layout, container,
				false);
		mQuestions = new ArrayList<QuestionOptions>();
		ids = new ArrayList<String>();
		mAdapter = new MutiOptionListAdapter(getActivity(), mQuestions, ids);
		nodata = (ImageView) v.findViewById(R.id.nodata);
		mTitle = (TextView) v.findViewById(R.id.question_title);
		mContent = (TextView) v.findViewById(R.id.question_content);
		mListView = (ListView) v.findViewById(R.id.rank_info_list);
		mListView.setItemsCanFocus(false);
		mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		mListView.setAdapter(mAdapter);
		// The "id" argument is parsed as a decimal integer and sent with kind 3 and the user id.
		sendRequest(3, Integer.parseInt(id));
		return v;
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void loadSkin(Resources res) {

	}

	private void sendRequest(int kind, int questionId) {
		GetMutiQuestionListTask task = new GetMutiQuestionListTask(this);
		task.execute(kind + "", questionId + "", USER_ID);
	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		pt.showProgressBar();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		if (result != null) {
			try {
				if (result[0] != null) {
					// Only the first bean is read, and its question supplies the title and the
					// option list, which replaces any earlier options. An empty reply list makes
					// get(0) throw; the catch below absorbs this and leaves the options as they
					// were.
					ArrayList<AllRankBean> ques = (ArrayList<AllRankBean>) result[0];
					if (ques != null) {
						mTitle.setText(ques.get(0).getQuestion()
								.getQuestionTitle());
						mContent.setText(ques.get(0)
								.getActivityQuestionContent());
					}
					mQuestions.clear();
					mQuestions
							.addAll(ques.get(0).getQuestion()
									.getQuestionOptions());
					mAdapter.notifyDataSetChanged();

				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The finally block runs after success and after any caught exception, so the
				// progress bar is hidden and the empty image appears whenever no options are
				// loaded.
				pt.hideProgressBar();
				if (mQuestions.size() > 0) {
					nodata.setVisibility(View.GONE);
				} else {
					nodata.setVisibility(View.VISIBLE);
				}
			}
			return;
		}
		// A null result leaves the options unchanged and only updates the progress and empty-state
		// views.
		pt.hideProgressBar();
		if (mQuestions.size() > 0) {
			nodata.setVisibility(View.GONE);
		} else {
			nodata.setVisibility(View.VISIBLE);
		}
	}

}
