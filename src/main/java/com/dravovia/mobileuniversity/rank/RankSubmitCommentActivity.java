/*
 * Screen for writing a free-text comment of up to WORD_LIMIT characters and submitting it. On
 * creation it loads the user's existing comment into the input, and it raises the soft keyboard
 * after a short delay. A successful submit shows a toast and finishes with RESULT_OK. Back,
 * whether the title button or the system key, finishes with RESULT_CANCELED.
 */
package com.dravovia.mobileuniversity.rank;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.rank.model.AnswerBean;
import com.dravovia.mobileuniversity.rank.task.GetCommentTask;
import com.dravovia.mobileuniversity.rank.task.SubmitCommentTask;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

public class RankSubmitCommentActivity extends BaseActivity {
	private LinearLayout mRootLayout;
	private RelativeLayout mTitleLayout;
	private ImageView mBackImg;
	private ImageView mEnsureImg;
	private TextView mTitle;
	private EditText mInput;
	private TextView mTextView;

	/**
	 * Ids set on tasks so that onPostExecute can tell the comment fetch from the submit.
	 */
	private final int ID_GET_COMMENT = 2;
	private final int ID_SUBMIT_COMMENT = 3;
	private static final int WORD_LIMIT = 255;
	private String uid;
	private String id;
	private String kind;
	
	private ProgressTools pt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rank_submit_activity_layout);
		pt = new ProgressTools(this,getBaseResources());
		uid = ((MJTUApp)getApplication()).loginInfo.getUserId();
		id = getIntent().getStringExtra("id");
		kind = getIntent().getStringExtra("questionType");
		makeViews();
		final InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard request is delayed by 500 ms rather than made immediately.
		mInput.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				inputMethodManager.showSoftInput(mInput, InputMethodManager.SHOW_IMPLICIT);
			}
		}, 500);
		getComment();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		final InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
	}
	
	private void makeViews() {
		mRootLayout = (LinearLayout) findViewById(R.id.rank_submit_layout);
		mTitleLayout = (RelativeLayout) findViewById(R.id.rank_title);
		mBackImg = (ImageView) findViewById(R.id.back_img);
		mEnsureImg = (ImageView) findViewById(R.id.ok_img);
		mTitle = (TextView) findViewById(R.id.title_text);
		mInput = (EditText) findViewById(R.id.input);
		mTextView = (TextView) findViewById(R.id.text);

		mBackImg.setOnClickListener(this);
		mEnsureImg.setOnClickListener(this);
		
		mInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Shows the remaining count and trims when the text is over the limit. If the
				// cursor is past the start, the character before it (through the selection end) is
				// removed; otherwise the text is cut to WORD_LIMIT. For example, 256 characters
				// with the cursor at the end leaves 255. Each edit re-enters this watcher, so
				// trimming repeats until remain is no longer negative.
				int remain = WORD_LIMIT - s.length();
				mTextView.setText(String.format(getString(R.string.word_limit), remain));
				int selectionStart = mInput.getSelectionStart();
				int selectionEnd = mInput.getSelectionEnd();
				if(remain < 0){
					if (selectionStart > 0) {
						s.delete(selectionStart - 1, selectionEnd);
					} else {
						s.delete(WORD_LIMIT, s.length());
					}
					mInput.setText(s);
					// After the text is replaced, the cursor moves to the end.
					mInput.setSelection(s.length());
				}
			}
		});
		
		mTextView.setText(String.format(getString(R.string.word_limit), WORD_LIMIT));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == mBackImg) {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
			setResult(RESULT_CANCELED);
			finish();
		} else if (v == mEnsureImg) {
			// Empty input only shows a toast. Text is sent as entered, along with type, id, user
			// id and device id.
			if(TextUtils.isEmpty(mInput.getText().toString())){
				Toast.makeText(this, getString(R.string.please_input_sth),Toast.LENGTH_SHORT).show();
			}else{
				SubmitCommentTask task = new SubmitCommentTask(this);
				task.setId(ID_SUBMIT_COMMENT);
				
				TelephonyManager tm = (TelephonyManager)getSystemService(android.content.Context.TELEPHONY_SERVICE);
				String imei = tm.getDeviceId();
				
				task.execute(new String[] {kind, id, uid,mInput.getText().toString(),imei});
			}
		}
	}
	
	private void getComment(){
		GetCommentTask task = new GetCommentTask(this);
		task.setId(ID_GET_COMMENT);
		// The existing comment is requested by the logged-in user's id alone.
		task.execute(new String[] { ((MJTUApp)getApplication()).loginInfo.getUserId() });
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
	}
	
	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		pt.showProgressBar();
	}
	
	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		// Every path through this method hides the progress bar: the finally block when there is a
		// result, and the else branches when the result or its first element is null.
		if (result != null) {
			if (result[0] != null) {
				try {
					switch (task.getId()) {
					case ID_GET_COMMENT:
						String comment = result[0].toString();
						mInput.setText(comment);
						break;
					case ID_SUBMIT_COMMENT:
						AnswerBean ab = (AnswerBean) result[0];
						// A failed submit leaves the screen open with the text intact and shows no
						// message.
						if (ab.isSuccess()) {
							Toast.makeText(this, getString(R.string.sbmit_ok), Toast.LENGTH_SHORT).show();
							setResult(RESULT_OK);
							finish();
						}
						break;
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					pt.hideProgressBar();
				}
			} else {
				pt.hideProgressBar();
			}
		} else {
			pt.hideProgressBar();
		}
	}

	@Override
	public void loadSkin(Resources res) {
		
	}
}
