/*
 * Fetches teacher-directory data in the background. The id from getId() picks one endpoint, the
 * values passed in supply the uid, page, type or search key, and fastjson maps the JSON reply into
 * lists of the model beans. Most endpoints wrap their array in a "data" member, which is unwrapped
 * with org.json first; the resume, contact and detail endpoints are parsed as a bare array.
 * Results come back as an Object array, with the page string added for the college list and the
 * three searches. Null is returned when no branch matches or when a branch catches an exception.
 */
package com.dravovia.mobileuniversity.teacher.task;

import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.teacher.model.AwardsBean;
import com.dravovia.mobileuniversity.teacher.model.CollegeBean;
import com.dravovia.mobileuniversity.teacher.model.KeyanBean;
import com.dravovia.mobileuniversity.teacher.model.MajorBean;
import com.dravovia.mobileuniversity.teacher.model.RecommendBean;
import com.dravovia.mobileuniversity.teacher.model.TeacherInfoBean;
import com.dravovia.orframework.android.Task;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherTask extends Task<Object, Object> {
	/**
	 * The keyword search uses its own base on a different port; every other request is built on
	 * this one.
	 */
	private final String BASE_PATH = "http://mo.campus.example:8099/UniversityTeachWS/rest/TeacherPage/";
	private final String SEARCH_PATH = "http://mo.campus.example:8097/UniversityTeachWS/rest/TeacherPage/searchTeachers/";
	/**
	 * Request ids compared against getId(); the task must be created with one of these for
	 * doInBackground to do any work.
	 */
	private final int RECOMMEND_TEACHER = 1000;// 教师推荐主页
	private final int GET_RESUME = 1001;// 教师详细信息-个人履历
	public final int GET_CONTACT_INFO = 1002;// 教师详细信息--联系方式
	private final int GET_DETAIL_INFO = 1003;// 教师详细信息-其他信息
	private final int GET_DEPART = 1004;// 学院列表
	private final int GET_MAJOR = 1005;// 专业列表
	private final int UPDATE_TEACHER = 1006;// 近期登录
	private final int SEARCH_BY_COLLEGE = 1007;// 按学院搜教师
	private final int SEARCH_BY_Major = 1008;// 按专业搜教师
	private final int TS_SEARCH = 10086;// 搜索教师

	public TeacherTask(TaskListener listener) {
		super(listener);
	}

	@Override
	protected Object[] doInBackground(Object... values) {
		NetWorkClient mNet = new NetWorkClient();
		// Each branch either returns from inside its try or falls through to the final null, so
		// the caller tells success from failure only by a null result.
		if (this.getId() == RECOMMEND_TEACHER) {
			try {
				// Fixed path segments 0, 20 and -1 with no caller input, so every call asks for
				// the same list.
				String url = BASE_PATH + "getRecommendTeachers/0/20/-1.json";
				Log.i("教师推荐主页_url", url);
				String result = mNet.httpGet(url);
				// The reply is an object whose "data" member holds the array; it is turned back
				// into text so fastjson can parse it into typed beans.
				JSONObject obj = new JSONObject(result);
				result = obj.get("data").toString();

				Log.i("教师推荐主页_result", result);
				List<RecommendBean> teacher = JSON.parseArray(result,
						RecommendBean.class);
				return new Object[] { teacher };

			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (this.getId() == GET_RESUME) {
			try {
				// values[0] must be the teacher uid. Any exception here, including a missing
				// argument, is dropped without logging and ends in the null return.
				String uid = values[0].toString();
				String url = BASE_PATH + "getResume/" + uid + ".json";
				String result = mNet.httpGet(url);

				List<TeacherInfoBean> resume = JSON.parseArray(result,
						TeacherInfoBean.class);
				return new Object[] { resume };

			} catch (Exception e) {
			}
		} else if (this.getId() == GET_CONTACT_INFO) {
			try {
				String uid = values[0].toString();
				String url = BASE_PATH + "getContactinfo/" + uid + ".json";
				String result = mNet.httpGet(url);

				// The reply is parsed directly as an array, with no "data" unwrapping.
				List<TeacherInfoBean> contact = JSON.parseArray(result,
						TeacherInfoBean.class);
				return new Object[] { contact };

			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (this.getId() == GET_DETAIL_INFO) {
			try {
				String uid = values[0].toString();
				// values[1] picks the sub-endpoint, compared case-insensitively, so "GETAWARDS"
				// selects the same request as "getAwards".
				String type = values[1].toString();
				String url = "";
				String result = "";
				// The research, teaching and student requests have no return of their own and fall
				// through to the TeacherInfoBean parse below; the awards and project requests
				// return their own bean types.
				if (type.equalsIgnoreCase("getResearch")) {// 科学研究情况
					url = BASE_PATH + "getResearch/" + uid + ".json";
					result = mNet.httpGet(url);

				} else if (type.equalsIgnoreCase("getAwards")) {// 荣誉奖励
					url = BASE_PATH + "getAwards/" + uid + ".json";
					result = mNet.httpGet(url);
					List<AwardsBean> awards = JSON.parseArray(result,
							AwardsBean.class);
					return new Object[] { awards };
				} else if (type.equalsIgnoreCase("getScience")) {// 当前教研项目
					url = BASE_PATH + "getScience/" + uid + ".json";
					result = mNet.httpGet(url);

					List<KeyanBean> keyan = JSON.parseArray(result,
							KeyanBean.class);
					return new Object[] { keyan };
				} else if (type.equalsIgnoreCase("getTeachinginfo")) {// 本硕博培养信息
					url = BASE_PATH + "getTeachinginfo/" + uid + ".json";
					result = mNet.httpGet(url);

				} else if (type.equalsIgnoreCase("getStudentinfo")) {// 在读研究生
					url = BASE_PATH + "getStudentinfo/" + uid + ".json";

					result = mNet.httpGet(url);

				}

				List<TeacherInfoBean> contact = JSON.parseArray(result,
						TeacherInfoBean.class);
				return new Object[] { contact };

			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (this.getId() == GET_DEPART) {// 学院列表
			try {
				// values[0] is the page, sent as text with a page size of 20, and returned with
				// the list so the caller knows which page arrived.
				String page = values[0].toString();
				String url = BASE_PATH + "getColleges/" + page + "/20.json";
				String result = mNet.httpGet(url);
				JSONObject obj = new JSONObject(result);
				result = obj.get("data").toString();
				List<CollegeBean> department = JSON.parseArray(result,
						CollegeBean.class);
				return new Object[] { department, page };

			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (this.getId() == GET_MAJOR) {// 学科列表
			try {

				String page = values[0].toString();
				String url = BASE_PATH + "getDisciplines/" + page + "/20.json";
				String result = mNet.httpGet(url);

				JSONObject obj = new JSONObject(result);
				result = obj.get("data").toString();

				List<MajorBean> major = JSON.parseArray(result,
						MajorBean.class);
				// Unlike the college list, only the list is returned, without the page.
				return new Object[] { major };

			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (this.getId() == UPDATE_TEACHER) {// 最近登录教师列表
			try {
				// Same fixed segments as the recommended list; only the endpoint name differs.
				String url = BASE_PATH
						+ "getLastLoginTeachers/0/20/-1.json";
				String result = mNet.httpGet(url);

				JSONObject obj = new JSONObject(result);
				result = obj.get("data").toString();

				List<RecommendBean> teacher = JSON.parseArray(result,
						RecommendBean.class);
				return new Object[] { teacher };

			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (this.getId() == SEARCH_BY_COLLEGE) {
			try {

				// Arguments in order: college, page, search key. The key is percent-encoded, so "a
				// b" is sent as "a%20b".
				String college = values[0].toString();
				String page = values[1].toString();
				String key = Uri.encode(values[2].toString());
				// college and page are inserted into the path as given, the key encoded.
				String url = BASE_PATH + "getTeachersByCollege/" + college + "/" + page
						+ "/20/" + key + ".json";

				String result = mNet.httpGet(url);

				JSONObject obj = new JSONObject(result);
				result = obj.get("data").toString();

				List<RecommendBean> teacher = JSON.parseArray(result,
						RecommendBean.class);
				return new Object[] { teacher, page };

			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (this.getId() == SEARCH_BY_Major) {
			try {
				// Same layout as the college search, with values[0] as the discipline; its text
				// goes into the path unencoded.
				String major = values[0].toString();
				String page = values[1].toString();
				String key = Uri.encode(values[2].toString());

				String url = BASE_PATH + "getTeachersByDisciplines/" + major + "/"
						+ page + "/20/" + key + ".json";

				String result = mNet.httpGet(url);

				JSONObject obj = new JSONObject(result);
				result = obj.get("data").toString();
				List<RecommendBean> teacher = JSON.parseArray(result,
						RecommendBean.class);
				return new Object[] { teacher, page };

			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (this.getId() == TS_SEARCH) {
			try {
				// values[0] is never read here, but callers still pass three values so the page
				// and key sit at indexes 1 and 2, as in the other searches.
				String page = values[1].toString();
				String key = Uri.encode(values[2].toString());
				// Built on the search base, so the path is only page, page size 20 and key.
				String url = SEARCH_PATH + page + "/20/" + key
						+ ".json";
				String result = mNet.httpGet(url);

				JSONObject obj = new JSONObject(result);
				result = obj.get("data").toString();

				List<RecommendBean> teacher = JSON.parseArray(result,
						RecommendBean.class);
				return new Object[] { teacher, page };

			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Reached for an unknown id, or after a branch caught an exception and printed its stack
		// trace.
		return null;
	}
}
