/*
 * Fetches the details of one photo by image id from the photo web service and builds a
 * PicDetailBean field by field with optString. Because of this, numeric-looking values such as
 * width, height, file size and hit count stay strings. The "tag" array becomes a list of
 * PicTagBean objects that hold only each tag name. Any exception returns null.
 */
package com.dravovia.mobileuniversity.schoollife.task;

import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.schoollife.model.PicDetailBean;
import com.dravovia.mobileuniversity.schoollife.model.PicTagBean;
import com.dravovia.orframework.android.Task;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 获取图片详情的异步任务
 * 
 */
public class GetPicDetailTask extends Task<String, Integer> {

	private final String URL = "http://photo.campus.example/photo/mobileWS/getPhotosById.php?imageID=%s";
	private final int showNum = 20;

	public GetPicDetailTask(TaskListener tl) {
		super(tl);
	}

	@Override
	protected Object[] doInBackground(String... values) {

		NetWorkClient mNet = new NetWorkClient();

		try {
			String imgID = values[0].toString();

			String url = String.format(URL, imgID);

			String result = mNet.httpGet(url);

			PicDetailBean pb = new PicDetailBean();
			JSONObject obj = new JSONObject(result);
			pb.setAuthor(obj.optString("author"));
			pb.setFilesize(obj.optString("filesize"));
			pb.setHeight(obj.optString("height"));
			pb.setWidth(obj.optString("width"));
			pb.setPath(obj.optString("path"));
			pb.setHit(obj.optString("hit"));
			pb.setName(obj.optString("name"));

			// 解析tag数组
			JSONArray tagArray = obj.getJSONArray("tag");
			// getJSONArray throws when "tag" is absent, so a photo response without tags makes the
			// whole task return null rather than a bean with an empty tag list.
			ArrayList<PicTagBean> list = new ArrayList<PicTagBean>();
			for (int i = 0; i < tagArray.length(); i++) {
				PicTagBean ptb = new PicTagBean();
				JSONObject o = tagArray.getJSONObject(i);
				ptb.setTagname(o.optString("tagname"));
				list.add(ptb);
			}
			pb.setTag(list);

			return new Object[] { pb };
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}
}
