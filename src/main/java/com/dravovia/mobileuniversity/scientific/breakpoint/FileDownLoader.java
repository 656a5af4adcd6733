/*
 * Downloads one file over HTTP into the app's download directory on external storage and resumes
 * from the bytes already on disk. StartDownLoad sets state to DOWNLOADING. On a first run it
 * creates the file and a database record; otherwise it measures the existing file. It then starts
 * a FileDownLoadThread, which requests a byte range and writes chunks at the matching offset. The
 * worker posts each chunk length to mHandler, which advances the progress bar and broadcasts
 * "Action.Progress" once the bar is full. The volatile state field is shared between caller and
 * worker: pause sets PAUSE, and the worker checks it after each read.
 */
package com.dravovia.mobileuniversity.scientific.breakpoint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownLoader {
	FileDownLoadThread thread = null;
	/**
	 * Volatile so the worker thread sees a pause or reset written by another thread without
	 * locking.
	 */
	private volatile int state = Variable.INIT;
	private long fileLength;// 文件大小
	private String fileName;
	private String fileSavePath;// 文件保存路径
	private String fileUrl;
	private String fileType;
	private String fileId; // 文件id

	private ProgressBar progressBar;

	private Context context;
	private FileUtil fileUtil;

	public FileDownLoader(Context context, String fileId, String fileName, String fileUrl, String fileType,
			long fileLength, String fileSavePath, ProgressBar progressBar) {
		this.context = context;
		this.fileId = fileId;
		this.fileName = fileName;
		this.fileUrl = fileUrl;
		this.fileType = fileType;
		this.fileLength = fileLength;
		this.fileSavePath = fileSavePath;
		this.progressBar = progressBar;
		fileUtil = new FileUtil();
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public boolean isdownloading() {
		return state == Variable.DOWNLOADING;
	}

	public void StartDownLoad() {
		// A call made while already downloading does nothing.
		if (state != Variable.DOWNLOADING) {
			state = Variable.DOWNLOADING; // 下载状态
			if (isFrist()) { // 第一次下载
				init();
				// init rewrites fileSavePath only when storage is mounted. This check rejects any
				// path outside the download directory, such as a name containing "../". In that
				// case the loader returns to INIT with no record and no thread.
				if (!isInDownloadDirectory(fileSavePath)) {
					state = Variable.INIT;
					return;
				}
				DataBaseUtil dataBaseUtil = new DataBaseUtil(context);
				DownloadInfo info = new DownloadInfo(fileId, fileUrl, fileName, fileType, fileLength, 0);
				dataBaseUtil.saveInfo(info);// 文件id,url,文件名,文件类型,文件大小,已下载大小
				progressBar.setMax((int) fileLength);
				progressBar.setProgress(0);

				// A first run requests from byte 0 through fileLength.
				thread = new FileDownLoadThread(0, fileLength, fileUrl);

				thread.start();
			} else { // 非第一次下载
				// A resume starts at the current file size. If that already reaches fileLength,
				// nothing is requested and state returns to INIT.
				if (!isDownloadedFinish()) { // 文件未下载完成
					long completeSize = getTempFileLength();
					progressBar.setMax((int) fileLength);
					progressBar.setProgress((int) completeSize);
					Log.d("completeSize", completeSize + "");
					thread = new FileDownLoadThread(completeSize, fileLength, fileUrl);

					thread.start();
				} else {
					state = Variable.INIT;
				}
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				String url = (String) msg.obj;
				int length = msg.arg1;
				if (progressBar != null) {
					progressBar.incrementProgressBy(length);
				// The bar does the byte count. For example, with fileLength 3000 and 1024-byte
				// chunks, the third message brings progress to max and triggers the broadcast
				// carrying the url and file name.
				if (progressBar.getProgress() >= progressBar.getMax()) {
					Intent intent = new Intent();
					intent.putExtra("url", url);
					intent.putExtra("fName", fileName);
					intent.setAction("Action.Progress");
					context.sendBroadcast(intent);
					Log.d(url, "DownLoadCompelete");
				}
				}
				break;
			default:
				break;
			}
		}
	};

	// 判断是不是第一次下载
	private boolean isFrist() {

		// Unmounted storage counts as not first, which sends StartDownLoad down the resume branch.
		boolean first = false;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File mfile = new File(fileSavePath);
			if (!mfile.exists()) {
				first = true;
			}
		}
		return first;
	}

	// 判断文件是不是下载完成了
	public boolean isDownloadedFinish() {

		long completeSize = getTempFileLength();

		return completeSize >= fileLength;
	}

	// 初始化特殊变量
	private void init() {

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// 获得sdcard卡根目录
			String SD_PATH = Environment.getExternalStorageDirectory().getPath() + "/"
					+ FileUtil.SYSTEMDIRECTORY;
			File directory = new File(SD_PATH);

			// 创建目录
			if (!directory.exists()) {
				directory.mkdir();
			}
			File mfile = new File(SD_PATH + "/" + FileUtil.DOWNLOADDIRECTORY);

			if (!mfile.exists()) {
				mfile.mkdir();
			}
			// The save path is the download directory plus name.type, the same layout
			// DataBaseUtil.getInfos rebuilds.
			fileSavePath = SD_PATH + "/" + FileUtil.DOWNLOADDIRECTORY + "/" + fileName + "." + fileType;
			if (!isInDownloadDirectory(fileSavePath)) {
				return;
			}

			try {

				File file = new File(fileSavePath);
				if (!file.exists()) {
					file.createNewFile();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Canonical paths resolve ".." and symbolic links. The appended separator makes a sibling such
	 * as ".../Download2/x" fail the prefix test for ".../Download/".
	 */
	private static boolean isInDownloadDirectory(String path) {
		if (path == null) {
			return false;
		}
		File directory = new File(Environment.getExternalStorageDirectory().getPath() + "/"
				+ FileUtil.SYSTEMDIRECTORY + "/" + FileUtil.DOWNLOADDIRECTORY);
		try {
			String base = directory.getCanonicalPath() + File.separator;
			return new File(path).getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	public void pause() {
		// This only sets the flag; the worker stops after its next read returns.
		state = Variable.PAUSE;
	}

	public void reset() {
		state = Variable.INIT;
	}

	private long getTempFileLength() {
		File mfile = new File(fileSavePath);
		long mCurSize = 0;
		FileInputStream fis = null;

		try {
			fis = new FileInputStream(mfile);
			// For a freshly opened file stream, available() is the file size. A missing file
			// throws FileNotFoundException, so the result stays 0.
			mCurSize = fis.available();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return mCurSize;
	}

	public void deleteDownloaded(String fName, String fType) {
		fileUtil.deleteDownloaded(fName, fType);
	}

	public void delete(String url) {
		DataBaseUtil dataBaseUtil = new DataBaseUtil(context);
		dataBaseUtil.delete(url);
	}

	/**
	 ** 文件下载线程
	 **
	 */
	private class FileDownLoadThread extends Thread {
		private long startPos;
		private long endPos;
		private String urlstr;

		public FileDownLoadThread(long startPos, long endPos, String urlstr) {
			super();
			this.startPos = startPos;
			this.endPos = endPos;
			this.urlstr = urlstr;
		}

		@Override
		public void run() {
			HttpURLConnection con = null;
			RandomAccessFile fileAccess = null;
			InputStream is = null;
			try {
				URL url = new URL(urlstr);
				con = (HttpURLConnection) url.openConnection();
				con.setConnectTimeout(10000); // 设置连接超时时间
				con.setRequestMethod("GET");
				// HTTP ranges are inclusive at both ends. Resuming at 4096 of a 10000-byte file
				// asks for bytes=4096-10000.
				con.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);

				// 随机访问需要访问的文件
				fileAccess = new RandomAccessFile(fileSavePath, "rw");
				// 从开始位置 写入数据
				fileAccess.seek(startPos);

				is = con.getInputStream();
				byte[] buf = null;
				// The buffer is at least 1024 bytes, or larger if the stream already reports more
				// bytes available.
				if (is.available() < 1024) {
					buf = new byte[1024];
				} else {
					buf = new byte[is.available()];
				}
				int length = -1;
				while ((length = is.read(buf)) != -1) {
					// On pause, the chunk just read is dropped unwritten. The next resume measures
					// the file and requests from that offset.
					if (state == Variable.PAUSE) {
						Log.d("state", "pause");
						break;
					}
					// Once the file reaches fileLength, this chunk is not written, but its length
					// is still reported so the bar can reach its max.
					if (fileAccess.length() >= fileLength) {

						Log.d("", "DownOver");
						Message message = Message.obtain();
						message.what = 1;
						message.obj = urlstr;
						message.arg1 = length;
						mHandler.sendMessage(message);
						break;
					}
					fileAccess.write(buf, 0, length);

					Message message = Message.obtain();
					message.what = 1;
					message.obj = urlstr;
					message.arg1 = length;
					mHandler.sendMessage(message);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (is != null) {
						is.close();
					}
					if (fileAccess != null) {
						fileAccess.close();
					}
					if (con != null) {
						con.disconnect();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Only the current worker resets state, and only if it was not paused. This stops
				// an older thread that ends after a restart from overwriting the new run's state.
				if (FileDownLoader.this.thread == this && state == Variable.DOWNLOADING) {
					state = Variable.INIT;
				}
			}
		}
	}

}
