/*
 * Reads every stored person from the local database and sorts them by index name. It then pads the
 * list with filler entries so that each first-character group starts a new row of three, and
 * returns the padded list as the single result.
 */
package com.dravovia.mobileuniversity.overview.task;

import android.content.Context;

import com.dravovia.mobileuniversity.overview.model.Person;
import com.dravovia.mobileuniversity.overview.util.OverviewDbAdapter;
import com.dravovia.mobileuniversity.overview.util.PersonListToGridAdapterUtil;
import com.dravovia.orframework.android.Task;

import java.util.List;

/**
 * 从本地数据库获取人员列表
 */
public class GetPersonListFromDbTask extends Task<String, Integer> {

	private Context mContext;

	public GetPersonListFromDbTask(Context context, TaskListener listener) {
		super(listener);
		mContext = context;
	}

	@Override
	protected Object[] doInBackground(String... params) {
		// Opens the shared database first, because queryPersonList returns null while it is
		// closed.
		OverviewDbAdapter.getInstance(mContext).openDb();

		// 从数据库查询列表
		List<Person> personList = OverviewDbAdapter.getInstance(mContext)
				.queryPersonList();

		// 排序
		PersonListToGridAdapterUtil.sortPersonList(personList);

		// 填充Adapter
		PersonListToGridAdapterUtil.fixListToAdapter(personList);

		return new Object[] { personList };
	}
}
