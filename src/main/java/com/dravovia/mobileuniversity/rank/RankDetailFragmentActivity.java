/*
 * Hosts one rank or survey fragment chosen by the kind extra and submits the user's answers.
 * onCreate reads the user id from the application, then adds to the info_fragment container a
 * question list (kinds 0 and 1), a target description (kind 2) or a single/multi-option fragment
 * (kind 3). The ensure image gathers answers from the hosted fragment and runs SubmitAnswerTask;
 * onPreExecute and onPostExecute show and hide progress and, on a true result, open
 * RankSubmitCommentActivity. Leaving by the back image or back key first asks a hosted question
 * list to submit its answers. The kind and id fields carry the request type and question id from
 * setup through to submission.
 */
package com.dravovia.mobileuniversity.rank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.rank.model.Question;
import com.dravovia.mobileuniversity.rank.task.SubmitAnswerTask;
import com.dravovia.orframework.android.BaseFragmentActivity;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

public class RankDetailFragmentActivity extends BaseFragmentActivity {
    private LinearLayout mRootLayout;
    private RelativeLayout mTitleLayout;
    private ImageView mBackImg;
    private ImageView mEnsureImg;
    private ImageView mMissionImg;
    private TextView mTitle;
    public static final int REQUEST_DESCRIPTION = 2;
    private String mTilteText;
    /**
     * Holds the submission type; kind 0 is rewritten to 2 in onCreate, and this value is sent with
     * multi-option answers, forwarded to the comment screen and checked by doSubmitAnswer.
     */
    private String kind = "";
    private String id = "";
    private String tid = "";
    private String userID;
    private FragmentManager mFragmentManager;
    /**
     * Passed to RankQuestionListFragment so it can change the title bar text; it writes to mTitle,
     * so makeViews must run before the fragment uses it.
     */
    private VoteTargetTitleListener mTitleListener;
    private ProgressTools pt;
    public static final int REQUEST_COMMENT = 3;

    private void initListener() {
        mTitleListener = new VoteTargetTitleListener() {
            public void setTitle(String title) {
                mTitle.setText(title);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rank_detail_fragment_layout);
        makeViews();
        // Must run before the fragment is built below, or newInstance would receive a null
        // listener.
        initListener();
        MJTUApp app = (MJTUApp) getApplicationContext();
        // userID stays null when no one is logged in.
        if (app.loginInfo != null) {
            userID = app.loginInfo.getUserId();
        }
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        kind = getIntent().getStringExtra("kind");
        id = getIntent().getStringExtra("id");
        String groupCode = getIntent().getStringExtra("group_code");
        String type = getIntent().getStringExtra("questionType");
        // Kind 0 comes from DepartmentListActivity: the question list is shown for the chosen
        // target at the index passed, with the mission image in place of the ensure image, and
        // kind is switched to 2 for later submission and the comment screen.
        if (getIntent().getStringExtra("kind").equals("0")) {
            mEnsureImg.setVisibility(View.INVISIBLE);
            mMissionImg.setVisibility(View.VISIBLE);
            mTilteText = getIntent().getStringExtra("title");
            id = getIntent().getStringExtra("id");
            kind = "2";
            Fragment fragment;
            Bundle b = new Bundle();
            b.putString("questionType", type);
            b.putString("id", id);
            b.putString("questions", getIntent().getStringExtra("questions"));
            b.putParcelableArrayList("targetList",getIntent().getParcelableArrayListExtra("targetList"));
            b.putInt("index", getIntent().getIntExtra("index", 0));
            fragment = RankQuestionListFragment.newInstance(b, mTitleListener);
            transaction.add(R.id.info_fragment, fragment);
        } else if (getIntent().getStringExtra("kind").equals("1")) { // 调查问卷
            mTilteText = getString(R.string.questions);
            Fragment fragment;
            Bundle b = new Bundle();
            b.putString("questionType", type);
            b.putString("id", id);
            fragment = RankQuestionListFragment.newInstance(b, mTitleListener);
            transaction.add(R.id.info_fragment, fragment);

        } else if (getIntent().getStringExtra("kind").equals("2")) { // 评比
            mEnsureImg.setVisibility(View.INVISIBLE);
            Fragment fragment;
            Bundle b = new Bundle();
            b.putString("id", id);
            b.putString("questionType", type);
            b.putString("group_code", groupCode);
            fragment = RankTargetDescriptionFragment.newInstance(b);
            transaction.add(R.id.info_fragment, fragment);
        } else if (getIntent().getStringExtra("kind").equals("3")) { // 单多选问题
            Fragment fragment;
            Bundle b = new Bundle();
            b.putString("id", id);
            b.putString("questionType", type);
            fragment = RankMutiOptionFragment.newInstance(b);
            transaction.add(R.id.info_fragment, fragment);
        }
        // Falls back to the generic rank title when no title text was set, as for kinds 2 and 3; a
        // question list may replace it later through mTitleListener.
        if (!TextUtils.isEmpty(mTilteText)) {
            mTitle.setText(mTilteText);
        } else {
            mTitle.setText(R.string.rank_activity);
        }
        transaction.commit();

    }

    private void makeViews() {
    	pt = new ProgressTools(this, this.getBaseResources());
        mRootLayout = (LinearLayout) findViewById(R.id.rank_detail_layout);
        mTitleLayout = (RelativeLayout) findViewById(R.id.rank_title);
        mBackImg = (ImageView) findViewById(R.id.back_img);
        mEnsureImg = (ImageView) findViewById(R.id.ok_img);
        mMissionImg = (ImageView) findViewById(R.id.mission_img);
        mTitle = (TextView) findViewById(R.id.title_text);
        // Made visible here; onCreate hides it again for kinds 0 and 2.
        mEnsureImg.setVisibility(View.VISIBLE);
        mBackImg.setOnClickListener(this);
        mEnsureImg.setOnClickListener(this);
        mMissionImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mBackImg) {
            // Pending answers are handed to the fragment before the screen closes.
            doSubmitAnswer();
            finish();
        } else if (v == mMissionImg) {
            Fragment fragment = mFragmentManager.findFragmentById(R.id.info_fragment);
            if (fragment != null && fragment instanceof RankQuestionListFragment) {
                ((RankQuestionListFragment) fragment).startMissionActivity();
            }
        } else if (v == mEnsureImg) {
            Fragment fragment = mFragmentManager.findFragmentById(R.id.info_fragment);
            if (fragment != null && fragment instanceof RankQuestionListFragment) {
                ArrayList<Integer> list = ((RankQuestionListFragment) fragment).getCheckList();
                ArrayList<Question> qlist = ((RankQuestionListFragment) fragment)
                        .getQuestions();
                ArrayList<String> answers = new ArrayList<String>();

                // getCheckList holds one chosen option index per question, -1 meaning unanswered;
                // for checks [2, -1, 0] the ids of option 2 of question 0 and option 0 of question
                // 2 are collected.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) != -1) {
                        answers.add((qlist.get(i).getQuestionOptions()
                                .get(list.get(i))).getQuestionOptionId());
                    }
                }
                if (answers.size() == 0) {
                    Toast.makeText(this, getString(R.string.nochoice),
                            Toast.LENGTH_SHORT).show();
                } else {
                    SubmitAnswerTask task = new SubmitAnswerTask(
                            RankDetailFragmentActivity.this);
                    // Every submission task gets id 10000; onPostExecute does not check it.
                    task.setId(10000);
                    TelephonyManager tm = (TelephonyManager) this
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    // The device id from TelephonyManager is sent as the last argument with every
                    // submission.
                    String imei = tm.getDeviceId();
                    // The answers go as the list's toString form, such as [7, 9], and this path
                    // always sends type 1 rather than kind.
                    task.execute(new String[] { "1", id, userID,
                            answers.toString(), imei });
                }
            } else if (fragment != null
                    && fragment instanceof RankMutiOptionFragment) {
                ArrayList<String> ids = ((RankMutiOptionFragment) fragment)
                        .getIDs();
                if (ids.size() == 0) {
                    Toast.makeText(this, getString(R.string.nochoice),
                            Toast.LENGTH_SHORT).show();
                } else {
                    SubmitAnswerTask task = new SubmitAnswerTask(
                            RankDetailFragmentActivity.this);
                    task.setId(10000);
                    TelephonyManager tm = (TelephonyManager) this
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    String imei = tm.getDeviceId();
                    task.execute(new String[] { kind, id, userID,
                            ids.toString(), imei });
                }
            }

        }
    }

    /**
     * Implemented in initListener; lets a hosted fragment change the title bar text.
     */
    public interface VoteTargetTitleListener {
        public void setTitle(String title);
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
    			// Boolean.valueOf is true only for the text true in any letter case; any other
    			// result shows the failure toast.
    			Boolean res = Boolean.valueOf(result[0].toString());
    			if (res) {
    				// On success the comment screen is started and this activity then finishes at
    				// once.
    				Intent intent = new Intent(this,
    						RankSubmitCommentActivity.class);
    				intent.putExtra("uid", userID);
    				intent.putExtra("questionType", kind);
    				intent.putExtra("id", id);
    				startActivityForResult(intent, REQUEST_COMMENT);
    				this.finish();
    			} else {
    				Toast.makeText(this, getString(R.string.sbmit_faild),
    						Toast.LENGTH_SHORT).show();
    			}
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		pt.hideProgressBar();
    	}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Either request code passes RESULT_OK on to the caller and closes this screen; other
        // results are ignored.
        switch (requestCode) {
            case REQUEST_COMMENT:
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
            case REQUEST_DESCRIPTION:
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
        }

    }

    @Override
    public void loadSkin(Resources res) {
        mMissionImg.setImageDrawable(res.getDrawable(R.drawable.titlebar_right_mbrw1));
    }

    @Override
    public void onBackPressed() {
        doSubmitAnswer();
        super.onBackPressed();
    }

    private void doSubmitAnswer() {
        Fragment fragment = mFragmentManager.findFragmentById(R.id.info_fragment);
        // instanceof is false for null, so this does nothing when no fragment is attached. A survey
        // (kind "1") has no targets to answer for: it is submitted only by the ensure button.
        if (fragment instanceof RankQuestionListFragment && !"1".equals(kind)) {
            ((RankQuestionListFragment) fragment).submitAnswer();
        }
    }

}
