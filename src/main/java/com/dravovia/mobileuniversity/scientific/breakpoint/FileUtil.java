/*
 * Holds the two directory names that build the download path under external storage, and deletes
 * one downloaded file from that directory.
 */
package com.dravovia.mobileuniversity.scientific.breakpoint;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtil {
	public final static String SYSTEMDIRECTORY = "MoblieUniversity";

	public final static String DOWNLOADDIRECTORY = "Download";


	public void deleteDownloaded(String fileName, String type) {

		if (Environment.getExternalStorageState().equals(// 判断sd卡是否已经挂载
				Environment.MEDIA_MOUNTED)) {

			// 获取sd卡根目录
			String sdPath = Environment.getExternalStorageDirectory().getPath();
			File TmpDirectory = new File(sdPath + "/" + SYSTEMDIRECTORY + "/" + DOWNLOADDIRECTORY + "/");
			// If the download directory is missing, it is created and nothing is deleted.
			if (!TmpDirectory.exists()) {
				TmpDirectory.mkdir();
			} else {
				File file = new File(sdPath + "/" + SYSTEMDIRECTORY + "/" + DOWNLOADDIRECTORY + "/" + fileName
						+ "." + type);
				// The file is removed only when its canonical path lies inside the download
				// directory and it exists.
				if (isInDirectory(TmpDirectory, file) && file.exists()) {
					file.delete();
				}
			}
		}
	}

	private static boolean isInDirectory(File directory, File file) {
		try {
			// The separator stops a directory such as "Download2" from passing as inside
			// "Download".
			String base = directory.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

}
