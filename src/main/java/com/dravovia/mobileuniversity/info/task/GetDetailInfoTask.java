/*
 * Background task whose doInBackground passes its String parameters straight to the base Task and
 * returns that result.
 */
package com.dravovia.mobileuniversity.info.task;

import com.dravovia.orframework.android.Task;

public class GetDetailInfoTask extends Task<String,Integer> {
	public GetDetailInfoTask(TaskListener listener) {
		super(listener);
	}

	@Override
	protected Object[] doInBackground(String... params) {
		return super.doInBackground(params);
	}

}
