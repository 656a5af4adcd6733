/*
 * Fetches a JSON array of people over HTTP and returns them as a one-element result. The static
 * getPersonList helper does the fetching and parsing, and the other network tasks of this package
 * share it.
 */
package com.dravovia.mobileuniversity.overview.task;

import android.text.TextUtils;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.overview.model.Person;
import com.dravovia.orframework.android.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取老师列表
 */
public class GetPersonListTask extends Task<String, Integer> {

	public GetPersonListTask(TaskListener listener) {
		super(listener);
	}

	@Override
	protected Object[] doInBackground(String... params) {
		List<Person> personList = getPersonList(params);
		return new Object[] { personList };
	}

	/**
	 * 获取老师列表的对象
	 */
	protected static List<Person> getPersonList(String... params) {
		NetWorkClient client = new NetWorkClient();
		List<Person> persons = new ArrayList<Person>();
		String urlPerson = "";
		try {
			// Callers must pass at least one parameter; a null URL becomes an empty string.
			if (params[0] != null) {
				urlPerson = params[0];
			}
			String httpGetPerson = client.httpGet(urlPerson);
			JSONArray jsonArrayPerson = new JSONArray(httpGetPerson);// 先构造JSONArray数组
			for (int i = 0; i < jsonArrayPerson.length(); i++) {
				JSONObject jsonObject = jsonArrayPerson.getJSONObject(i);// 通过数组拿到json对象
				Person per = Person.newInstance(jsonObject.toString());
				// Entries without a name are dropped, and an empty index name becomes '#', so
				// every kept entry has an index name with a first character for later grouping.
				if (!TextUtils.isEmpty(per.getPersonName())) {
					if (TextUtils.isEmpty(per.getIndexName())) {
						per.setIndexName("#");
					}
					persons.add(per);
				}
			}
		} catch (IOException e) {
			System.out.println(e.toString());
		} catch (JSONException e) {
			System.out.println(e.toString());
		}
		return persons;
	}
}
