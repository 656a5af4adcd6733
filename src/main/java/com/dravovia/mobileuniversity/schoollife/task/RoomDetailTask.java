/*
 * Looks up the free-time details of one classroom on a date by filling both slots of a URL
 * template and parsing the JSON reply into EmptyClassroomEntity. Only task id 100001 does any
 * work. It returns the entity, the raw response text and the requested URL, in that order. Every
 * other id and any failure return null.
 */
package com.dravovia.mobileuniversity.schoollife.task;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.NetWorkClient;
import com.dravovia.mobileuniversity.schoollife.model.EmptyClassroomEntity;
import com.dravovia.orframework.android.Task;

import java.util.ArrayList;

public class RoomDetailTask extends Task<Object,Object>{
	//自定义ID
	private int QUERYPARAMSDATE=100001;

	private int QUERYMINUSDATE=100002;
	/**
	 * The first %s takes params[0] and the second params[1], both inserted as given, without URL
	 * encoding.
	 */
	private String BASE_PATH="http://api.campus.example:8099/UniversityWS/rest/classRoom/queryClassRoomLeisure/%s/%s.json";

	public RoomDetailTask(TaskListener listener) {
		super(listener);
	}

	@Override
	protected Object[] doInBackground(Object... params) {
		new ArrayList<>();
		NetWorkClient mNet=new NetWorkClient();
		if(getId()==QUERYPARAMSDATE){
			try{
				String paramsDate = params[0].toString();
				String id = params[1].toString();
				String result=mNet.httpGet(String.format(BASE_PATH, paramsDate,id));
				Log.i("空闲教室详细", String.format(BASE_PATH, paramsDate,id));
				EmptyClassroomEntity mEntity = JSON.parseObject(result, EmptyClassroomEntity.class);
				// The raw text and URL are returned with the entity, so a caller can show or log
				// exactly what was requested and received.
				return new Object[]{mEntity, result+"",String.format(BASE_PATH, paramsDate,id)};
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
