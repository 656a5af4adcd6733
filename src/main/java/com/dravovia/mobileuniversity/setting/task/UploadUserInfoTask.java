/*
 * Posts a user's id and department to a fixed REST endpoint in the background, sending the other
 * profile fields as empty strings. NetWorkUtil turns the form pairs into a JSON string,
 * NetWorkClient posts it, and the response text is returned as the single element of the result
 * array.
 */
package com.dravovia.mobileuniversity.setting.task;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.common.NetWorkUtil;
import com.dravovia.orframework.android.Task;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UploadUserInfoTask extends Task<String, Integer>
{
	private final String URL = "http://campus-mobile.example:8099/UniversityWS/rest/systemSet/updateUserInfo";
	
	public UploadUserInfoTask(TaskListener listener) 
	{
		super(listener);
		
	}

	/**
	 * params must hold at least two non-null values, userId first and department second; otherwise
	 * the exception is thrown before the try. If conversion or posting throws, the method returns
	 * null instead of an array.
	 */
	@Override
	protected Object[] doInBackground(String... params) {
		
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("name",""));
		nvps.add(new BasicNameValuePair("userId",params[0].toString()));
		nvps.add(new BasicNameValuePair("department",params[1].toString()));
		nvps.add(new BasicNameValuePair("birthday",""));
		nvps.add(new BasicNameValuePair("tel",""));
		nvps.add(new BasicNameValuePair("email",""));
		nvps.add(new BasicNameValuePair("img",""));

		
		NetWorkClient mClient = new NetWorkClient();
		Object[] res = null;
		
		try
		{
			String jsonStr =  NetWorkUtil.paramsToJsonString(nvps);
			String authStr = mClient.httpPost(URL, jsonStr);
			res = new Object[] {authStr};
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return res;
	}

}
