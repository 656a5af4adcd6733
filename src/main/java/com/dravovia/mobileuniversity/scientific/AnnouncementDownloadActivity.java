/*
 * Lists the download records kept in the database as rows with a name, a progress bar, a delete
 * button and a checkbox for delete mode. MyTask reads the records off the UI thread and its
 * onPostExecute rebuilds every row; each row is tagged with its URL so removeLayout and the
 * broadcast receiver can find it again. Progress bars and downloaders come from application-wide
 * maps keyed by URL, shared with AnnouncementDetailActivity, so a download started there keeps
 * moving here. The receiver, registered in onCreate and released in onDestroy, marks a row
 * finished when a completion broadcast arrives.
 */
package com.dravovia.mobileuniversity.scientific;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.scientific.breakpoint.DataBaseUtil;
import com.dravovia.mobileuniversity.scientific.breakpoint.DownloadInfo;
import com.dravovia.mobileuniversity.scientific.breakpoint.FileDownLoader;
import com.dravovia.mobileuniversity.scientific.util.DensityUtil;
import com.dravovia.mobileuniversity.scientific.util.IntentUtil;
import com.dravovia.orframework.android.BaseActivity;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementDownloadActivity extends BaseActivity {

	private ImageView backButton;
	private LinearLayout containter;
	private Button delButton;
	private Button doneButton;
	private List<DownloadInfo> infos;
	/**
	 * Records whose checkboxes are ticked; emptied once the done button deletes them.
	 */
	private List<DownloadInfo> deleInfos;
	/**
	 * Decides checkbox visibility when rows are built and whether tapping a finished row opens its
	 * file.
	 */
	private boolean deleteMode = false;

	private MJTUApp application;
	private mybroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scientfic_announcement_download);
		application = (MJTUApp) getApplication();
		containter = (LinearLayout) findViewById(R.id.container);
		backButton = (ImageView) findViewById(R.id.back_button);
		delButton = (Button) findViewById(R.id.del_button);
		doneButton = (Button) findViewById(R.id.done_button);

		backButton.setOnClickListener(this);
		delButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);

		register();
		getData();
		// init runs before MyTask's onPostExecute can use the lists, because that callback is
		// posted to the main thread, which onCreate still holds.
		init();
	}

	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == delButton) {
			deleteMode = true;
			delButton.setVisibility(View.GONE);
			doneButton.setVisibility(View.VISIBLE);
			// Checkbox visibility is fixed when a row is built, so rows are rebuilt to show the
			// checkboxes.
			getData();

		} else if (v == doneButton) {
			deleteMode = false;
			delButton.setVisibility(View.VISIBLE);
			doneButton.setVisibility(View.GONE);
			// Checked records are deleted before the reload so the rebuilt list no longer contains
			// them.
			removeALLSelectLayout();
			getData();

		}

	}

	/**
	 * 读取数据库的下载信息
	 */
	private void getData() {
		MyTask task = new MyTask();
		task.execute();

	}

	private void init() {
		infos = new ArrayList<DownloadInfo>();
		deleInfos = new ArrayList<DownloadInfo>();
		containter.removeAllViews();

	}

	/**
	 * 创建界面的item,表示正在下载的文件信息
	 * 
	 * @param info
	 */
	private void createItemViewWhenDownloading(final DownloadInfo info) {

		View itemLayout = LayoutInflater.from(this).inflate(R.layout.scientfic_announcement_download_item, null);
		TextView title = (TextView) itemLayout.findViewById(R.id.title_textView);
		title.setText(info.getfName());
		itemLayout.setTag(info.getUrl());
		ProgressBar PG = application.progressBars.get(info.getUrl());
		if (PG == null) {
			PG = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
			PG.setVisibility(View.VISIBLE);
			PG.setIndeterminate(false);
			PG.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar));
			PG.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.px2dip(this, 320), DensityUtil.px2dip(this, 10)));
			// Only a new bar is seeded from the record: a 2048-byte file with 1024 bytes done
			// starts half full. Both sizes are cast to int.
			PG.setMax((int) info.getfSize());
			PG.setProgress((int) info.getCompeleteSize());
			application.progressBars.put(info.getUrl(), PG);
		} else {
			// A view can have only one parent, so a bar still attached to an earlier row or screen
			// is detached before addView; the cast assumes that parent is a LinearLayout.
			if (PG.getParent() != null) {
				LinearLayout LL = (LinearLayout) PG.getParent();
				LL.removeView(PG);
			}

		}

		LinearLayout progressContainer = (LinearLayout) itemLayout.findViewById(R.id.progress_conteiner);
		progressContainer.removeAllViews();
		progressContainer.addView(PG);
		Button button_detele = (Button) itemLayout.findViewById(R.id.button_detele);

		// Finished files hide the delete button and bar, leaving only the name, which opens the
		// file on tap.
		if (info.getCompeleteSize() >= info.getfSize()) {
			button_detele.setVisibility(View.GONE);
			progressContainer.setVisibility(View.GONE);
			PG.setVisibility(View.GONE);
		}
		button_detele.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FileDownLoader mdownloader = application.downloaders.get(info.getUrl());
				// Without an in-memory downloader this button does nothing; removeSelectLayout
				// builds a temporary one instead.
				if (mdownloader != null) {
					if (mdownloader.isdownloading())// 判断是否正在下载
						mdownloader.pause();
					mdownloader.delete(info.getUrl());
					mdownloader.deleteDownloaded(info.getfName(), info.getfType());
					infos.remove(info);
					application.downloaders.remove(info.getUrl());
					application.progressBars.remove(info.getUrl());
					removeLayout(info.getUrl());
				}

			}
		});

		CheckBox checkBox = (CheckBox) itemLayout.findViewById(R.id.checkBox);

		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_checked }, getBaseResources().getDrawable(R.drawable.bt_choose01));
		drawable.addState(new int[] {}, getBaseResources().getDrawable(R.drawable.bt_choose02));

		checkBox.setBackgroundDrawable(drawable);
		checkBox.setTag(info);
		// Unchecked here before the listener is attached, so building the row never adds it to
		// deleInfos.
		checkBox.setChecked(false);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				DownloadInfo info = (DownloadInfo) buttonView.getTag();
				if (isChecked) {
					deleInfos.add(info);
				} else {
					if (deleInfos != null && deleInfos.contains(info)) {
						deleInfos.remove(info);
					}
				}
			}
		});
		// INVISIBLE keeps the checkbox's space, so rows do not shift when the mode changes.
		checkBox.setVisibility(deleteMode ? View.VISIBLE : View.INVISIBLE);

		itemLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 非删除模式下，点击已下载完成的文件用匹配的应用打开
				if (!deleteMode) {
					if (info.getCompeleteSize() >= info.getfSize()) {
						// Same path rule as the detail screen's savePath, so the opened file is
						// the one that was written.
						String filePath = application.downLoadPath + "/" + info.getfName() + "." + info.getfType();
						Intent intent = IntentUtil.getMatchIntent(filePath, info.getfType());
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							// With no app able to open the type, the exception is printed and
							// nothing else happens.
							e.printStackTrace();
						}

					}
				}

			}
		});

		containter.addView(itemLayout);

	}

	private void addAllItem() {
		// An empty result leaves the current rows in place.
		if (!infos.isEmpty()) {
			containter.removeAllViews();
			for (DownloadInfo info : infos) {
				createItemViewWhenDownloading(info);

			}
		}
	}

	private void removeALLSelectLayout() {
		if (!deleInfos.isEmpty()) {
			for (DownloadInfo info : deleInfos) {
				removeSelectLayout(info);
			}
			deleInfos.clear();
		}

	}

	private void removeSelectLayout(DownloadInfo info) {

		FileDownLoader mdownloader = application.downloaders.get(info.getUrl());
		if (mdownloader == null) {
			String path = application.downLoadPath + "/" + info.getfName() + "." + info.getfType();
			// A record with no in-memory downloader, such as one whose completion broadcast
			// already removed it, gets a throwaway instance with length 0 and no bar, used only to
			// delete its record and file.
			mdownloader = new FileDownLoader(this, info.getfId(), info.getfName(), info.getUrl(), info.getfType(), 0L, path, null);
		}

		if (mdownloader.isdownloading())// 判断是否正在下载
			mdownloader.pause();
		mdownloader.delete(info.getUrl());
		mdownloader.deleteDownloaded(info.getfName(), info.getfType());
		infos.remove(info);
		application.downloaders.remove(info.getUrl());
		application.progressBars.remove(info.getUrl());
		removeLayout(info.getUrl());

	}

	private void removeLayout(String url) {
		for (int i = 0; i < containter.getChildCount(); i++) {
			// Rows are tagged with their URL; the first match is removed and the loop stops, so an
			// absent URL changes nothing.
			if (containter.getChildAt(i).getTag().equals(url)) {
				containter.removeViewAt(i);
				Log.d("removeLayout", i + "");
				break;
			}

		}
	}

	private void register() {
		receiver = new mybroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		// Only broadcasts with this action string arrive; the sender must use the same text.
		filter.addAction("Action.Progress");
		registerReceiver(receiver, filter);
	}

	class MyTask extends AsyncTask<String, String, Object[]> {

		@Override
		protected Object[] doInBackground(String... params) {
			List<DownloadInfo> info;
			Object[] obj = null;
			try {
				DataBaseUtil dataBaseUtil = new DataBaseUtil(AnnouncementDownloadActivity.this);
				info = dataBaseUtil.getInfos();
				obj = new Object[] { info };
			} catch (Exception e) {
				e.printStackTrace();
			}
			// obj stays null on a database error, and onPostExecute then leaves the list
			// unchanged.
			return obj;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object[] result) {
			super.onPostExecute(result);
			if (result != null) {
				List<DownloadInfo> list = (List<DownloadInfo>) result[0];
				infos.clear();
				infos.addAll(list);
				addAllItem();
			}
		}

	}

	/**
	 * 更新界面图片
	 * 
	 * @param res
	 */
	@Override
	public void loadSkin(Resources res) {

		doneButton.setBackgroundDrawable(res.getDrawable(R.drawable.titlebare_done));
		delButton.setBackgroundDrawable(res.getDrawable(R.drawable.titlebare_delete));

	}

	private class mybroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("Action.Progress")) {
				String url = intent.getStringExtra("url");
				String fName = intent.getStringExtra("fName");
				// Dropping the finished entries means a later download of the same URL from the
				// detail screen creates a fresh downloader and bar.
				application.downloaders.remove(url);
				application.progressBars.remove(url);
				for (int i = 0; i < containter.getChildCount(); i++) {
					View v = containter.getChildAt(i);
					// If no row carries this URL, for example before the list has loaded, only the
					// toast is shown.
					if (v.getTag().equals(url)) {
						Button button_detele = (Button) v.findViewById(R.id.button_detele);
						LinearLayout pg_Contaniner = (LinearLayout) v.findViewById(R.id.progress_conteiner);
						button_detele.setVisibility(View.GONE);
						pg_Contaniner.setVisibility(View.GONE);
						break;
					}

				}
				Toast.makeText(context, fName + "下载完成", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with register in onCreate so the receiver does not outlive the activity.
		unregisterReceiver(receiver);
	}

}
