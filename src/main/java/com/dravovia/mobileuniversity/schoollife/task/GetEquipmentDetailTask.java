/*
 * Looks up one large piece of equipment by the id in values[0] through EquipmentWebserviceUtil and
 * parses the returned JSON array into CN_Equipment objects with fastjson. The raw response is
 * logged at error level. Any exception yields null instead of the one-element array holding the
 * list.
 */
package com.dravovia.mobileuniversity.schoollife.task;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.EquipmentWebserviceUtil;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.schoollife.model.CN_Equipment;
import com.dravovia.orframework.android.Task;

import java.util.List;

/**
 * 大型设备详情
 * 
 * 
 */
public class GetEquipmentDetailTask extends Task<String, Integer> {

	private final String URL = "http://mo.campus.example:8099/UniversityWS/rest/schoolLife/getLargeEquipment/%s.json";

	public GetEquipmentDetailTask(TaskListener tl) {
		super(tl);
	}

	@Override
	protected Object[] doInBackground(String... values) {

		NetWorkClient mNet = new NetWorkClient();

		try {
			String id = values[0];

			String result = EquipmentWebserviceUtil
					.getEquipmentDetailById(id);
			Log.e("result", result);
			List<CN_Equipment> list = JSON
					.parseArray(result, CN_Equipment.class);
			return new Object[] { list };
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
