/*
 * Wraps the module's SQLite database as one process-wide object. getInstance records the
 * application context and returns the single adapter, openDb and closeDb manage the shared
 * connection, and the other methods replace or read the rows of the person and news tables.
 * Callers must call openDb first: the read methods return null while no database is open, and the
 * write methods use the connection without checking it.
 */
package com.dravovia.mobileuniversity.overview.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dravovia.mobileuniversity.info.model.TextNews;
import com.dravovia.mobileuniversity.overview.model.Person;
import com.dravovia.mobileuniversity.overview.util.OverviewConstants.DB;

import java.util.ArrayList;
import java.util.List;

/**
 * overview模块本地数据库
 */
public class OverviewDbAdapter {
	/**
	 * Only the first getInstance call sets this field, and the holder class below reads it when it
	 * is initialized.
	 */
	private static Context mContext;

	/**
	 * The holder is initialized on the first access to its fields, which happens in getInstance
	 * after mContext is set, so the helper receives the application context. Java also runs class
	 * initialization only once, even when threads race.
	 */
	private static class DBAdapterInstance {
		private static OverviewDbAdapter mDbAdapter = new OverviewDbAdapter();
		private static SQLiteOpenHelper mHelper = new OverviewDbOpenHelper(mContext, DB.DB_NAME);
	}

	private OverviewDbAdapter() {}

	public static OverviewDbAdapter getInstance(Context context) {
		if (mContext == null) {
			// Keeps the application context, so the singleton does not hold on to the Activity or
			// Service passed in; contexts passed on later calls are ignored.
			mContext = context.getApplicationContext();
		}
		return DBAdapterInstance.mDbAdapter;
	}

	/**
	 * Null before openDb and after closeDb; the query methods test it.
	 */
	public SQLiteDatabase mDb;

	/**
	 * Opens a connection only when there is none or it was closed, so repeated calls reuse one
	 * connection; getWritableDatabase may create or upgrade the schema through the helper first.
	 */
	public synchronized void openDb() {
		if (mDb == null || !mDb.isOpen())
			mDb = DBAdapterInstance.mHelper.getWritableDatabase();
	}

	public synchronized void closeDb() {
		if (mDb != null && mDb.isOpen()) {
			mDb.close();
			// Clearing the field lets the next openDb open a fresh connection.
			mDb = null;
		}
	}

	private void clearPersonTable() {
		mDb.execSQL("DELETE FROM " + DB.TABLE_NAME_PHD + ";");
	}

	private void clearNewsTable() {
		mDb.execSQL("DELETE FROM news;");
	}

	private void insertPerson(Person person) {

		ContentValues initialValues = new ContentValues();
		initialValues.put(DB.COLUMN_PHD_NAME, person.getPersonName());
		initialValues.put(DB.COLUMN_PHD_ID, person.getPersonId());
		initialValues.put(DB.COLUMN_PHD_PHOTO, person.getPhoto());
		initialValues.put(DB.COLUMN_PHD_INDEX_NAME, person.getIndexName());
		initialValues.put(DB.COLUMN_PHD_DEPARTMENT_NAME, person.getDepartmentName());
		// SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing, so such
		// a row is skipped without aborting the batch.
		mDb.insert(DB.TABLE_NAME_PHD, null, initialValues);
	}

	public void insertPersonList(List<Person> personList) {
		// The delete and the inserts share one transaction. If an insert throws,
		// setTransactionSuccessful is skipped and endTransaction rolls back the delete as well, so
		// the old rows stay.
		mDb.beginTransaction();

		clearPersonTable();

		try {
			for (Person person : personList) {
				insertPerson(person);
			}
			mDb.setTransactionSuccessful();
		} finally {
			mDb.endTransaction();
		}
	}

	public List<Person> queryPersonList() {
		// Returns null both when no database is open and, further down, when the table has no
		// rows.
		if (mDb == null) {
			return null;
		}

		List<Person> personList = new ArrayList<Person>();
		mDb.beginTransaction();
		Cursor cursor = null;

		try {
			cursor = mDb.query(DB.TABLE_NAME_PHD,
					new String[] { DB.COLUMN_PHD_ID, DB.COLUMN_PHD_NAME, DB.COLUMN_PHD_INDEX_NAME, DB.COLUMN_PHD_PHOTO, DB.COLUMN_PHD_DEPARTMENT_NAME }, null,
					null, null, null, null);
			while (cursor.moveToNext()) {
				Person person = new Person();
				// 姓名
				person.setPersonName(cursor.getString(cursor.getColumnIndex(DB.COLUMN_PHD_NAME)));
				// id
				person.setPersonId(cursor.getString(cursor.getColumnIndex(DB.COLUMN_PHD_ID)));
				// 索引名
				person.setIndexName(cursor.getString(cursor.getColumnIndex(DB.COLUMN_PHD_INDEX_NAME)));
				// 照片
				person.setPhoto(cursor.getString(cursor.getColumnIndex(DB.COLUMN_PHD_PHOTO)));
				// 学科名
				person.setDepartmentName(cursor.getString(cursor.getColumnIndex(DB.COLUMN_PHD_DEPARTMENT_NAME)));

				personList.add(person);
			}
			mDb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
			mDb.endTransaction();
		}
		if (personList.isEmpty()) {
			return null;
		}
		return personList;
	}

	public List<Person> queryPersonListByFirstCharacter(char firstChar) {
		if (mDb == null) {
			return null;
		}

		List<Person> personList = new ArrayList<Person>();
		mDb.beginTransaction();
		Cursor cursor = null;

		try {
			// Matches rows whose index name starts with the given character, using a bound
			// argument. For example, 'B' becomes the pattern B%, and SQLite's default LIKE also
			// matches names that start with b.
			String selection = DB.COLUMN_PHD_INDEX_NAME + " LIKE ?";
			String[] selectionArgs = { String.valueOf(firstChar) + "%" };

			cursor = mDb.query(DB.TABLE_NAME_PHD,
					new String[] { DB.COLUMN_PHD_ID, DB.COLUMN_PHD_NAME, DB.COLUMN_PHD_INDEX_NAME, DB.COLUMN_PHD_PHOTO, DB.COLUMN_PHD_DEPARTMENT_NAME }, selection,
					selectionArgs, null, null, null);
			while (cursor.moveToNext()) {
				Person person = new Person();
				// 姓名
				person.setPersonName(cursor.getString(cursor
						.getColumnIndex(DB.COLUMN_PHD_NAME)));
				// id
				person.setPersonId(cursor.getString(cursor
						.getColumnIndex(DB.COLUMN_PHD_ID)));
				// 索引名
				person.setIndexName(cursor.getString(cursor
						.getColumnIndex(DB.COLUMN_PHD_INDEX_NAME)));
				// 照片
				person.setPhoto(cursor.getString(cursor
						.getColumnIndex(DB.COLUMN_PHD_PHOTO)));
				// 学科名
				person.setDepartmentName(cursor.getString(cursor.getColumnIndex(DB.COLUMN_PHD_DEPARTMENT_NAME)));

				personList.add(person);
			}
			mDb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
			mDb.endTransaction();
		}
		// Unlike queryPersonList, a query with no match returns an empty list rather than null.
		return personList;
	}


	private void insertNews(TextNews text) {

		ContentValues initialValues = new ContentValues();
		// These column names must match the news table that OverviewDbOpenHelper creates.
		initialValues.put("wbtreeid", text.getWbtreeid());
		initialValues.put("wbtitle", text.getWbtitle());
		initialValues.put("wbnewsid", text.getWbnewsid());
		initialValues.put("wbdate", text.getWbdate());
		initialValues.put("wbpicurl", text.getWbpicurl());

		initialValues.put("wbshowtimes", text.getWbshowtimes());
		initialValues.put("wbsummary", text.getWbsummary());
		initialValues.put("wbhastitlepic", text.getWbhastitlepic());
		initialValues.put("allcount", text.getAllcount());
		mDb.insert("news", null, initialValues);
	}

	public void insertNewsList(List<TextNews> newsList) {
		mDb.beginTransaction();

		// Uses the same clear-then-insert transaction as insertPersonList.
		clearNewsTable();

		try {
			for (TextNews news : newsList) {
				insertNews(news);
			}
			mDb.setTransactionSuccessful();
		} finally {
			mDb.endTransaction();
		}
	}

	public List<TextNews> queryNewsList() {
		if (mDb == null) {
			return null;
		}

		List<TextNews> newsList = new ArrayList<TextNews>();
		mDb.beginTransaction();
		Cursor cursor = null;

		try {
			cursor = mDb.query("news",
					new String[] { "wbtreeid", "wbtitle", "wbnewsid", "wbdate", "wbpicurl", "wbshowtimes", "wbsummary","wbhastitlepic", "allcount" }, null,
					null, null, null, null);
			while (cursor.moveToNext()) {
				TextNews text = new TextNews();
				text.setWbtreeid(cursor.getString(cursor.getColumnIndex("wbtreeid")));
				text.setWbtitle(cursor.getString(cursor.getColumnIndex("wbtitle")));
				text.setWbnewsid(cursor.getString(cursor.getColumnIndex("wbnewsid")));
				text.setWbdate(cursor.getString(cursor.getColumnIndex("wbdate")));
				text.setWbpicurl(cursor.getString(cursor
						.getColumnIndex("wbpicurl")));
				text.setWbshowtimes(cursor.getString(cursor
						.getColumnIndex("wbshowtimes")));
				text.setWbsummary(cursor.getString(cursor
						.getColumnIndex("wbsummary")));
				text.setWbhastitlepic(cursor.getString(cursor
						.getColumnIndex("wbhastitlepic")));
				text.setAllcount(cursor.getString(cursor
						.getColumnIndex("allcount")));

				newsList.add(text);
			}
			mDb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
			mDb.endTransaction();
		}
		// An empty table gives an empty list; the result is null only when no database is open.
		return newsList;
	}
}
