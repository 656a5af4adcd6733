package com.dravovia.mobileuniversity.common;

import java.io.InputStream;
import java.net.URL;

/**
 * Saves a URL to a file under the external storage root.
 */
public class HttpDownloader {
	/**
	 * Writes url to sdRelDir + fileName (sdRelDir ends with "/"), replacing any existing file.
	 * Returns 0 on success, -1 on failure.
	 */
	public int downfile(String url, String sdRelDir, String fileName) {
		try (InputStream input = new URL(url).openStream()) {
			return new FileUtil().write2SDFromInput(sdRelDir, fileName, input) == null ? -1 : 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
}
