/*
 * Lets the user change the department shown on the profile screen. The intent's id and depart
 * extras fill the screen; Save starts UploadUserInfoTask with the uid extra and the edited text,
 * and the task's callbacks on this activity show and hide a progress bar. On success it sets
 * MJTUApp.mShouldUpdate and closes; otherwise it shows the load error toast and stays open for
 * another try.
 */
package com.dravovia.mobileuniversity.setting;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.setting.task.UploadUserInfoTask;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

/**
 * 编辑个人信息: 提交院系 (UploadUserInfoTask 只提交用户编号和院系)
 */
public class EditPersonalInfoActivity extends BaseActivity {

	private ImageView buttonBack;
	private View buttonSave;
	private EditText editDepartment;
	private ProgressTools mProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_personal_info);
		mProgress = new ProgressTools(this, getBaseResources());

		buttonBack = (ImageView) findViewById(R.id.buttonBack);
		buttonSave = findViewById(R.id.buttonSave);
		editDepartment = (EditText) findViewById(R.id.editText1);
		((TextView) findViewById(R.id.textView1)).setText(getIntent().getStringExtra("id"));
		editDepartment.setText(getIntent().getStringExtra("depart"));

		buttonBack.setOnClickListener(this);
		buttonSave.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == buttonBack) {
			finish();
		} else if (v == buttonSave) {
			// The uid extra, not the displayed id, identifies the user in the upload; each tap
			// starts a new task, so several taps send several uploads.
			new UploadUserInfoTask(this).execute(getIntent().getStringExtra("uid"), editDepartment.getText().toString());
		}
	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		mProgress.showProgressBar();
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		mProgress.hideProgressBar();
		// NetWorkClient answers "" for any status but 200: the save failed.
		if (result == null || "".equals(result[0])) {
			Toast.makeText(this, R.string.load_error, Toast.LENGTH_SHORT).show();
			return;
		}
		// The flag is set before finishing, so whichever code reads MJTUApp.mShouldUpdate sees it
		// once this screen closes.
		MJTUApp.mShouldUpdate = true;
		finish();
	}

	@Override
	public void loadSkin(Resources res) {
	}
}
