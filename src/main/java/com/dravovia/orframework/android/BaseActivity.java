/*
 * Base Activity that re-applies a skin on every resume and tracks asynchronous Task objects to
 * drive one shared progress dialog. onCreate opens the skin preferences; onResume reads the
 * selected skin package name from them, defaulting to the app's own package, builds a context for
 * that package and hands its Resources to the subclass's loadSkin. As the TaskListener,
 * onPreExecute creates or reuses the dialog and shows it only when progressDialogFlag is set,
 * while onPostExecute and cancelTask dismiss it once the tracked list is empty. onPause cancels
 * and forgets every tracked task and dismisses the dialog.
 */
package com.dravovia.orframework.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.dravovia.orframework.widget.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

/**
 * Activity基类
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener, Task.TaskListener {

	/**
	 * Filled by addTask and created lazily, so it stays null until the first addTask call.
	 */
	private ArrayList<Task<?, ?>> tasks;
	public static final String PREFERENCE_SKIN = "MOBILE_SKIN";
	public static final String KEY_SKIN_CURRENT = "skin_current";
	/**
	 * Preferences file PREFERENCE_SKIN; the current skin package name is stored under
	 * KEY_SKIN_CURRENT.
	 */
	public SharedPreferences config;
	private String themePackageName;
	protected CustomProgressDialog progressDialog;
	protected String plaeseWaiting = "请稍候...";
	/**
	 * Must be true before a task's onPreExecute runs for the dialog to appear; every dismissal in
	 * this class resets it to false.
	 */
	protected boolean progressDialogFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before any content is set, so subclasses should call
		// setContentView after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		themePackageName = getPackageName();
		// 皮肤设定
		config = getSharedPreferences(PREFERENCE_SKIN, Context.MODE_PRIVATE);
		MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, 
				"YOUR_UMENG_APP_KEY", "",  
				MobclickAgent.EScenarioType.E_UM_NORMAL));		
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Read on each resume, so a skin chosen on another screen takes effect when the user
			// returns here.
			themePackageName = config.getString(KEY_SKIN_CURRENT, getPackageName());
			// createPackageContext throws if the stored package is not installed; the catch then
			// skips loadSkin for this resume.
			Context mContext = this.createPackageContext(themePackageName, CONTEXT_IGNORE_SECURITY);
			loadSkin(mContext.getResources());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	protected Resources getBaseResources() {
		return Utils.getBaseResources(this);
	}

	/**
	 * 加载皮肤
	 * 
	 * @param resources
	 */
	public abstract void loadSkin(Resources resources);

	public Drawable loadDrawable(String drawableName) {
		return Drawable.createFromPath(mDefaultSkinPath + File.separator + drawableName);

	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		if (progressDialog == null) {
			progressDialog = Utils.startProgressDialog(this, plaeseWaiting);
		} else {
			progressDialog.setMessage(plaeseWaiting);
		}
		if(progressDialogFlag){
			progressDialog.show();
		}
		
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		// A task that was never added leaves the list unchanged, but the dialog still closes if
		// the list is already empty.
		if (tasks != null) {
			tasks.remove(task);
			if (tasks.size() == 0) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialogFlag = false;
					progressDialog.dismiss();
				}

			}
		}
		
	}

	private String mDefaultSkinPath;

	public Bitmap loadBitmap(String bitMapName) {
		String sPath = mDefaultSkinPath + File.separator + bitMapName;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// A sample size of 1 decodes the file at full resolution.
		opt.inSampleSize = 1;
		Bitmap bit = BitmapFactory.decodeFile(sPath, opt);
		return bit;
	}

	public String getDrawableUri(String drawablename) {
		String path = mDefaultSkinPath + File.separator + drawablename;
		String str = new File(path).toURI().toString();
		return str;
	}

	public void addTask(Task<?, ?> task) {
		if (tasks == null) {
			tasks = new ArrayList<Task<?, ?>>();
		}
		tasks.add(task);
	}

	public void cancelTask(Task<?, ?> task) {
		task.cancel(true);
		if (tasks != null) {
			tasks.remove(task);
			if (tasks.size() == 0 && progressDialog != null && progressDialog.isShowing()) {
				progressDialogFlag = false;
				progressDialog.dismiss();
			}
		}
	}

	public void cancelAllTasks() {
		if (tasks != null) {
			// Cancels without removing; onPause clears the list right after calling this.
			for (int i = 0; i < tasks.size(); i++) {
				tasks.get(i).cancel(true);
			}
		}
	}

	public AsyncTask.Status getTaskStatus() {
		AsyncTask.Status status = AsyncTask.Status.FINISHED;
		// Returns RUNNING at the first task not yet FINISHED; an empty list gives FINISHED.
		for (int i = 0; i < tasks.size(); i++) {
			if (tasks.get(i).getStatus() != AsyncTask.Status.FINISHED) {
				status = AsyncTask.Status.RUNNING;
				return status;
			}
		}
		return status;
	}

	@Override
	public void onPause() {
		super.onPause();
		cancelAllTasks();
		if (tasks != null) {
			tasks.clear();
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialogFlag = false;
			progressDialog.dismiss();
		}
	}
	
	public String getCurrentSkinPackageName() {
		return config.getString(KEY_SKIN_CURRENT, getPackageName());

	}


	public void onProgressUpdate(Task<?, ?> task, String... values) {		
	}


}
