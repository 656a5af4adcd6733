/*
 * Requests login details from a URL the caller supplies and returns a one-element array holding
 * the LoginInfo, or null when the fetch or the JSON parse throws.
 */
package com.dravovia.mobileuniversity.login;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.login.model.LoginInfo;
import com.dravovia.orframework.android.Task;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLoginInfoTask extends Task<String, Integer> {

	public GetLoginInfoTask(TaskListener tl) {
		super(tl);
	}

	@Override
	protected Object[] doInBackground(String... params) {
		NetWorkClient client = new NetWorkClient();
		LoginInfo info = null;
		String url = "";
		try {
			// A null params[0] leaves url empty. At least one argument must be passed, or the
			// indexing throws outside the catch blocks.
			if (params[0] != null) {
				url = params[0];
			}
			String str = client.httpGet(url);
			JSONObject cur = new JSONObject(str);
			info = LoginInfo.newInstance(cur.toString());
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new Object[] { info };
	}
}
