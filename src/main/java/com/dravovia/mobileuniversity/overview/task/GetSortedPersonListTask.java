/*
 * Downloads the person list through GetPersonListTask.getPersonList and sorts it by index name. It
 * then pads the list with filler entries so each first-character group starts a new row of three,
 * and returns the padded list.
 */
package com.dravovia.mobileuniversity.overview.task;

import com.dravovia.mobileuniversity.overview.model.Person;
import com.dravovia.mobileuniversity.overview.util.PersonListToGridAdapterUtil;
import com.dravovia.orframework.android.Task;

import java.util.List;

public class GetSortedPersonListTask extends Task<String, Integer> {//继承异步任务

	public GetSortedPersonListTask(TaskListener listener) {
		super(listener);
	}

	@Override
	protected Object[] doInBackground(String... params) {
		List<Person> personList = GetPersonListTask.getPersonList(params);

		// first sort
		PersonListToGridAdapterUtil.sortPersonList(personList);

		// 填充Adapter
		PersonListToGridAdapterUtil.fixListToAdapter(personList);

		return new Object[] { personList };
	}
}
