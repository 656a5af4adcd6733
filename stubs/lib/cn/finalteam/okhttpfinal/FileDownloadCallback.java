// Stand-in for OkHttpFinal's FileDownloadCallback: receives a download's progress and outcome on the main thread.
package cn.finalteam.okhttpfinal;

public class FileDownloadCallback {
	/** progress in percent, networkSpeed in bytes per second. */
	public void onProgress(int progress, long networkSpeed) {
	}

	public void onDone() {
	}

	public void onFailure() {
	}
}
