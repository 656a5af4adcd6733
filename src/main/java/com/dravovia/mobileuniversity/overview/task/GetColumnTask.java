package com.dravovia.mobileuniversity.overview.task;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.overview.model.Column;
import com.dravovia.orframework.android.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 获取栏目列表: params[0] is the URL of a JSON array of columns; result[0] is the
 * List<Column>, or null when the request fails.
 */
public class GetColumnTask extends Task<String, Integer> {

	public GetColumnTask(TaskListener listener) {
		super(listener);
	}

	@Override
	protected Object[] doInBackground(String... params) {
		List<Column> columns = null;
		try {
			JSONArray jsonArray = new JSONArray(new NetWorkClient().httpGet(params[0]));
			columns = new ArrayList<Column>();
			for (int i = 0; i < jsonArray.length(); i++) {
				columns.add(Column.newInstance(jsonArray.getJSONObject(i).toString()));
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new Object[] { columns };
	}
}
