/*
 * Started service that runs one ReadHomeNewsTask per start command. When the task delivers a
 * non-null first value, it writes that news list into the database through OverviewDbAdapter and
 * broadcasts RECEIVE_NEWS. It then stops itself whether or not news arrived.
 */
package com.dravovia.mobileuniversity.home;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dravovia.mobileuniversity.home.task.ReadHomeNewsTask;
import com.dravovia.mobileuniversity.info.model.TextNews;
import com.dravovia.mobileuniversity.overview.util.OverviewDbAdapter;
import com.dravovia.orframework.android.Task;

import java.util.List;

/**
 * 获取首页滚动新闻, 存入数据库后广播 RECEIVE_NEWS
 */
public class NewsService extends Service implements Task.TaskListener {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new ReadHomeNewsTask(this).execute();
		// START_NOT_STICKY: if the process dies before the task finishes, the system does not
		// restart the service.
		return START_NOT_STICKY;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Task<?, ?> task, Object[] values) {
		if (values[0] != null) {
			OverviewDbAdapter adapter = OverviewDbAdapter.getInstance(this);
			// The database is opened only for the insert and closed before the broadcast, so the
			// insert has finished by the time receivers are told.
			adapter.openDb();
			adapter.insertNewsList((List<TextNews>) values[0]);
			adapter.closeDb();
			sendBroadcast(new Intent("RECEIVE_NEWS"));
		}
		// Stopping here also covers a null first value, so a failed fetch does not leave the
		// service running.
		stopSelf();
	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
	}

	@Override
	public void onProgressUpdate(Task<?, ?> task, String... values) {
	}
}
