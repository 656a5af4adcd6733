/*
 * Loads one page of large-equipment records, either as a search or as the plain list, through
 * EquipmentWebserviceUtil, with the page size fixed at 20. values[0] selects the mode, values[1]
 * is the page index, and for a search values[2] is passed on as the search argument. Both branches
 * read the "rows" array and copy five Chinese-keyed fields into CN_Equipment objects with
 * optString. Any exception, including a response without "rows", returns null.
 */
package com.dravovia.mobileuniversity.schoollife.task;

import android.text.TextUtils;

import com.dravovia.mobileuniversity.common.EquipmentWebserviceUtil;
import com.dravovia.mobileuniversity.schoollife.model.CN_Equipment;
import com.dravovia.orframework.android.Task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetEquipmentListTask extends Task<String, Integer> {

	private final String URL = "http://mo.campus.example:8099/UniversityWS/rest/schoolLife/getLargeEquipmentList/%s/%s/%s.json";
	private final int showNum = 20;

	public GetEquipmentListTask(TaskListener tl) {
		super(tl);

	}

	@Override
	protected Object[] doInBackground(String... values) {
		List<CN_Equipment> list = new ArrayList<>();
		try {
			String key = values[0];

			String pageIndex = values[1];
			// Only the exact string "search" takes the search branch; a null, empty or any other
			// key falls through to the unfiltered list.
			if (!TextUtils.isEmpty(key) && key.equals("search")) {
				String result = EquipmentWebserviceUtil
						.getEquipmentSearchResult(pageIndex, values[2],
								String.valueOf(showNum));
				JSONArray array = new JSONObject(result).optJSONArray("rows");
				list.clear();
				for (int i = 0; i < array.length(); i++) {
					JSONObject o = array.getJSONObject(i);
					CN_Equipment cn = new CN_Equipment();
					cn.set设备编号(o.optString("设备编号"));
					cn.set存放地址(o.optString("存放地址"));
					cn.set设备名称(o.optString("设备名称"));
					cn.set领用人(o.optString("领用人"));
					cn.set图片地址(o.optString("图片地址"));
					list.add(cn);
				}
				// A search returns values[2] in the second slot, while the plain list returns the
				// page index there, so the second element means something different in each mode.
				return new Object[] { list, values[2] };
			} else {
				String result = EquipmentWebserviceUtil.getEuqipmentList(
						pageIndex, String.valueOf(showNum));
				JSONArray array = new JSONObject(result).optJSONArray("rows");
				list.clear();
				for (int i = 0; i < array.length(); i++) {
					JSONObject o = array.getJSONObject(i);
					CN_Equipment cn = new CN_Equipment();
					cn.set设备编号(o.optString("设备编号"));
					cn.set存放地址(o.optString("存放地址"));
					cn.set设备名称(o.optString("设备名称"));
					cn.set领用人(o.optString("领用人"));
					cn.set图片地址(o.optString("图片地址"));
					list.add(cn);
				}
				return new Object[] { list, pageIndex };
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
