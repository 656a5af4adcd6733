/*
 * FragmentActivity counterpart of the skin and task handling in the base activity, sharing its
 * preference file and key. onCreate hides the title bar and opens the skin preferences; onResume
 * reads the stored skin package, defaulting to this app's package, and passes that package's
 * Resources to loadSkin. Registered tasks drive one progress dialog, which is shown only when
 * progressDialogFlag is set and dismissed once none remain. onPause cancels and clears all tasks.
 */
package com.dravovia.orframework.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import com.dravovia.orframework.widget.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * fragment基类
 * 
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener, Task.TaskListener {

	private ArrayList<Task<?, ?>> tasks;

	/**
	 * Set only in onResume, so before the first resume getThemePackageName falls back to null when
	 * no skin is stored.
	 */
	private String themePackageName;
	public SharedPreferences config;
	protected CustomProgressDialog progressDialog;
	protected String plaeseWaiting = "请稍候...";
	protected boolean progressDialogFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, which subclasses should call after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 皮肤设定
		config = getSharedPreferences(BaseActivity.PREFERENCE_SKIN, Context.MODE_PRIVATE);
		MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, "YOUR_UMENG_APP_KEY",
				"", MobclickAgent.EScenarioType.E_UM_NORMAL));
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			themePackageName = config.getString(BaseActivity.KEY_SKIN_CURRENT, getPackageName());
			// Throws for an uninstalled package; the catch keeps the previous skin.
			Context mContext = this.createPackageContext(themePackageName, CONTEXT_IGNORE_SECURITY);
			loadSkin(mContext.getResources());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	protected Resources getBaseResources() {
		return Utils.getBaseResources(this);
	}

	public abstract void loadSkin(Resources resources);

	@Override
	public void onPreExecute(Task<?, ?> task) {
		if (progressDialog == null) {
			progressDialog = Utils.startProgressDialog(this, plaeseWaiting);
		} else {
			progressDialog.setMessage(plaeseWaiting);
		}
		// Creating the dialog does not show it; only progressDialogFlag decides.
		if (progressDialogFlag) {
			progressDialog.show();
		}
		
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		if (tasks != null) {
			tasks.remove(task);
			// The dialog stays open while other tracked tasks are still pending.
			if (tasks.size() == 0) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialogFlag = false;
					progressDialog.dismiss();
				}

			}
		}		
	}

	@Override
	public void onProgressUpdate(Task<?, ?> task, String... values) {		
	}


	//关于线程	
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
			// Removal of an untracked task changes nothing, yet an empty list still dismisses the
			// dialog.
			if (tasks.size() == 0 && progressDialog != null && progressDialog.isShowing()) {
				progressDialogFlag = false;
				progressDialog.dismiss();
			}
		}
	}

	public void cancelAllTasks() {
		if (tasks != null) {
			for (int i = 0; i < tasks.size(); i++) {
				// Tasks are cancelled but not removed; onPause clears the list next.
				tasks.get(i).cancel(true);
			}
		}
	}
	
	public AsyncTask.Status getTaskStatus() {
		AsyncTask.Status status = AsyncTask.Status.FINISHED;
		// Reports RUNNING at the first unfinished task and FINISHED for an empty list.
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
	
	public void updateTheme(String packageName) {
		// Written synchronously with commit; loadSkin sees it on the next onResume.
		config.edit().putString(BaseActivity.KEY_SKIN_CURRENT, packageName).commit();

	}

	public String getThemePackageName() {
		return config.getString(BaseActivity.KEY_SKIN_CURRENT, themePackageName);
	}

}
