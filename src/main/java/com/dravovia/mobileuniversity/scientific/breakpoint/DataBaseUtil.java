/*
 * Stores download records in the download_info table through a DatabaseAccess helper, and each
 * method opens and closes the database itself. saveInfos inserts a batch inside one transaction,
 * and saveInfo inserts a single row. getInfos reads every row and replaces each stored completed
 * size with the length of the matching file in the download directory on external storage. delete
 * removes rows by url.
 */
package com.dravovia.mobileuniversity.scientific.breakpoint;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.dravovia.mobileuniversity.common.DatabaseAccess;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DataBaseUtil {

	private DatabaseAccess databaseAccess;

	public DataBaseUtil(Context context) {
		this.databaseAccess = new DatabaseAccess(context);
	}

	// 保存所有下载信息
	public void saveInfos(List<DownloadInfo> infos) {

		SQLiteDatabase db = databaseAccess.getWritableDatabase();

		// If any insert throws, the exception is printed and setTransactionSuccessful is skipped,
		// so endTransaction rolls back the whole batch.
		db.beginTransaction();
		try {
			for (DownloadInfo info : infos) {

				String sql = "insert into download_info(file_id,url,file_name,file_type,file_size,compelete_size) values (?,?,?,?,?,?)";

				Object[] bindAges = { info.getfId(), info.getUrl(), info.getfName(), info.getfType(), info.getfSize(),
						info.getCompeleteSize() };
				db.execSQL(sql, bindAges);

			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction(); // 处理完成
		}
		// The database is closed only after endTransaction, because closing inside an open
		// transaction would leave it unfinished.
		db.close();
	}
	// 保存单个下载信息
		public void saveInfo(DownloadInfo info) {

			// This insert runs without a transaction, so a failure throws to the caller instead of
			// being printed.
			SQLiteDatabase db = databaseAccess.getWritableDatabase();

				String sql = "insert into download_info(file_id,url,file_name,file_type,file_size,compelete_size) values (?,?,?,?,?,?)";

				Object[] bindAges = { info.getfId(), info.getUrl(), info.getfName(), info.getfType(), info.getfSize(),
						info.getCompeleteSize() };
				db.execSQL(sql, bindAges);

			db.close();
		}

	public List<DownloadInfo> getInfos() {
		List<DownloadInfo> list = new ArrayList<DownloadInfo>();
		SQLiteDatabase db = databaseAccess.getReadableDatabase();
		String sql = "select file_id,url,file_name,file_type,file_size,compelete_size from download_info ";
		Cursor cursor = db.rawQuery(sql, new String[] {});
		String sdPath = "";
		// If external storage is not mounted, sdPath is not set to the storage root and the
		// download directory is not created.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			sdPath = Environment.getExternalStorageDirectory().getPath();
			File TmpDirectory = new File(sdPath + "/"
					+ FileUtil.SYSTEMDIRECTORY + "/" + FileUtil.DOWNLOADDIRECTORY);
			if (!TmpDirectory.exists()) {
				TmpDirectory.mkdir();
			}
		}
		while (cursor.moveToNext()) {
			DownloadInfo info = new DownloadInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2),
					cursor.getString(3), cursor.getLong(4), cursor.getLong(5));
			// The path uses the name.type scheme that FileDownLoader.init uses for fileSavePath,
			// so each record maps to its own file.
			File file = new File(sdPath + "/" + FileUtil.SYSTEMDIRECTORY + "/" + FileUtil.DOWNLOADDIRECTORY + "/" + cursor.getString(2) + "." + cursor.getString(3));
			if (file != null) {
				// File.length gives 0 for a file that does not exist, so a record whose file is
				// gone reads as nothing completed.
				info.setCompeleteSize(file.length());
				Log.d("info-CompeleteSize", file.length()+"");
			}
			list.add(info);
		}
		cursor.close();
		db.close();
		return list;
	}


	public void delete(String url) {
		SQLiteDatabase db = databaseAccess.getReadableDatabase();
		// Every row with this url is removed; if none match, nothing changes.
		db.delete("download_info", "url=?", new String[] { url });
		db.close();
	}

}
