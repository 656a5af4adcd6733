/*
 * Collects the fixed values the school-life screens share: request path templates, key names,
 * player message codes and feature entry codes. Each path template holds %s placeholders that must
 * be filled before use. The radio and lost-and-found paths are relative, while the schedule ones
 * are complete HTTP URLs. The schedule list template takes three values ahead of a fixed last path
 * segment, and the month template takes two. The key constants are plain strings, with KEY_ID
 * spelled DETAIL_ID.
 */
package com.dravovia.mobileuniversity.schoollife.util;

/**
 * Every member is a static constant or a nested holder of them, so callers read values through the
 * class name. PlayerMsg is an inner class, yet its int fields are compile-time constants, so they
 * are read as SLConstants.PlayerMsg.PLAY_MSG with no outer instance; its codes run 1 to 8 with no
 * repeats.
 */
public class SLConstants {
	
	/**
	 * Base code carrying the XY prefix; the Entry codes continue the series from XY1 to XY17.
	 */
	public static final String CODE = "XY0";
	
	
	/**<br>功能简述:校园广播列表 url */  
	public static final String URL_GET_RADIO_LIST = "schoolLife/getRedioStationList/%s.json";
	
	
	/**	<br>功能简述:失物招领列表 url */  
	public static final String URL_GET_LOST_FOUD_LIST = "schoolLife/getLostFoundList/%s.json";
	
	
	/**<br>功能简述:提交失物招领 url */  
	public static final String URL_SUBMIT_LOST = "schoolLife/uploadLostFound/%s.json";
	
	
	/**<br>功能简述:功能入口 */  
	public static final String KEY_ENTRY = "ENTRY";
	
	
	/**	<br>功能简述:内容标题 */  
	public static final String KEY_CONTENT_TITLE = "CONTENT_TITLE";
	
	
	/** <br>功能简述:内容表达式编码(code) */  
	public static final String KEY_CONTENT_CODE = "CONTENT_CODE";
	
	
	/** <br>功能简述:内容项的ID */  
	public static final String KEY_ID = "DETAIL_ID";

	
	/**  <br>功能简述:日程对象 */  
	public static final String KEY_CONTENT_SCHEDULE_LIST = "CONTENT_SCHEDULE_LIST";
	
	
	/**  <br>功能简述:内容类型 */  
	public static final String KEY_CONTENT_TYPE = "CONTENT_TYPE";
	
	
	/**   <br>功能简述: 日程安排内容的URL */  
	public static final String URL_GET_SCHEDULE = "http://mo.campus.example:8099/UniversityWS/rest/schoolLife/getSchedule/%s.json";
	
	
	/**   <br>功能简述: 日程安排列表的URL */  
	public static final String URL_GET_SCHEDULE_LIST = "http://mo.campus.example:8099/UniversityWS/rest/schoolLife/getScheduleList/%s/%s/%s/10.json";
	
	
	/**   <br>功能简述: 日程安排的类型列表 */  
	public static final String URL_SCHEDULE_TYPE_LIST = "http://mo.campus.example:8099/UniversityWS/rest/schoolLife/getScheduleTypeList.json";
	
	
	/**   <br>功能简述: 日程安排按月分类 */  
	public static final String URL_SCHEDULE_MONTH_LIST = "http://mo.campus.example:8099/UniversityWS/rest/schoolLife/getScheduleListByMonth/%s/%s.json";
	
	
	/**
	 * 播放消息
	 */
	public class PlayerMsg{
		/** 播放 */
		public static final int PLAY_MSG = 1;
		/** 暂停 */
		public static final int PAUSE_MSG = 2;
		/** 停止 */
		public static final int STOP_MSG = 3;
		/** 继续 */
		public static final int CONTINUE_MSG = 4;
		/** 上一个 */
		public static final int PRIVIOUS_MSG = 5;
		/** 下一个 */
		public static final int NEXT_MSG = 6;
		/** 进度条改变 */
		public static final int PROGRESS_CHANGE = 7;
		/** 正在播放 */
		public static final int PLAYING_MSG = 8;
	}
	
	/** <br>功能简述:功能表达式 */
	public static final class Entry{

		/** 日程安排 */
		public static final String SCHEDULE = "XY1";
		
		/** 校园向导 */
		public static final String GUIDE = "XY2";
		
		/** 设备 */
		public static final String EQUIPEMENT = "XY3";
		
		/** 校园广播 */
		public static final String SCHOOLRADIO = "XY4";
		
		/** 校园电影 */
		public static final String SCHOOLMOVIE = "XY5";
		
		/** 校园失物招领 */
		public static final String SCHOOLLOST = "XY6";
		
		/** 校园黄页 */
		public static final String YELLOWPAGE = "XY7";
		
		/** 应用广场 */
		public static final String APPSQUARE = "XY8";
		
		/** 图集 */
		public static final String PHOTO = "XY9";
		
		/** 论坛 */
		public static final String BBS = "XY10";
		
		/** 微博 */
		public static final String WEIBO = "XY11";
		
		/** 微信 */
		public static final String WE_CHART = "XY12";
		
		/** XY13：邮箱 */
		public static final String MAIL = "XY13";
		
		/** XY14：学生邮箱 */
		public static final String STU_MAIL = "XY14";
		
		/** XY15：图书馆 */
		public static final String LIBRARAY = "XY15";
		
		/** XY16：地图 */
		public static final String MAP = "XY16";
		
		/** XY17：教室 */
		public static final String CLASSROOM = "XY17";
	}

	
}
