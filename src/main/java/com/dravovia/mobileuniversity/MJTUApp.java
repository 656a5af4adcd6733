/*
 * Application object that publishes itself as a static singleton and, at startup, prepares the
 * download folder path, the column table and the HTTP client. It also holds per-process state that
 * screens share: the logged-in user, an update flag, and maps of downloaders and progress bars.
 */
package com.dravovia.mobileuniversity;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.ProgressBar;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration;

import com.dravovia.mobileuniversity.common.ColumnUtil;
import com.dravovia.mobileuniversity.login.model.LoginInfo;
import com.dravovia.mobileuniversity.scientific.breakpoint.FileDownLoader;
import com.dravovia.mobileuniversity.scientific.breakpoint.FileUtil;

import java.util.HashMap;
import java.util.Map;

public class MJTUApp extends Application {

	/**
	 * Set only in onCreate, so getInstance returns null until the application has been created.
	 */
	private static MJTUApp instance;

	/** 登录用户, null 为未登录 */
	public LoginInfo loginInfo;

	/** 个人信息已修改, 首页需重新获取 */
	public static boolean mShouldUpdate;

	public String downLoadPath;
	public Map<String, FileDownLoader> downloaders = new HashMap<String, FileDownLoader>();
	public Map<String, ProgressBar> progressBars = new HashMap<String, ProgressBar>();

	public static MJTUApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Joins the external storage root and two FileUtil folder names with "/".
		downLoadPath = Environment.getExternalStorageDirectory() + "/" + FileUtil.SYSTEMDIRECTORY + "/" + FileUtil.DOWNLOADDIRECTORY;
		ColumnUtil.initEntryMap();
		OkHttpFinal.getInstance().init(new OkHttpFinalConfiguration.Builder().build());
	}

	/**
	 * 默认订阅所有子栏目; 用户已选择过的栏目保持不变
	 */
	public void initRssSubModule(String userName) {
		// Uses one preferences file per user, where each key is a sub-column code holding its
		// subscribed flag.
		SharedPreferences sp = getSharedPreferences("RSS_SUB_" + userName, MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		for (String code : ColumnUtil.getInstance(this).getSubColums().keySet()) {
			// Only codes with no stored value get true. With GK1 stored as false and GK2 absent,
			// GK1 stays false and GK2 becomes true.
			if (!sp.contains(code)) {
				editor.putBoolean(code, true);
			}
		}
		// commit writes synchronously, so the defaults are on disk when this method returns.
		editor.commit();
	}
}
