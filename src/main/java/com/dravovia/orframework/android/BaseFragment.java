/*
 * Fragment counterpart of the skin and task handling in the base activity, sharing its preference
 * file and key. onResume loads the stored skin package, falling back to the host activity's
 * package captured in onCreate, and passes its Resources to loadSkin. As a TaskListener it shows
 * the shared progress dialog only when progressDialogFlag is set and dismisses it once no tracked
 * task remains. cancelTask here dismisses the dialog only for a task that was actually tracked.
 */
package com.dravovia.orframework.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dravovia.orframework.widget.CustomProgressDialog;

import java.util.ArrayList;

public abstract class BaseFragment extends Fragment implements View.OnClickListener,Task.TaskListener {

	private ArrayList<Task<?, ?>> tasks;
	private String themePackageName;
	public SharedPreferences config;
	protected CustomProgressDialog progressDialog;
	protected String plaeseWaiting = "请稍候...";
	protected boolean progressDialogFlag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fallback skin package used until a choice is stored.
		themePackageName = getActivity().getPackageName();
		// 皮肤设定
		config = getActivity().getSharedPreferences(BaseActivity.PREFERENCE_SKIN, Context.MODE_PRIVATE);
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			themePackageName = config.getString(BaseActivity.KEY_SKIN_CURRENT, themePackageName);
			// Throws for an uninstalled package; the catch skips loadSkin.
			Context mContext = getActivity().createPackageContext(themePackageName,
					Context.CONTEXT_IGNORE_SECURITY);
			loadSkin(mContext.getResources());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	protected Resources getBaseResources() {
		return Utils.getBaseResources(getActivity());
	}

	/**
	 * 加载皮肤
	 * 
	 * @param resources
	 */
	public abstract void loadSkin(Resources resources);

	@Override
	public void onPreExecute(Task<?, ?> task) {
		if (progressDialog == null) {
			// Created once from the host activity and reused; later tasks only reset its message.
			progressDialog = Utils.startProgressDialog(getActivity(), plaeseWaiting);
		} else {
			progressDialog.setMessage(plaeseWaiting);
		}
		if (progressDialogFlag) {
			progressDialog.show();
		}
		
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		if (tasks != null) {
			// Overlapping tasks keep the dialog up until the last one is removed.
			tasks.remove(task);
			if (tasks.size() == 0) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialogFlag = false;
					progressDialog.dismiss();
				}

			}
		}
		
	}
	
	public void onProgressUpdate(Task<?, ?> task, String... values) {
	}
	
	// 关于线程		
	public void addTask(Task<?, ?> task) {
		if (tasks == null) {
			tasks = new ArrayList<Task<?, ?>>();
		}
		tasks.add(task);
	}
	
	public void cancelTask(Task<?, ?> task) {
		task.cancel(true);
		// remove must return true, so cancelling an untracked task never dismisses the dialog even
		// when the list is empty.
		if (tasks != null && tasks.remove(task) && tasks.size() == 0
				&& progressDialog != null && progressDialog.isShowing()) {
			progressDialogFlag = false;
			progressDialog.dismiss();
		}
	}

	public void cancelAllTasks() {
		if (tasks != null) {
			for (int i = 0; i < tasks.size(); i++) {
				// Cancels each tracked task but leaves it in the list; onPause clears it.
				tasks.get(i).cancel(true);
			}
		}
	}
	
	public AsyncTask.Status getTaskStatus() {
		AsyncTask.Status status = AsyncTask.Status.FINISHED;
		// RUNNING as soon as one task has not finished; FINISHED when none are tracked.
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
		// Persisted with commit; it takes effect on the next onResume.
		config.edit().putString(BaseActivity.KEY_SKIN_CURRENT, packageName).commit();
	}

	public String getThemePackageName() {
		return config.getString(BaseActivity.KEY_SKIN_CURRENT, themePackageName);
	}

}
