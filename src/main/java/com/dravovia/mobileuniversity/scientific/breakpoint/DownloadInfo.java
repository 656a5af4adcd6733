/*
 * Carries one download record. Its file id, URL, name, type and total size are fixed at
 * construction, and only the completed byte count can change afterwards, so progress is tracked by
 * updating that one field.
 */
package com.dravovia.mobileuniversity.scientific.breakpoint;

/**
 * One row of the download_info table: file id, url, name, type, size and bytes done.
 */
public class DownloadInfo {
	private String fId;
	private String url;
	private String fName;
	private String fType;
	private long fSize;
	/**
	 * Read against fSize it gives the progress; for example 512 of 2048 bytes is one quarter done.
	 */
	private long compeleteSize;

	public DownloadInfo(String fId, String url, String fName, String fType, long fSize, long compeleteSize) {
		this.fId = fId;
		this.url = url;
		this.fName = fName;
		this.fType = fType;
		this.fSize = fSize;
		this.compeleteSize = compeleteSize;
	}

	public String getfId() {
		return fId;
	}

	public String getUrl() {
		return url;
	}

	public String getfName() {
		return fName;
	}

	public String getfType() {
		return fType;
	}

	public long getfSize() {
		return fSize;
	}

	public long getCompeleteSize() {
		return compeleteSize;
	}

	public void setCompeleteSize(long compeleteSize) {
		this.compeleteSize = compeleteSize;
	}
}
