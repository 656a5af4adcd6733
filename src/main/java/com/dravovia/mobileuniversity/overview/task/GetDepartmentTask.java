package com.dravovia.mobileuniversity.overview.task;

import com.dravovia.orframework.android.Task;

/**
 * 获取教学部门. TeamListActivity only builds it and sets its id; it is never executed (the
 * departments come from OkHttpUtil there), so it keeps Task's empty doInBackground.
 */
public class GetDepartmentTask extends Task<String, Integer> {

	public GetDepartmentTask(TaskListener listener) {
		super(listener);
	}
}
