/*
 * Holds the string and number constants of the overview module: web service addresses and paths,
 * string keys, page indices, task ids, and the table and column names of the local database.
 */
package com.dravovia.mobileuniversity.overview.util;

import android.provider.BaseColumns;

/**
 * Overview模块常量定义
 */
public final class OverviewConstants {

	public static final String URL_BASE = "http://mobile.university.example:8099/UniversityWS/rest/";
	public static final String URL_PATH_GET_PERSON_LIST = "Introduction/getPersonsList/";
	public static final String URL_PATH_GET_PERSON_RESUME = "Introduction/getPerson/";

	/**
	 * This is a compile-time constant built from CODE, so it resolves to the path followed by CODE
	 * and .json even though CODE is declared further down.
	 */
	public static final String URL_GET_MODULE_LIST = "systemSet/getFunctionSubScribe/" + OverviewConstants.CODE + ".json";

	public static final String CONTENT_TOP_BAR = "Content-Top-Bar";
	public static final String CONTENT_TYPE = "Content-type";
	public static final String CONTENT_URL = "Content-Url";
	public static final String CONTENT_RESTURL = "Content-RESTUrl";
	public static final String CONTENT_DEPARTMENT_ID = "Department-ID";

	public static final String CONTENT_TITLE = "Content-Title";

	public static final String CONTENT_DEPARTMENT_TITLE = "Department-Title";

	public static final String CONTENT_PERSON_DEPARTMENT_NAME = "PERSON-DEPARTMENT-NAME";

	/**
	 * UI显示内容Item在ViewPager中的位置
	 */
	public static final int INDEX_OVERVIEW = 1;
	public static final String URL_PHOTO_BASE = "http://www.university.example/";


/**
 * 各院系网址
 */
public static final String GET_GROUP = "http://mobile.university.example:8097/NewUniversityWS/rest/mobileOverview/iTeamList/";
/**
 * 学院列表接口
 */
public static final String COLLEGE_LIST = "http://mobile.university.example:8097/NewUniversityWS/rest/mobileOverview/tutorNextCollege";
/**
 * 各院系下面各个专业接口
 */
public static final String SUBJECT_LIST = "http://mobile.university.example:8097/NewUniversityWS/rest/mobileOverview/tutorNextSubject";
/**
 * 各专业下面的老师列表
 */
public static final String FAMOUT_TEACH_LIST = "http://mobile.university.example:8097/NewUniversityWS/rest/mobileOverview/professorStaffList/";
/**
 * 老师个人信息
 */
public static final String FAMOUS_TEACH = "http://mobile.university.example:8097/NewUniversityWS/rest/mobileOverview/professorList/";
/**
 * 各专业下面博士生、硕士生的老师列表
 */
public static final String BSSDS_LIST = "http://mobile.university.example:8097/NewUniversityWS/rest/mobileOverview/tutorNextStudent/";
/**
 * 学者列表接口
 */
public static final String CJ_LIST = "http://mobile.university.example:8097/NewUniversityWS/rest/mobileOverview/scholarList/";

	/**
	 * 倒入写活模块构成所需的字段
	 */
	public static final String CODE = "GK0";
	public static final String GROUP_ITEM_ID = "group_item_id";
	public static final int TASK_ID_REFRESH = 1;
	public static final int TASK_ID_LOADING = 2;

	/**
	 * Together with INDEX_OVERVIEW these page indices run from 1 to 5, and each value is distinct.
	 */
	public static final int INDEX_HISTORY = 2;
	public static final int INDEX_DEPARTMENT = 3;
	public static final int INDEX_TEACHING_STAFF = 4;

	public static final int INDEX_DEPARTMENT_INTRODUCTION = 5;

	/**
	 * OpenResumeClickListener stores the detail bean in its Intent under this key.
	 */
	public static final String YUANSHI_DETAIL = "yuanshi_detail";


	/**
	 * OverviewDb segments
	 */
	public static final class DB implements BaseColumns {
		/**
		 * Implementing BaseColumns gives this class the _ID constant, whose value _id matches the
		 * primary key column that OverviewDbOpenHelper creates.
		 */
		public static final String DB_NAME = "Overview.db";
		/**
		 * OverviewDbAdapter reads and writes this people table using the column names below.
		 */
		public static final String TABLE_NAME_PHD = "PhD";
		// column
		public static final String COLUMN_PHD_NAME = "person_name";
		/**
		 * The grouping queries match this column by prefix, and the network loader fills it with
		 * '#' when it is empty.
		 */
		public static final String COLUMN_PHD_INDEX_NAME = "index_name";
		public static final String COLUMN_PHD_ID = "person_id";
		public static final String COLUMN_PHD_DEPARTMENT_NAME = "department_name";
		public static final String COLUMN_PHD_PHOTO = "photo";


	}

}
