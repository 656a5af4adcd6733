/*
 * Shows one announcement handed over in the starting intent and lets the user download its
 * attachments. The header comes from that item, while the HTML body is fetched by a background
 * task; onPostExecute shows the nodata image whenever no content item has been stored. A download
 * goes through an attachment list, a confirm dialog and a second task that reports the file
 * length. A FileDownLoader and progress bar are then looked up or created in application-wide maps
 * keyed by URL, and the download screen opens.
 */
package com.dravovia.mobileuniversity.scientific;

import com.dravovia.mobileuniversity.scientific.util.TaskId;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.common.widget.CustomDialog;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.scientific.breakpoint.FileDownLoader;
import com.dravovia.mobileuniversity.scientific.model.AnnouncementItem;
import com.dravovia.mobileuniversity.scientific.model.Appendixs;
import com.dravovia.mobileuniversity.scientific.task.ScientificTask;
import com.dravovia.mobileuniversity.scientific.util.DensityUtil;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AnnouncementDetailActivity extends BaseActivity {
	private ImageView nodata;
	private ProgressTools mProgress;

	private AnnouncementItem item;
	/**
	 * Full announcement from the content task; null until that task returns, and the finally block
	 * uses it to pick nodata visibility.
	 */
	private AnnouncementItem item1;
	private TextView titleTextView;
	private TextView dateTextView;
	/**
	 * Attachments of the intent item; dialog rows are built in this order, so a tapped index maps
	 * straight back to an entry.
	 */
	private List<Appendixs> appendixs;

	private RelativeLayout toolLayout;
	private WebView webView;
	private MJTUApp application;
	private ImageView button01;
	private ImageView button02;

	private ImageView backButton;
	private ImageView downloadButton;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scientfic_announcement_detail);
		application = (MJTUApp) getApplication();
		nodata = (ImageView) findViewById(R.id.nodata);
		toolLayout = (RelativeLayout) findViewById(R.id.tool_Layout);
		titleTextView = (TextView) findViewById(R.id.title_textView);
		dateTextView = (TextView) findViewById(R.id.date_textView);
		webView = (WebView) findViewById(R.id.webView);
		backButton = (ImageView) findViewById(R.id.back_button);
		button01 = (ImageView) findViewById(R.id.button01);
		button02 = (ImageView) findViewById(R.id.button02);
		downloadButton = (ImageView) findViewById(R.id.download_button);

		backButton.setOnClickListener(this);
		button01.setOnClickListener(this);
		button02.setOnClickListener(this);
		downloadButton.setOnClickListener(this);

		// The caller must put a non-null AnnouncementItem under this key; every step below
		// dereferences it.
		item = (AnnouncementItem) getIntent().getSerializableExtra("AnnouncementItem");
		mProgress = new ProgressTools(this, getBaseResources());
		showTitleLine(item);
		initDownloadList(item);// 初始化下载列表

		getData(item.getNotificationId());

	}

	private void showTitleLine(AnnouncementItem item) {
		titleTextView.setText(item.getNotificationTitle() == null ? "" : item.getNotificationTitle());

		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		// The time is read as epoch milliseconds and printed in the default time zone as
		// year-month-day.
		String dateStr = sf.format(new Date(item.getNotificationTime()));
		dateTextView.setText(dateStr == null ? "" : dateStr);
	}

	private void initDownloadList(AnnouncementItem item) {
		appendixs = item.getAppendixs();
		int count = appendixs.size();
		// With no attachments the button is gone, so showDialog is never offered an empty list.
		downloadButton.setVisibility(count == 0 ? View.GONE : View.VISIBLE);

	}

	private void getData(String notificationId) {
		ScientificTask task = new ScientificTask(this);
		task.setId(TaskId.TASK_GETNOTIFYCONTENT);
		addTask(task);
		task.execute(notificationId);
		mProgress.showProgressBar();

	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);

		try {
			// A null result counts as a failed request for either task and only shows a network
			// error toast.
			if (result != null) {
				if (task.getId() == TaskId.TASK_GETNOTIFYCONTENT) {

					item1 = (AnnouncementItem) result[0];

					// Null or empty content leaves the web view blank, but item1 is still set, so
					// nodata is hidden.
					if (item1.getNotificationContent() != null && !item1.getNotificationContent().equals("")) {
						webView.loadDataWithBaseURL(null, item1.getNotificationContent(), "text/html", "utf-8", null);
					}
				}

				if (task.getId() == TaskId.TASK_GETFILELENGTH) {
					// The code expects five values: the length, then id, URL, name and type in the
					// order startDownLoad passed them.
					long Length = (Long) result[0];
					String ID = (String) result[1];
					String Url = (String) result[2];
					String Name = (String) result[3];
					String Type = (String) result[4];
					// For an attachment named report with type pdf this gives
					// downLoadPath/report.pdf.
					String savePath = application.downLoadPath + "/" + Name + "." + Type;
					// A name whose .. segments or separators resolve outside the download folder
					// fails the check, and the download is dropped with a toast.
					if (!isInDownloadFolder(savePath)) {
						Toast.makeText(this, "附件名称无效", Toast.LENGTH_SHORT).show();
						return;
					}
					// Both maps are keyed by URL and shared with the download screen, so a second
					// tap on the same attachment reuses its bar and downloader.
					FileDownLoader downloader = application.downloaders.get(Url);
					ProgressBar PG = application.progressBars.get(Url);
					if (PG == null) {
						PG = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
						PG.setVisibility(View.VISIBLE);
						PG.setIndeterminate(false);
						PG.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar));
						PG.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.px2dip(this, 320), DensityUtil.px2dip(this, 10)));
						application.progressBars.put(Url, PG);
					}

					// 第一次点击下载时downloader在这里被创建，之后的点击复用已有的downloader
					if (downloader == null) {
						downloader = new FileDownLoader(AnnouncementDetailActivity.this, ID, Name, Url, Type, Length, savePath, PG);
						application.downloaders.put(Url, downloader);
					}
					// Skips starting again when the reused downloader is already running; the
					// download screen still opens.
					if (!downloader.isdownloading())// 判断是否正在下载
						downloader.StartDownLoad();// 开始下载
					Intent intent = new Intent(AnnouncementDetailActivity.this, AnnouncementDownloadActivity.class);
					startActivity(intent);

				}
			} else {
				Toast.makeText(this, "网络连接错误，请重试", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// Any failure, such as a cast error from an unexpected result shape, is only printed,
			// and the finally block still runs.
			e.printStackTrace();
		} finally {

			// Runs for both task ids, so a file-length result also hides the progress bar and
			// re-evaluates nodata from item1.
			mProgress.hideProgressBar();

			if (item1 != null) {
				nodata.setVisibility(View.GONE);
			} else {
				nodata.setVisibility(View.VISIBLE);
			}

		}

	}

	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == downloadButton) {

			showDialog();

		} else if (v == button01) {
			webView.zoomOut();

		} else if (v == button02) {
			webView.zoomIn();

		}
	}

	private void showDialog() {
		CharSequence[] items = new CharSequence[appendixs.size()];
		for (int i = 0; i < appendixs.size(); i++) {
			items[i] = appendixs.get(i).getAppendixName();
		}
		Dialog dialog = new AlertDialog.Builder(this).setTitle("附件列表").setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				final Appendixs appendix = appendixs.get(which);
				showAletDialog(appendix);

			}

		}).create();
		dialog.show();
	}

	private void showAletDialog(final Appendixs appendix) {
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
		customBuilder.setTitle("您是否需要下载").setMessage(appendix.getAppendixName()).setNegativeButton("", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setPositiveButton("", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The type is whatever follows the last dot of the URL, e.g. .../notes.docx gives
				// docx; a URL with no dot yields the whole URL.
				startDownLoad(appendix.getAppendixId(), appendix.getAppendixUrl(), appendix.getAppendixName(), appendix.getAppendixUrl().substring(appendix.getAppendixUrl().lastIndexOf(".") + 1));
			}
		});
		customBuilder.create().show();
	}

	private boolean isInDownloadFolder(String path) throws IOException {
		// Canonical paths resolve .. segments and links before comparing, so only the real
		// location counts.
		String base = new File(application.downLoadPath + "/").getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		// The trailing separator stops a sibling such as downloads2 from matching a base of
		// downloads, and the length test rejects the folder itself.
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.startsWith(prefix) && target.length() > prefix.length();
	}

	private void startDownLoad(String fileID, String fileUrl, String fileName, String fileType) {
		ScientificTask task = new ScientificTask(this);
		task.setId(TaskId.TASK_GETFILELENGTH);
		addTask(task);

		progressDialogFlag = true;
		task.execute(fileID, fileUrl, fileName, fileType);

	}

	@Override
	public void loadSkin(Resources res) {
		toolLayout.setBackgroundDrawable(res.getDrawable(R.drawable.search04_bg));
		button01.setImageDrawable(res.getDrawable(R.drawable.a));
		button02.setImageDrawable(res.getDrawable(R.drawable.bt_bar_size01));
	}

}
