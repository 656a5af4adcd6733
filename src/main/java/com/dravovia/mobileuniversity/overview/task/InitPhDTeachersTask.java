/*
 * Keeps a Context but leaves its background work to the default doInBackground of the Task base
 * class.
 */
package com.dravovia.mobileuniversity.overview.task;

import android.content.Context;

import com.dravovia.orframework.android.Task;

public class InitPhDTeachersTask extends Task<String, Integer> {
	Context mContext;

	public InitPhDTeachersTask(Context context,
			TaskListener listener) {
		super(listener);
		mContext = context;
	}

	@Override
	protected Object[] doInBackground(String... params) {
		return super.doInBackground(params);
	}


}
