/*
 * Runs the home screen of the campus app as a sliding activity, with a right drawer for the user's
 * profile and a left drawer for subscribed sub-columns. onCreate builds a news header pager, a
 * paged icon grid and both drawers, takes the module list from the "Module-List" intent extra, and
 * starts a version check against the server. onResume reloads header news from the local overview
 * database, listens for "RECEIVE_NEWS" broadcasts and rebuilds the grid from the module list.
 * Background Tasks are told apart by their ids in onPreExecute and onPostExecute, which fill the
 * profile, the module grid or the left menu. A newer server version can lead to a download that is
 * checked against the installed package before the installer is started.
 */
package com.dravovia.mobileuniversity.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.FileDownloadCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.litesuits.common.assist.Base64;
import com.dravovia.mobileuniversity.GetAllModuleTask;
import com.dravovia.mobileuniversity.GetSubcribedSubModuleTask;
import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.Module;
import com.dravovia.mobileuniversity.SubModule;
import com.dravovia.mobileuniversity.common.ColumnUtil;
import com.dravovia.mobileuniversity.common.widget.CustomDialog;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.home.adapter.HeadPagerAdapter;
import com.dravovia.mobileuniversity.home.adapter.HomePagerAdapter;
import com.dravovia.mobileuniversity.home.adapter.LeftMenuAdapter;
import com.dravovia.mobileuniversity.home.adapter.PageGridAdapter;
import com.dravovia.mobileuniversity.home.model.HomeItem;
import com.dravovia.mobileuniversity.info.model.TextNews;
import com.dravovia.mobileuniversity.login.GetUserInfoTask;
import com.dravovia.mobileuniversity.login.LoginWebActivity;
import com.dravovia.mobileuniversity.login.LogoutWebActivity;
import com.dravovia.mobileuniversity.login.model.User;
import com.dravovia.mobileuniversity.overview.util.OverviewDbAdapter;
import com.dravovia.mobileuniversity.setting.EditPersonalInfoActivity;
import com.dravovia.mobileuniversity.setting.PersonalizationActivity;
import com.dravovia.mobileuniversity.setting.SettingActivity;
import com.dravovia.mobileuniversity.utils.RoundImageView;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.SlidingMenu.app.SlidingActivity;
import com.dravovia.orframework.widget.viewpagerindicator.CirclePageIndicator;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeActivity extends SlidingActivity implements
		android.support.v4.view.ViewPager.OnPageChangeListener, PageGridAdapter.onIsLogin {

	/**
	 * Application object; its loginInfo field being null is treated throughout this activity as
	 * not logged in.
	 */
	private MJTUApp app;
	private SharedPreferences mSP;
	
	private TableRow tableRow1;
	private TableRow tableRow2;
	private TableRow tableRow3;
	private TableRow tableRow4;
	private TableRow tableRow5;
	private TextView textSettingColumn;
	private TextView textLogoutColumn;
	
	private LinearLayout layoutMenu,mLeftlayoutMenu;
	private ImageView imageHead;
	private RelativeLayout layoutHome, layoutMsg,layoutSetting,layoutLogout;
	private ImageView buttonMenu,mEidtBtn;
	private ImageView mOrderButton;
	
	/**
	 * Last user profile returned by the user-info task.
	 */
	private User info;
	/**
	 * Modules from the intent extra or from the module task; the grid is built from it, and it is
	 * passed on to the settings and personalization pages.
	 */
	private ArrayList<Module> mModuleList;
	private Bitmap bitmap;
	
	
	private View mHomeHeadLayout;
	private TextView textHomeHead;
	private ViewPager headPager;
	private ViewPager homePager;
	private CirclePageIndicator headIndicator;
	private CirclePageIndicator homeIndicator;
	private HeadPagerAdapter headAdapter;
	private HomePagerAdapter homePagerAdapter;

	private TextView textIdColumn;
	private TextView textDepartmentColumn;
	private TextView textBirthdayColumn;
	private TextView textPhoneColumn;
	private TextView textEmailColumn;
	private TextView textMsgColumn;
	
	private TextView textId;
	private TextView textDepartment;
	private TextView textBirthday;
	private TextView textPhone;
	private TextView textEmail;
	private TextView textMsgValue;
	
	private NewsReceiver mNewsReceiver;

	private RoundImageView imageView;
	/**
	 * Request code of the edit-profile page; onActivityResult refetches the profile for it only
	 * when MJTUApp.mShouldUpdate is set.
	 */
	private final int REQUEST_USER_INFO = 273;
	// 任务Id
	private final int TASK_ID_HOME_NEWS = 100;
	/**
	 * Task ids that onPreExecute and onPostExecute switch on to route each result to its handler.
	 */
	private final int TASK_ID_USER_INFO = 101;
	private final int TASK_ID_HOME_MODULE = 102;
	private final int TASK_ID_HOME_SUBMODULE = 103;

	private ProgressTools pt;
	/**
	 * One GridView per grid page; homePagerAdapter holds this same list, so it is cleared and
	 * refilled in place and the adapter is notified.
	 */
	private ArrayList<GridView> homeColumns = new ArrayList<GridView>();
	/**
	 * Grid items in display order, with the "MORE" item always last; getFormatCodes also reads it
	 * to build the left-menu request.
	 */
	private ArrayList<HomeItem> desMainColums;
	/**
	 * Left-menu candidates: codes that are not main columns, added by getFormatCodes, then the
	 * sub-modules returned by the server.
	 */
	private ArrayList<SubModule> subModules;
	/**
	 * mLeftData and mCodeList are filled together in matchingHomeColumn, so index i in one matches
	 * index i in the other; LeftMenuAdapter holds both lists.
	 */
	private ArrayList<HomeItem> mLeftData = new ArrayList<HomeItem>();
	private ArrayList<String> mCodeList = new ArrayList<String>();
	/**
	 * Shared with HeadPagerAdapter and refilled in place by initNewsData, so the header pager sees
	 * each reload after notifyDataSetChanged.
	 */
	private List<TextNews> mHomeNews = new ArrayList<TextNews>();
	/**
	 * Selected grid page, written by the home indicator's listener and restored after each grid
	 * rebuild.
	 */
	private int mCurrentPage = 0;
	/**
	 * Update type from the version response: "1" forced update, "2" optional update, "3" notice
	 * only.
	 */
	private String style = "";
	private LeftMenuAdapter mLeftAdapter;
	private ListView mLeftMenuList;
	private TextView mLeftMenuNoLogin;
	private AlertDialog.Builder builder;
	
	private ProgressDialog mProgressDialog;//下载进度条
	private String mDownloadUrl = "";
	/**
	 * Written by the download callback and read by mHandler, which shows it every 500 ms.
	 */
	private int mDownloadProgress = 0;
	/**
	 * Refreshes the progress text from mDownloadProgress, which the download callback writes. Each
	 * run posts itself again after 500 ms until the download is done or the activity is destroyed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mProgressDialog.setMessage("已下载" + mDownloadProgress + "%");
			mHandler.sendEmptyMessageDelayed(1, 500);
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (MJTUApp) this.getApplication();
		mNewsReceiver = new NewsReceiver();
		pt = new ProgressTools(this, getBaseResources());
		mCurrentPage = 0;
		mSP = this.getSharedPreferences("STUDENT_HEAD_IMG", Context.MODE_PRIVATE);
		layoutMenu = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.activity_home_menu, null);
		mLeftlayoutMenu = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_home_left_menu, null);
		// The profile layout is the secondary (right) menu and the module menu is the behind
		// (left) view.
		getSlidingMenu().setSecondaryMenu(layoutMenu);
		setBehindContentView(mLeftlayoutMenu);
		getSlidingMenu().setTouchModeAbove(2);
		// 设置左右两侧的slidmenu
		getSlidingMenu().setMode(2);
		getSlidingMenu().setBehindOffsetRes(R.dimen.home_BehindOffset);
		getSlidingMenu().setFadeDegree(0.35f);

		setContentView(R.layout.activity_home);
		layoutHome = (RelativeLayout) findViewById(R.id.layoutHome);
		buttonMenu = (ImageView) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(this);
		mOrderButton = (ImageView) findViewById(R.id.order_button);
		mOrderButton.setOnClickListener(this);
		// 顶部文字
		mHomeHeadLayout = findViewById(R.id.home_head_text_layout);
		// Hidden until initNewsData finds at least one news item.
		mHomeHeadLayout.setVisibility(View.INVISIBLE);
		textHomeHead = (TextView) findViewById(R.id.textHomeHead);

		// 首页顶部图片
		headAdapter = new HeadPagerAdapter(this, mHomeNews);
		headPager = (ViewPager) findViewById(R.id.headPager);
		headPager.setAdapter(headAdapter);
		// The activity's own onPageSelected keeps the header title in step with the shown news
		// page.
		headPager.addOnPageChangeListener(this);
		headIndicator = (CirclePageIndicator) findViewById(R.id.headIndicator);
		headIndicator.setViewPager(headPager);
		headIndicator.setOnPageChangeListener(this);

		// 首页九宫格
		homePager = (ViewPager) findViewById(R.id.homePager);
		homePagerAdapter = new HomePagerAdapter(this, homeColumns);
		homeIndicator = (CirclePageIndicator) findViewById(R.id.homeIndicator);
		homePager.setAdapter(homePagerAdapter);
		homeIndicator.setViewPager(homePager);
		// Records the grid page so that onResume and the module result can restore it after
		// rebuilding the pages.
		homeIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				mCurrentPage = arg0;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// 页面右侧菜单
		imageHead = (ImageView) layoutMenu.findViewById(R.id.imageView1);
		imageView = (RoundImageView) layoutMenu.findViewById(R.id.imageView2);
		tableRow1 = (TableRow) layoutMenu.findViewById(R.id.tableRow1);
		tableRow2 = (TableRow) layoutMenu.findViewById(R.id.tableRow2);
		tableRow3 = (TableRow) layoutMenu.findViewById(R.id.tableRow3);
		tableRow4 = (TableRow) layoutMenu.findViewById(R.id.tableRow4);
		tableRow5 = (TableRow) layoutMenu.findViewById(R.id.tableRow5);
		
		mEidtBtn = (ImageView) findViewById(R.id.home_edit_img);
		
		textIdColumn = (TextView) layoutMenu.findViewById(R.id.textView1);
		textDepartmentColumn = (TextView) layoutMenu.findViewById(R.id.textView2);
		textBirthdayColumn = (TextView) layoutMenu.findViewById(R.id.textView3);
		textPhoneColumn = (TextView) layoutMenu.findViewById(R.id.textView4);
		textEmailColumn = (TextView) layoutMenu.findViewById(R.id.textView5);
		
		textId = (TextView) layoutMenu.findViewById(R.id.textView6);
		textDepartment = (TextView) layoutMenu.findViewById(R.id.textView7);
		textBirthday = (TextView) layoutMenu.findViewById(R.id.textView8);
		textPhone = (TextView) layoutMenu.findViewById(R.id.textView9);
		textEmail = (TextView) layoutMenu.findViewById(R.id.textView10);
		
		layoutMsg = (RelativeLayout) layoutMenu.findViewById(R.id.layoutMsg);
		layoutSetting = (RelativeLayout) layoutMenu.findViewById(R.id.layoutsetting);
		layoutLogout = (RelativeLayout) layoutMenu.findViewById(R.id.layoutLogout);
		
		mLeftMenuList = (ListView) mLeftlayoutMenu.findViewById(R.id.left_menu_list);
		mLeftMenuNoLogin = (TextView) mLeftlayoutMenu.findViewById(R.id.left_menu_no_login);
		// The left list shows this view while it is empty; matchingHomeColumn sets its text to the
		// not-logged-in or no-data message.
		mLeftMenuNoLogin.setVisibility(View.GONE);
		desMainColums = new ArrayList<HomeItem>();
		mLeftAdapter = new LeftMenuAdapter(this, mLeftData, mCodeList);
		mLeftMenuList.setAdapter(mLeftAdapter);
		mLeftMenuList.setEmptyView(mLeftMenuNoLogin);
		
		layoutMsg.setOnClickListener(this);
		layoutSetting.setOnClickListener(this);
		layoutLogout.setOnClickListener(this);
		mEidtBtn.setOnClickListener(this);

		textMsgColumn = (TextView) layoutMenu.findViewById(R.id.textView11);
		textSettingColumn = (TextView) layoutMenu.findViewById(R.id.textView13);
		textLogoutColumn = (TextView) layoutMenu.findViewById(R.id.textView14);
		textMsgValue = (TextView) layoutMenu.findViewById(R.id.textView12);
		textMsgValue.setVisibility(View.GONE);

		if (mHomeNews.size() > 0) {
			textHomeHead.setText(mHomeNews.get(headPager.getCurrentItem()).getWbtitle());
		}

		// 取得module列表
		mModuleList = getIntent().getParcelableArrayListExtra("Module-List");
		subModules = new ArrayList<SubModule>();

		if (app.loginInfo != null) {
			textId.setText(app.loginInfo.getUserName());
		}
		if (mModuleList == null || mModuleList.size() == 0) {
			// 如果没有module信息，则提示重新加载
			showAlert();
		}
		// 检查是否有新版本
		getNewestVersion();
	}

	/**
	 * 显示下载进度条
	 * @param progress 初始进度
	 * */
	@SuppressLint("NewApi")
	private void showPogress(int progress) {
		// A new dialog is made on each call, and the delayed message starts the progress refresh
		// loop.
		mProgressDialog = new ProgressDialog(HomeActivity.this);
		// The dialog cannot be cancelled by back. Its dismiss listener shows the "cancelled" toast
		// when it is dismissed, except after a finished optional update, which takes it off first.
		mProgressDialog.setCancelable(false);
		mProgressDialog.setMessage("已下载" + progress + "%");
		mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				Toast.makeText(app, "取消下载", Toast.LENGTH_SHORT).show();
			}
		});
		mProgressDialog.show();
		mHandler.sendEmptyMessageDelayed(1, 500);
	}
	
	/**
	 * 获取最新版版本号
	 */
	private void getNewestVersion() {
		// Expects a JSON body with "code", "style", "url" and "msg". A parse error is only logged,
		// and no dialog is shown.
		String url = "http://mo.campus.example:8099/UniversityWS/rest/mobileVersion/queryVersion/1";
		HttpRequest.get(url, new BaseHttpRequestCallback<String>() {
			@Override
			protected void onSuccess(Headers headers, String s) {
				super.onSuccess(headers, s);
				Log.i("版本信息", s);
				try {
					JSONObject object = new JSONObject(s);
					// A value of 0 means the installed version could not be read, so no comparison
					// is made. For example, installed 12 and server code "13" gives 12 < 13, so
					// the dialog is shown.
					int currVersionCode = getCurrentVersion();
					if (currVersionCode > 0) {
						int newestVersionCode = Integer.parseInt(object.getString("code"));
						style = object.getString("style");
						if (currVersionCode < newestVersionCode) {
							mDownloadUrl = object.getString("url");
							showUpdateDialog(style, object.getString("msg"));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				super.onFailure(errorCode, msg);
			}
		});
	}

	/**
	 * 更新提示框
	 * @param style 更新类型
	 * @param msg 提示内容
	 * */
	private void showUpdateDialog(String style, String msg) {
		// Buttons depend on style, and the same builder is shown for every style.
		builder = new AlertDialog.Builder(this);
		// The forced update has only the update button and is not cancelable, so the user cannot
		// dismiss it without updating.
		if (style.equals("1")) {//强制更新
			builder.setTitle("版本更新");
			builder.setMessage(msg);
			builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					showPogress(0);
					// The package is saved under a fixed name at the root of external storage.
					final File file = new File(Environment.getExternalStorageDirectory(), "campusapp.apk");
					HttpRequest.download(mDownloadUrl, file, new FileDownloadCallback() {
						@Override
						public void onProgress(int progress, long networkSpeed) {
							super.onProgress(progress, networkSpeed);
							// Only stores the percentage; the dialog text is updated by mHandler
							// on the UI thread.
							mDownloadProgress = progress;
						}

						@Override
						public void onDone() {
							super.onDone();
							// Stops the refresh loop before the file is checked.
							mHandler.removeMessages(1);
							// The installer is started only when the archive has this app's
							// package name and signatures; otherwise the file is deleted and the
							// screen closes.
							if (!matchesInstalledPackage(file)) {
								file.delete();
								Toast.makeText(app, "下载失败", Toast.LENGTH_SHORT).show();
								finish();
								return;
							}
							Intent intent = new Intent();
							// NEW_TASK lets the installer start as its own task.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setAction(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(file),
									"application/vnd.android.package-archive");
							startActivity(intent);
						}

						@Override
						public void onFailure() {
							super.onFailure();
							Toast.makeText(app, "下载失败", Toast.LENGTH_SHORT).show();
							finish();
						}
					});
				}
			});
		} else if (style.equals("2")) {//可选更新
			builder.setTitle("版本更新");
			builder.setMessage(msg);
			// Declining closes the dialog and does nothing else; the app goes on with the current
			// version.
			builder.setNegativeButton("不更新", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					showPogress(0);
					final File file = new File(Environment.getExternalStorageDirectory(), "campusapp.apk");
					HttpRequest.download(mDownloadUrl, file, new FileDownloadCallback() {
						@Override
						public void onProgress(int progress, long networkSpeed) {
							super.onProgress(progress, networkSpeed);
							mDownloadProgress = progress;
						}
						@Override
						public void onDone() {
							super.onDone();
							mHandler.removeMessages(1);
							if (!matchesInstalledPackage(file)) {
								file.delete();
								Toast.makeText(app, "下载失败", Toast.LENGTH_SHORT).show();
								finish();
								return;
							}
							// An optional update lets the app go on after the installer: the
							// progress dialog closes, without the "cancelled" toast.
							mProgressDialog.setOnDismissListener(null);
							mProgressDialog.dismiss();
							Intent intent = new Intent();
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setAction(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(file),
									"application/vnd.android.package-archive");
							startActivity(intent);
						}
						@Override
						public void onFailure() {
							super.onFailure();
							Toast.makeText(app, "下载失败", Toast.LENGTH_SHORT).show();
							finish();
						}
					});
				}
			});
		} else if (style.equals("3")) {// 仅提示
			// Notice only: one button that just closes the dialog.
			builder.setTitle("温馨提示");
			builder.setMessage(msg);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
		}
		// Back does not close the dialog, so the user must press one of its buttons.
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * 获取当前版本号
	 * @return 当前版本号
	 */
	private int getCurrentVersion() {
		// Returns 0 when the package lookup fails; getNewestVersion treats 0 as unknown and skips
		// the check.
		int i = 0;
		PackageManager manager = this.getPackageManager();
		PackageInfo info;
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
			i = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * 校验下载的安装包与当前应用包名及签名一致
	 * @param file 安装包
	 * @return 是否一致
	 */
	private boolean matchesInstalledPackage(File file) {
		// getPackageArchiveInfo returns null when the file cannot be parsed as a package, and that
		// case fails here.
		PackageManager manager = this.getPackageManager();
		PackageInfo archive = manager.getPackageArchiveInfo(file.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| !this.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = manager.getPackageInfo(this.getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the two signature arrays element by element, so both the
			// count and the order must match.
			return installed.signatures != null
					&& Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 获取个人中心用户信息
	 */
	private void requestUserInfo() {
		// Reads app.loginInfo, so it is only called on logged-in paths; the result arrives in
		// onPostExecute under TASK_ID_USER_INFO.
		GetUserInfoTask task = new GetUserInfoTask(this);
		task.setId(TASK_ID_USER_INFO);
		task.execute(app.loginInfo.getUserNo());
	}

	/**
	 * 加载首页模块信息
	 */
	private void requestHomeModule() {
		// The module list arrives in onPostExecute under TASK_ID_HOME_MODULE, which rebuilds the
		// grid or offers a reload again.
		GetAllModuleTask task = new GetAllModuleTask(this);
		task.setId(TASK_ID_HOME_MODULE);
		task.execute("http://mo.campus.example:8099/UniversityWS/rest/systemSet/getAllFunctions/7.json");
	}

	/**
	 * 请求左侧菜单数据
	 * @param codes 栏目编码
	 */
	private void requestLeftData(String codes) {
		// codes is the hyphen-joined main-column list from getFormatCodes and may be empty.
		GetSubcribedSubModuleTask task = new GetSubcribedSubModuleTask(this);
		task.setId(TASK_ID_HOME_SUBMODULE);
		task.execute(codes);
	}

	/**
	 * 如果首页数据获取失败，提示是否重新获取
	 */
	private void showAlert() {

		// "Continue" only closes the dialog and keeps the current grid. "Reload" requests the
		// modules again and also starts NewsService.
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle(R.string.alert);
		dialog.setMessage(getString(R.string.load_error));
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.continue_load), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.reload), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				requestHomeModule();
				Intent intent = new Intent();
				intent.setClass(HomeActivity.this, NewsService.class);
				startService(intent);
			}
		});
		dialog.show();
	}

	/**
	 * 如果个人中心获取失败，提示是否重新获取
	 */
	private void showAlertUser() {
		// Same choices as showAlert, but "Reload" only requests the profile again.
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle(R.string.alert);
		dialog.setMessage(getString(R.string.load_error));
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.continue_load), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.reload), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				requestUserInfo();
			}
		});
		dialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// **友盟
		MobclickAgent.onPageStart("home");
		MobclickAgent.onResume(this);

		// News is loaded before the receiver is registered, so the header is filled even if no
		// broadcast arrives.
		initNewsData();
		registerReceiver(mNewsReceiver, new IntentFilter("RECEIVE_NEWS"));

		// Rebuilding the grid can move the pager, whose indicator listener then overwrites
		// mCurrentPage, so the page is saved first and set again afterwards.
		int currentPage = mCurrentPage;
		if(mModuleList != null) {
			loadHomeColumn(mModuleList);
		}
		mCurrentPage = currentPage;
		homePager.setCurrentItem(currentPage);
	}

	@Override
	public void onPause() {
		super.onPause();

		// **友盟
		MobclickAgent.onPageEnd("home");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with the registration in onResume.
		unregisterReceiver(mNewsReceiver);
	}

	@Override
	protected void onDestroy() {
		// Passing null removes every pending message, ending the progress refresh loop.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Replaces the header news with the rows in the local database, and updates the title for the
	 * header page now shown.
	 */
	private void initNewsData() {
		OverviewDbAdapter dbAdapter = OverviewDbAdapter.getInstance(this);
		dbAdapter.openDb();
		mHomeNews.clear();
		mHomeNews.addAll(dbAdapter.queryNewsList());
		dbAdapter.closeDb();
		if (mHomeNews.size() > 0) {
			mHomeHeadLayout.setVisibility(View.VISIBLE);
			textHomeHead.setText(mHomeNews.get(headPager.getCurrentItem())
					.getWbtitle());
			headAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 换肤
	 * 
	 * @param res
	 *            资源
	 */
	@Override
	public void loadSkin(Resources res) {
		// 首页换肤
		layoutHome.setBackgroundDrawable(res.getDrawable(R.drawable.bg01));// 背景图

		// 左抽屉换肤
		mLeftlayoutMenu.setBackgroundDrawable(res
				.getDrawable(R.drawable.view02_switch));// 左抽屉背景
		// setCompoundDrawables draws with the drawable's own bounds, so each icon first gets
		// bounds of its minimum size; with empty bounds it would not be drawn.
		Drawable drawable = res.getDrawable(R.drawable.icon21);// 用户id图标
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		textIdColumn.setCompoundDrawables(drawable, null, null, null);

		drawable = res.getDrawable(R.drawable.icon22);// 用户院系图标
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		textDepartmentColumn.setCompoundDrawables(drawable, null, null, null);

		drawable = res.getDrawable(R.drawable.icon23);// 用户生日图标
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		textBirthdayColumn.setCompoundDrawables(drawable, null, null, null);

		drawable = res.getDrawable(R.drawable.icon24);// 用户手机图标
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		textPhoneColumn.setCompoundDrawables(drawable, null, null, null);

		drawable = res.getDrawable(R.drawable.icon25);// 用户邮箱图标
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		textEmailColumn.setCompoundDrawables(drawable, null, null, null);

		layoutMsg.setBackgroundDrawable(res.getDrawable(R.drawable.list12));// 消息中心背景

		drawable = res.getDrawable(R.drawable.icon20);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		textMsgColumn.setCompoundDrawables(drawable, null, null, null);// 消息中心图标

		drawable = res.getDrawable(R.drawable.icon19);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		textSettingColumn.setCompoundDrawables(drawable, null, null, null);// 应用设置
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		// The text color comes from the activity's own resources, not from the skin resources
		// passed in.
		textMsgValue.setTextColor(getResources().getColor(R.color.home_msg_count_text_color));
		textMsgValue.setBackgroundDrawable(res.getDrawable(R.drawable.icon_number02));
	}

	/**
	 * Time of the last back press that showed the exit toast.
	 */
	private long currentTime = 0;
	private long lastTime = 0;

	@Override
	public void onBackPressed() {
		currentTime = System.currentTimeMillis();
		// Two presses within 2000 ms close the screen. A first press at 10000 ms shows the toast
		// and stores 10000; a second press at 11500 ms gives 1500, so finish() runs.
		if (currentTime - lastTime > 2000) {
			lastTime = currentTime;
			Toast.makeText(HomeActivity.this, "再次点击退出", Toast.LENGTH_SHORT)
					.show();
		} else {
			finish();
		}
	}

	/**
	 * 登录返回首页结果回调
	 * 
	 * @param requestCode 请求code
	 * @param resultCode 结果code
	 * @param data 返回信息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Login.LOGIN_SUCCESS from LoginWebActivity is a successful login. Any other result code
		// falls through to the edit-return check.
		if (resultCode == com.dravovia.mobileuniversity.login.Login.LOGIN_SUCCESS) {
			// 登录成功则打开个人中心菜单
			if (app.loginInfo != null) {
				showSecondaryMenu();
			}
		} else {
			// 编辑返回
			if (requestCode == REQUEST_USER_INFO) {
				if (MJTUApp.mShouldUpdate) {
					requestUserInfo();
				}
			}
		}
	}
	
	/**
	 * 进行登录
	 * @param flag
	 */
	private void gotoLogin(boolean flag) {
		// LOGIN_INFO decides whether a login exists; USER_INFO holds the cached profile that
		// onPostExecute writes.
		SharedPreferences preference = getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
		SharedPreferences prefer = getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
		// 如果已经登录，则从SharePreferences中取得个人中心信息
		if (app.loginInfo == null || preference.getString("user_id", "").equals("")) {
			// 如果未登录，则进行登录
			Intent intent = new Intent(this, LoginWebActivity.class);
			intent.putExtra("category", "login");
			// The true case comes from the menu button and forceLogin. Login then returns through
			// onActivityResult, where Login.LOGIN_SUCCESS opens the right-hand menu.
			if (flag) {
				// Request code 1001 is not checked in onActivityResult, which acts on the result
				// code alone.
				startActivityForResult(intent, 1001);
			} else {
				startActivity(intent);
			}
		} else {
			// 已经登录
			if (flag) {
				// No cached profile: the fetch starts and the menu opens at once, and the fields
				// are filled when the task returns.
				if (prefer.getString("userId", "").equals("")) {
					// 从网络重新获取个人中心信息
					requestUserInfo();
					showSecondaryMenu();
				} else {
					// 从首选项获取个人中心信息
					String id = prefer.getString("userId", "");
					String department = prefer.getString("userDepartment", "");
					String birthday = prefer.getString("userBirthday", "");
					String phone = prefer.getString("userPhone", "");
					String email = prefer.getString("userEmail", "");
					textId.setText(id);
					textDepartment.setText(department);
					textBirthday.setText(birthday);
					textPhone.setText(phone);
					textEmail.setText(email);
					showSecondaryMenu();
				}
			} else {
				// A logged-in tap from the grid (flag false) opens the personalization page
				// instead of the profile menu.
				gotoPersonal();
			}
		}
	}
	
	/**
	 * 登录监听
	 */
	@Override
	public void onLogin() {
		// 进入登录页面实现登录
		gotoLogin(false);
	}
	
	/**
	 * Called through PageGridAdapter.onIsLogin; it always takes the path that opens the profile
	 * menu after login.
	 */
	@Override
	public void forceLogin(){
		//强制登录
		gotoLogin(true);
	}

	/**
	 * 进入个性化页面
	 */
	private void gotoPersonal() {
		Intent intent = new Intent(this, PersonalizationActivity.class);
		intent.putParcelableArrayListExtra("Module-List", mModuleList);
		startActivity(intent);
	}

	/**
	 * 监听
	 * 
	 * @param v
	 *            监听源
	 */
	@Override
	public void onClick(View v) {
		// Each clickable view registered in onCreate is compared by identity.
		if (v == buttonMenu) {
			// 打开个人中心菜单
			gotoLogin(true);
		} else if (v == mOrderButton) {
			// 首页定制
			getFormatCodes();
			// The left drawer opens before the sub-column request returns; its list is filled when
			// the result reaches matchingHomeColumn.
			showMenu();
		} else if (v == layoutMsg) {
			// ** 消息中心
		} else if (v == layoutSetting) {
			// 应用设置页面
			Intent intent = new Intent(this, SettingActivity.class);
			intent.putParcelableArrayListExtra("Module-List", mModuleList);
			startActivity(intent);
		} else if (v == layoutLogout) {
			//提示退出
			CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
			customBuilder.setTitle(getString(R.string.prompt))
					.setMessage(getString(R.string.confirm_logout))
					.setNegativeButton("",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							})
					.setPositiveButton("", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// 清空基本的用户信息
									textDepartment.setText("");
									textPhone.setText("");
									textEmail.setText("");
									textBirthday.setText("");
									dialog.dismiss();
									// Closes the open drawer before the logout page starts.
									toggle();
									Intent intent = new Intent(HomeActivity.this, LogoutWebActivity.class);
									intent.putExtra("category", "logout");
									startActivity(intent);
								}
							});
			customBuilder.create().show();

		} else if (v == mEidtBtn) {
			// 编辑个人中心信息
			String id = textId.getText().toString();
			String depart = textDepartment.getText().toString();
			String birth = textBirthday.getText().toString();
			String phone = textPhone.getText().toString();
			String email = textEmail.getText().toString();
			Intent intent = new Intent(HomeActivity.this,
					EditPersonalInfoActivity.class);
			intent.putExtra("bitmapArray", bitmap);
			intent.putExtra("uid", app.loginInfo.getUserNo());
			intent.putExtra("id", id);
			intent.putExtra("depart", depart);
			intent.putExtra("birth", birth);
			intent.putExtra("phone", phone);
			intent.putExtra("email", email);
			startActivityForResult(intent, REQUEST_USER_INFO);
		}
	}

	/**
	 * 获取请求拼接的栏目编码
	 */
	private void getFormatCodes() {
		// Main-column codes are joined with "-", and other codes become local SubModule entries.
		// For example, main codes A and B give "A-B-", which is trimmed to "A-B"; with no main
		// codes the request is sent with "".
		StringBuilder codes = new StringBuilder();
		subModules.clear();
		for (int i = 0; i < desMainColums.size(); i++) {
			// The main-column map in ColumnUtil decides whether a code is sent to the server or
			// kept as a local sub-module.
			if (ColumnUtil.getInstance(this).getMainColums().containsKey(desMainColums.get(i).getColumnCode())) {
				codes.append(desMainColums.get(i).getColumnCode() + "-");
			} else {
				SubModule m = new SubModule(desMainColums.get(i).getColumnCode(), desMainColums.get(i).getColumnName());
				subModules.add(m);
			}
		}

		if (!TextUtils.isEmpty(codes.toString())) {
			codes.deleteCharAt(codes.length() - 1);
		}
		requestLeftData(codes.toString());
	}

	/**
	 * Every task except TASK_ID_HOME_NEWS shows the shared progress bar; the finally block in
	 * onPostExecute hides it for the same ids.
	 */
	@Override
	public void onPreExecute(Task<?, ?> task) {
		if (task.getId() != TASK_ID_HOME_NEWS) {
			// 显示Progress
			pt.showProgressBar();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		// A null result returns here, before the try block and its finally.
		if (result == null) {
			return;
		}
		try {
			switch (task.getId()) {
				case TASK_ID_USER_INFO:
					if (result == null || result[0] == null) {
						showAlertUser();
					} else {
						if (result[0] != null) {
							info = (User) result[0];
							Log.i("info", info.toString());
							// The server may send the text "null"; an empty or "null" name falls
							// back to the login user name.
							if ((TextUtils.isEmpty(info.getmUserName())
									|| info.getmUserName().equals("null"))
									&& app.loginInfo != null) {
								textId.setText(app.loginInfo.getUserName());
							} else {
								textId.setText(info.getmUserName());
							}
							// Fields whose value is the text "null" keep their current text.
							if (!info.getmDepartment().equals("null")) {
								textDepartment.setText(info.getmDepartment());
							}
							if (!info.getmBirthday().equals("null")) {
								textBirthday.setText(info.getmBirthday());
							}
							if (!info.getmTel().equals("null")) {
								textPhone.setText(info.getmTel());
							}
							if (!info.getmEmail().equals("null")) {
								textEmail.setText(info.getmEmail());
							}
	
							// 展示用户头像
							byte[] bitmapByte = Base64.decode(info.getmPhoto(), 1);
							Bitmap bmpout = BitmapFactory.decodeByteArray(bitmapByte, 0,
											bitmapByte.length);
							if (bmpout != null) {
								imageView.setImageBitmap(bmpout);
							}
	
							// 保存信息至SharedPreferences
							SharedPreferences prefer = getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
							prefer.edit().putString("userId", info.getUserId()).apply();
							prefer.edit().putString("userDepartment",
									info.getmDepartment()).apply();
							prefer.edit().putString("userBirthday",
									info.getmBirthday()).apply();
							prefer.edit().putString("userPhone", info.getmTel()).apply();
							prefer.edit().putString("userEmail", info.getmEmail()).apply();
						}
					}

					break;
				case TASK_ID_HOME_MODULE:
					if (result == null || result[0] == null) {
						// On a failed load the list becomes empty rather than null, so onResume
						// still rebuilds the grid with only the MORE item.
						mModuleList = new ArrayList<Module>();
						showAlert();
					} else {
						mModuleList = (ArrayList<Module>) result[0];
						// An empty module list also offers a reload; otherwise the grid is rebuilt
						// and the page restored as in onResume.
						if (mModuleList.size() > 0) {
							int currentPage = mCurrentPage;
							loadHomeColumn(mModuleList);
							mCurrentPage = currentPage;
							homePager.setCurrentItem(currentPage);
						} else {
							showAlert();
						}
					}
					break;
				case TASK_ID_HOME_SUBMODULE:
					if (result == null || result[0] == null) {
						showAlert();
					} else {
						// Appended after the local non-main entries added by getFormatCodes, which
						// cleared the list before the request.
						subModules.addAll((ArrayList<SubModule>) result[0]);
						matchingHomeColumn();
					}
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs after every handled result, including caught exceptions, so the progress bar
			// does not stay visible.
			if (task.getId() != TASK_ID_HOME_NEWS) {
				// 隐藏进度块
				pt.hideProgressBar();
			}
		}
	}

	/**
	 * Rebuilds desMainColums and the grid pages from the given modules. Logged-in users see
	 * subscribed columns, and logged-out users see default ones.
	 */
	private void loadHomeColumn(List<com.dravovia.mobileuniversity.Module> serverModuleList) {
		desMainColums.clear();
		ColumnUtil columnUtil = ColumnUtil.getInstance(this);
		if(app.loginInfo != null) {
			for (Module moduleEntity : serverModuleList) {
				// 默认显示的栏目未初始化订阅时自动订阅
				if (moduleEntity.defaultDisplay()) {
					if (!columnUtil.isHomeSubscribeInit(this, moduleEntity.getCode())) {
						columnUtil.subscribeHomeColumn(this, moduleEntity.getCode());
					}
				}
				if (columnUtil.isHomeSubscribe(this, moduleEntity.getCode())) {
					HomeItem homeItem = new HomeItem(moduleEntity.getCode());
					try {
						homeItem.setIconId(columnUtil.getMainColumnEnity(homeItem.getColumnCode()).getIconId());
						//是否需要登录才可以显示
						homeItem.setIsLogin(moduleEntity.getmIsLogin());
						//是否可以取消定制
						homeItem.setIsScribe(moduleEntity.getCanSubscribed());
					} catch (NullPointerException ex) {
						continue;
					}
					desMainColums.add(homeItem);
				}
			}
		} else {
			// Logged out, only default-display modules are shown and no subscription is written.
			for (Module moduleEntity : serverModuleList) {
				if (moduleEntity.defaultDisplay()) {
					HomeItem homeItem = new HomeItem(moduleEntity.getCode());
					try {
						homeItem.setIconId(columnUtil.getMainColumnEnity(homeItem.getColumnCode()).getIconId());
						//是否需要登录才可以显示
						homeItem.setIsLogin(moduleEntity.getmIsLogin());
					} catch (NullPointerException ex) {
						continue;
					}
					desMainColums.add(homeItem);
				}
			}
		}

		
		// The MORE item is always appended last, so the list has at least one item and at least
		// one page.
		HomeItem homeItem = new HomeItem("MORE");
		// 添加自定制图标
		homeItem.setIconId(R.drawable.icon_font__);
		desMainColums.add(homeItem);

		homeColumns.clear();
		
		// Pages of six items. For example, 8 items give 8/6 = 1 plus 1 for the remainder 2, so 2
		// pages.
		int pageCount = (desMainColums.size() / 6)
				+ ((desMainColums.size() % 6 == 0) ? 0 : 1);
		pageCount = pageCount == 0 ? 1 : pageCount;
		
		for (int j = 0; j < pageCount; j++) {
			ArrayList<HomeItem> pageMainColums = new ArrayList<HomeItem>();
			// Full pages take 6 and the last partial page takes the remainder. With 8 items, page
			// 0 gets 6 and page 1 gets 8 % 6 = 2; with 12 items both pages get 6.
			int pagesum = j + 1 <= (desMainColums.size() / 6) ? 6 : (desMainColums.size() % 6);
			for (int i = 0; i < pagesum; i++) {
				pageMainColums.add(desMainColums.get(j * 6 + i));
			}

			GridView gridView = new GridView(this);
			gridView.setSelector(android.R.color.transparent); // 去除GirdView点击后的背景
			gridView.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.home_grid_padding_top), 0, 0);
			// Three columns, so a full page of six shows two rows.
			gridView.setNumColumns(3);
			gridView.setVerticalSpacing((int) getResources().getDimension(R.dimen.home_grid_VerticalSpacing));//设置行间距
			PageGridAdapter gridAdapter = new PageGridAdapter(this, pageMainColums);
			gridAdapter.setOnIsLogin(this);
			gridView.setAdapter(gridAdapter);
			homeColumns.add(gridView);
			homePagerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds the left menu from subModules, keeping only codes that ColumnUtil knows and the user
	 * has subscribed.
	 */
	private void matchingHomeColumn() {
		int columsSize = subModules.size();
		mLeftData.clear();
		mCodeList.clear();
		for (int i = 0; i < columsSize; i++) {
			String code = subModules.get(i).getCode();
			if (ColumnUtil.getInstance(this).getSubColumnEnity(code) != null) {
				if(ColumnUtil.getInstance(this).isSubscribe(this, code)) {
					HomeItem mMenuItem = new HomeItem(subModules.get(i).getCode());
					mMenuItem.setColumnName(ColumnUtil.getInstance(this).getSubColumnEnity(subModules.get(i).getCode()).getColumnName());
					mMenuItem.setIconId(ColumnUtil.getInstance(this).getSubColumnEnity(subModules.get(i).getCode()).getListIconId());
					mCodeList.add(subModules.get(i).getCode());
					mLeftData.add(mMenuItem);
				}
			}
		}
		// 判断用户是否登录，去加载不同的空数据提示
		if(app.loginInfo == null) {
			mLeftData.clear();
			mLeftMenuNoLogin.setText(R.string.menu_no_login);
		} else {
			mLeftMenuNoLogin.setText(R.string.menu_no_data);
		}
		mLeftAdapter.notifyDataSetChanged();

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * Header pager callback: shows the title of the news item at the selected position.
	 */
	@Override
	public void onPageSelected(int arg0) {
		textHomeHead.setText(mHomeNews.get(arg0).getWbtitle());
	}

	/**
	 * Reloads the header news from the database whenever a "RECEIVE_NEWS" broadcast arrives while
	 * the screen is registered.
	 */
	private class NewsReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			HomeActivity.this.initNewsData();
		}
	}
}
