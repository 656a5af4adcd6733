/*
 * Creates the module's local schema, a person table and a news table. On a version change it drops
 * both tables and creates them again, so cached rows do not survive a version bump.
 */
package com.dravovia.mobileuniversity.overview.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dravovia.mobileuniversity.overview.util.OverviewConstants.DB;

public class OverviewDbOpenHelper extends SQLiteOpenHelper{
	/**
	 * The two-argument constructor passes this version; raising it makes SQLiteOpenHelper call
	 * onUpgrade on the next open of an existing file.
	 */
	private static final int DB_VERSION = 3;
	private Context mContext;

	public OverviewDbOpenHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		mContext = context;
	}

	public OverviewDbOpenHelper(Context context, String name, int version) {
		this(context, name, null, version);
	}

	public OverviewDbOpenHelper(Context context, String name) {
		this(context, name, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper runs this only when the database file is first created.
		db.execSQL("CREATE TABLE " + DB.TABLE_NAME_PHD + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ DB.COLUMN_PHD_NAME + " TEXT, " + DB.COLUMN_PHD_ID
				+ " TEXT, " + DB.COLUMN_PHD_INDEX_NAME + " TEXT, "
				+ DB.COLUMN_PHD_DEPARTMENT_NAME + " TEXT, " + DB.COLUMN_PHD_PHOTO + " TEXT)");
		db.execSQL("CREATE TABLE news"
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "wbtreeid TEXT, "
				+ "wbtitle TEXT, " + "wbnewsid TEXT, " + "wbdate TEXT, "
				+ "wbpicurl TEXT, " + "wbshowtimes TEXT, " + "wbsummary TEXT, "
				+ "wbhastitlepic TEXT, " + "allcount TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// mContext only supplies the package name used as the log tag.
		Log.i(mContext.getPackageName(), "DB upgrade from " + oldVersion
				+ " to " + newVersion);
		// The tables are dropped before they are created so the CREATE statements cannot fail on
		// existing tables. These statements must stay identical to those in onCreate so fresh and
		// upgraded databases match.
		db.execSQL("DROP TABLE IF EXISTS " + DB.TABLE_NAME_PHD + ";");
		db.execSQL("DROP TABLE IF EXISTS " + "news" + ";");
		db.execSQL("CREATE TABLE " + DB.TABLE_NAME_PHD + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ DB.COLUMN_PHD_NAME + " TEXT, " + DB.COLUMN_PHD_ID
				+ " TEXT, " + DB.COLUMN_PHD_INDEX_NAME + " TEXT, "
				+ DB.COLUMN_PHD_DEPARTMENT_NAME + " TEXT, " + DB.COLUMN_PHD_PHOTO + " TEXT)");
		db.execSQL("CREATE TABLE news"
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "wbtreeid TEXT, "
				+ "wbtitle TEXT, " + "wbnewsid TEXT, " + "wbdate TEXT, "
				+ "wbpicurl TEXT, " + "wbshowtimes TEXT, " + "wbsummary TEXT, "
				+ "wbhastitlepic TEXT, " + "allcount TEXT)");
	}
}
