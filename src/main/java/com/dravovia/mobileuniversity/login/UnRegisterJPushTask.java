/*
 * Background task that sends a device-unregister GET for the user number given as its first
 * parameter, retrying until the JSON reply has a true status or three attempts are used. Network
 * and parse errors are only logged, and the result is whatever the base Task's doInBackground
 * returns.
 */
package com.dravovia.mobileuniversity.login;

import android.content.Context;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.orframework.android.Task;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class UnRegisterJPushTask extends Task<String, Integer> {

	private Context mContext;

	public UnRegisterJPushTask(Context context, Task.TaskListener listener) {
		super(listener);
		this.mContext = context;

	}

	@Override
	protected Object[] doInBackground(String... values) {
		NetWorkClient client = new NetWorkClient();
		try {
			String url= "http://portal.campus.example:8099/UniversityWS/rest/systemSet/unRegDevice/1/%s.json";
			String netID = values[0];
			url = String.format(url, netID);
			// count is decremented in the test, so attempts run with 2, 1 and 0 left; an
			// IOException on the last one is rethrown to the outer catch, which ends the loop.
			int count=3;
			while(count-- > 0){
				String content;
				try {
					content = client.httpGet(url);
				} catch (IOException e) {
					if (count <= 0) {
						throw e;
					}
					continue;
				}
				JSONObject obj = null;
				try {
					obj = new JSONObject(content);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(obj!=null){
					boolean success = obj.optBoolean("status", false);
					if(success){
						break;
					}
				}

			}
		} catch (IOException e) {
			System.err.println(e.toString());
		}

		return super.doInBackground(values);
	}
}
