/*
 * Names the news table and its columns for the home module's database. DB implements BaseColumns,
 * which contributes the standard _ID and _COUNT names.
 */
package com.dravovia.mobileuniversity.home;

import android.provider.BaseColumns;

/**
 * HomeModule常量
 * 
 */
public class HomeConstants {

	public static class DB implements BaseColumns {

		public static final String TABLE_NAME_NEWS = "news";

		public static final String COLUMN_WBNEWSID = "wbnewsid";
		public static final String COLUMN_WBTITLE = "wbtitle";
		public static final String COLUMN_WBDATE = "wbdate";
		public static final String COLUMN_WBSUMMARY = "wbsummary";
		public static final String COLUMN_WBHASTITLEPIC = "wbhastitlepic";
		public static final String COLUMN_WBPICURL = "wbpicurl";
		public static final String COLUMN_WBSHOWTIMES = "wbshowtimes";
		public static final String COLUMN_ALLCOUNT = "allcount";
		public static final String COLUMN_WBTREEID = "wbtreeid";

	}
}
