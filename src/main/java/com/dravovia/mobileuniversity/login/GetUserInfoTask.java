/*
 * Fetches a user's profile by appending params[0] and ".json" to the getUserInfo path, parses it
 * into a User, and returns it in a one-element array, or null if the fetch or the parse fails.
 */
package com.dravovia.mobileuniversity.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.litesuits.common.assist.Base64;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.login.model.User;
import com.dravovia.orframework.android.Task;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserInfoTask extends Task<String, Integer> {
	private final String URL = "http://mo.university.example:8099/UniversityWS/rest/systemSet/getUserInfo/";

	public GetUserInfoTask(TaskListener tl) {
		super(tl);
	}

	@Override
	protected Object[] doInBackground(String... params) {
		NetWorkClient client = new NetWorkClient();
		User info = null;
		String user_id = "";
		try {
			// A null params[0] requests .../getUserInfo/.json, while "42" requests
			// .../getUserInfo/42.json.
			if (params[0] != null)
				user_id = params[0];
			String str = client.httpGet(URL + user_id + ".json");
			JSONObject cur = new JSONObject(str);
			info = User.newInstance(cur.toString());
			// The photo is Base64-decoded into a bitmap only when the parsed user carries a
			// non-empty photo string.
			if (!TextUtils.isEmpty(info.getmPhoto())) {
				byte[] photo = Base64.decode(info.getmPhoto(), 1);
				Bitmap bm = BitmapFactory.decodeByteArray(photo, 0,
						photo.length);
				Bitmap.createScaledBitmap(bm, 256, 256, true);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new Object[] { info };
	}
}
