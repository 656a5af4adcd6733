/*
 * Shows the details of one app-square entry. Name, star rating, version and size come from the
 * AppBean passed in the arguments, while the description HTML, icon, screenshots, like state and
 * store link are fetched by GetAppDetailTask once the view is built. Clicks switch between the
 * description and the screenshot gallery, send like or dislike votes through GetAppLikeOrNotTask,
 * or open the store link. Every task result arrives in onPostExecute, which tells them apart by
 * the id set on each task. onCreate must run before makeViews, since the views are filled from
 * fields it sets.
 */
package com.dravovia.mobileuniversity.schoollife;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.common.Permission;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.schoollife.adapter.AppGallryAdapter;
import com.dravovia.mobileuniversity.schoollife.model.AppBean;
import com.dravovia.mobileuniversity.schoollife.model.AppImgListBean;
import com.dravovia.mobileuniversity.schoollife.model.AppLikeBean;
import com.dravovia.mobileuniversity.schoollife.task.GetAppDetailTask;
import com.dravovia.mobileuniversity.schoollife.task.GetAppLikeOrNotTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.squareup.picasso.Picasso;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

public class AppDetailFragment extends BaseFragment {

	/**
	 * Task ids; onPostExecute compares task.getId() with these to know which request a result
	 * belongs to.
	 */
	private final int GET_APP_INFO = 10000;
	private final int DISLIKE_ASYNC_ID = 10010;
	private final int LIKE_ASYNC_ID = 10011;
	/**
	 * Sent as the second argument to GetAppLikeOrNotTask to give the direction of the vote.
	 */
	private final String DISLIKE = "0";
	private final String LIKE = "1";

	private AppBean appBean;
	private String appName;
	private String appID;
	private String appVersion;
	private String appSize;
	private int appLevel;
	/**
	 * Starts empty in onCreate and is set from the fetched details; the store button does nothing
	 * while it is empty.
	 */
	private String mPackageName;
	/**
	 * User number of the logged-in user, or null when nobody is logged in; refreshed on each
	 * click.
	 */
	private String uid;

	private RelativeLayout mHeadLayout;
	private WebView mAppInfoTxt;
	private TextView mAppName;
	private TextView mVersion;
	private TextView mLevelLabel;
	private ImageView mAppIcon;
	private LinearLayout mLevel;
	private ImageView mLikeImg;
	private ImageView mUnLikeImg;
	private ImageView mAppStoreImg;
	private RelativeLayout mChooseLayout;
	private ImageView mInfo;
	private ImageView mDisplay;
	private ImageView mOptionBg1;
	private ImageView mOptionBg2;
	private Gallery mGallery;

	private AppGallryAdapter mAdapter;
	/**
	 * Backing list shared with mAdapter; it is cleared and refilled in place so the adapter shows
	 * new screenshots after notifyDataSetChanged.
	 */
	private ArrayList<AppImgListBean> mURLs = new ArrayList<AppImgListBean>();

	private ProgressTools pt;

	private ImageView nodata;

	/**
	 * args should carry a parcelable AppBean under "appbean", which onCreate reads.
	 */
	public static AppDetailFragment newInstance(Bundle args) {
		AppDetailFragment fragment = new AppDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPackageName = "";
		pt = new ProgressTools(getActivity(), getBaseResources());

		// Without arguments the app fields stay null or zero, so the header shows empty text and
		// all stars empty.
		if (getArguments() != null) {
			appBean = getArguments().getParcelable("appbean");
			appID = appBean.getAppSquareId();
			appName = appBean.getAppSquareName();
			appLevel = appBean.getAppSquareLevel();
			appVersion = appBean.getAppSquareVersion();
			appSize = String.valueOf(appBean.getAppSquareSize());
		}

		// Application-wide login state; uid stays null when loginInfo is absent.
		MJTUApp app = (MJTUApp) getActivity().getApplicationContext();
		if (app.loginInfo != null)
			uid = app.loginInfo.getUserNo();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.school_life_app_detail, container, false);
		makeViews(v);
		return v;
	}

	/**
	 * 创建View
	 * 
	 * @param v
	 *            当前Fragment的View
	 */
	private void makeViews(View v) {
		// Called once from onCreateView; besides finding views it fills the header from the
		// argument fields and starts the detail request.
		mHeadLayout = (RelativeLayout) v.findViewById(R.id.layoutHead);
		mAppIcon = (ImageView) v.findViewById(R.id.app_icon);
		mLikeImg = (ImageView) v.findViewById(R.id.like);
		mUnLikeImg = (ImageView) v.findViewById(R.id.unlike);
		mAppName = (TextView) v.findViewById(R.id.name_text);
		mLevel = (LinearLayout) v.findViewById(R.id.level);
		mLevelLabel = (TextView) v.findViewById(R.id.level_label_text);
		mVersion = (TextView) v.findViewById(R.id.version_text);
		mAppStoreImg = (ImageView) v.findViewById(R.id.app_store);
		mChooseLayout = (RelativeLayout) v.findViewById(R.id.layoutChoose);
		mOptionBg1 = (ImageView) v.findViewById(R.id.imageView2);
		mOptionBg2 = (ImageView) v.findViewById(R.id.imageView3);
		mInfo = (ImageView) v.findViewById(R.id.soft_introduction);
		mDisplay = (ImageView) v.findViewById(R.id.img_display);
		mAppInfoTxt = (WebView) v.findViewById(R.id.app_info_web);
		mAppInfoTxt.setBackgroundColor(0);
		mAppInfoTxt.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		mAppInfoTxt.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		mAppInfoTxt.getSettings().setJavaScriptEnabled(true);
		// Every link tapped in the description is handed to another app through ACTION_VIEW;
		// returning true stops the WebView from loading it itself, and a missing handler is only
		// logged.
		mAppInfoTxt.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				try {
					getActivity().startActivity(i);// 不捕获异常App就crash了
				} catch (ActivityNotFoundException e) {
					System.err.println(e.toString());
				}
				return true;
			}
		});
		mGallery = (Gallery) v.findViewById(R.id.img_gallery);
		nodata = (ImageView) v.findViewById(R.id.nodata);
		mAppName.setText(appName);
		// Halves the level and rounds to the nearest star: level 7 gives 3.5, rounded to 4; level
		// 12 gives 6, capped at 5 because getRatingView draws only five stars.
		int rating = Math.round((float) appLevel / 2);
		if (rating > 5) {
			rating = 5;
		}
		getRatingView(rating);
		mLevelLabel.setText(String.format(getResources().getString(R.string.level), "" + appLevel));
		mVersion.setText(String.format(getResources().getString(R.string.version_size), appVersion, appSize));
		mAdapter = new AppGallryAdapter(getActivity(), mURLs);

		mLikeImg.setOnClickListener(this);
		mUnLikeImg.setOnClickListener(this);
		mInfo.setOnClickListener(this);
		mDisplay.setOnClickListener(this);
		mGallery.setAdapter(mAdapter);
		mAppStoreImg.setOnClickListener(this);

		// The detail request always carries a second value: the user number when logged in,
		// otherwise the literal "netID".
		GetAppDetailTask task = new GetAppDetailTask(this);
		task.setId(GET_APP_INFO);
		if (!TextUtils.isEmpty(uid)) {
			task.execute(appID, uid);
		} else {
			task.execute(appID, "netID");
		}
	}

	@Override
	public void onClick(View v) {
		// Read again so that a login made from the like buttons counts on return.
		MJTUApp app = (MJTUApp) getActivity().getApplicationContext();
		if (app.loginInfo != null)
			uid = app.loginInfo.getUserNo();
		// The info and display buttons each show one pane, description or gallery, with its marker
		// background, and hide the other.
		if (v == mInfo) {
			mAppInfoTxt.setVisibility(View.VISIBLE);
			mOptionBg1.setVisibility(View.VISIBLE);
			mGallery.setVisibility(View.GONE);
			mOptionBg2.setVisibility(View.GONE);
		} else if (v == mDisplay) {
			mAppInfoTxt.setVisibility(View.GONE);
			mOptionBg1.setVisibility(View.GONE);
			mGallery.setVisibility(View.VISIBLE);
			mOptionBg2.setVisibility(View.VISIBLE);
		} else if (v == mLikeImg) {
			// Without a user number a login prompt opens and no vote is sent; the next click reads
			// the new uid.
			if (TextUtils.isEmpty(uid)) {
				// 弹出登录框
				Permission.login(getActivity(), null, null, false);
			} else {
				// Arguments are user number, vote direction and app ID; the task id picks the
				// branch in onPostExecute.
				GetAppLikeOrNotTask task = new GetAppLikeOrNotTask(this);
				task.setId(LIKE_ASYNC_ID);
				task.execute(uid, LIKE, appID);
			}
		} else if (v == mUnLikeImg) {
			if (TextUtils.isEmpty(uid)) {
				// 弹出登录框
				Permission.login(getActivity(), null, null, false);
			} else {
				GetAppLikeOrNotTask task = new GetAppLikeOrNotTask(this);
				task.setId(DISLIKE_ASYNC_ID);
				task.execute(uid, DISLIKE, appID);
			}
		} else if (v == mAppStoreImg) {
			try {
				if (!TextUtils.isEmpty(mPackageName)) {
					Uri uri;
					if (mPackageName.startsWith("http://") || mPackageName.startsWith("https://")) {
						uri = Uri.parse(mPackageName);
					} else {
						uri = Uri.parse("market://details?id=" + mPackageName);
					}
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			} catch (ActivityNotFoundException e) {
				// if google market is not found
				System.err.println(e.toString());
				// Shown when no installed app can handle the link.
				Toast.makeText(getActivity(), getString(R.string.app_market_hint), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		// Shown for every task; onPostExecute hides it in its finally block, even when handling
		// the result throws.
		pt.showProgressBar();
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);

		// Starts as an empty bean so the finally block has something to inspect when the result is
		// null or belongs to a vote task.
		AppBean appBean = new AppBean();
		try {
			if (result != null) {
				if (result[0] != null) {
					if (task.getId() == GET_APP_INFO) {// 获取appDetail成功
						if (result[0] != null) {
							appBean = (AppBean) result[0];
							if (!TextUtils.isEmpty(appBean.getAppSquareContent()))
								mAppInfoTxt.loadDataWithBaseURL(null, appBean.getAppSquareContent(), "text/html", "utf-8", null);
							if (!TextUtils.isEmpty(appBean.getAppSquareIcon()))
								Picasso.with(getActivity()).load(appBean.getAppSquareIcon()).into(mAppIcon);
							// When the like state reads as empty or "null" both buttons stay
							// enabled; otherwise the button matching the recorded vote is disabled
							// so only the opposite vote can be sent.
							if (!TextUtils.isEmpty(String.valueOf(appBean.isLove())) && !String.valueOf(appBean.isLove()).equalsIgnoreCase("null")) {
								if (appBean.isLove()) {
									mLikeImg.setEnabled(false);
									mUnLikeImg.setEnabled(true);
								} else {
									mLikeImg.setEnabled(true);
									mUnLikeImg.setEnabled(false);
								}
							} else {
								mLikeImg.setEnabled(true);
								mUnLikeImg.setEnabled(true);
							}
							// The gallery list is replaced only when the response has images; an
							// empty list keeps the screenshots already shown.
							if (appBean.getAppSquareImgList().size() > 0) {
								mURLs.clear();
								mURLs.addAll(appBean.getAppSquareImgList());
								mAdapter.notifyDataSetChanged();
							}
							// Kept for the store button, which accepts either a package name or a
							// web link here.
							mPackageName = appBean.getAndroidPackage();
						}
					} else if (task.getId() == LIKE_ASYNC_ID) {
						AppLikeBean alb = (AppLikeBean) result[0];
						// The buttons change only on success; on failure they stay as they were
						// and no message is shown.
						if (alb.isSuccess()) {
							showToast("+1");
							mLikeImg.setEnabled(false);
							mUnLikeImg.setEnabled(true);
						}
					} else if (task.getId() == DISLIKE_ASYNC_ID) {
						AppLikeBean alb = (AppLikeBean) result[0];
						if (alb.isSuccess()) {
							showToast("-1");
							mUnLikeImg.setEnabled(false);
							mLikeImg.setEnabled(true);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs for every result, so the progress bar is hidden even when parsing fails.
			pt.hideProgressBar();
			if (task.getId() == GET_APP_INFO) {
				// The no-data image replaces both panes only when the description is empty and the
				// image list is null; otherwise it is hidden.
				if (TextUtils.isEmpty(appBean.getAppSquareContent()) && appBean.getAppSquareImgList() == null) {
					nodata.setVisibility(View.VISIBLE);
					mAppInfoTxt.setVisibility(View.GONE);
					mGallery.setVisibility(View.GONE);
				} else {
					nodata.setVisibility(View.GONE);
				}
			}
		}
	}

	private void showToast(String msg) {
		// Builds a centred toast from a custom text view over the add_01 drawable; duration 0 is
		// Toast.LENGTH_SHORT.
		Toast t = new Toast(getActivity());
		t.setGravity(Gravity.CENTER, 0, 0);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView text = new TextView(getActivity());
		text.setBackgroundDrawable(getBaseResources().getDrawable(R.drawable.add_01));
		text.setGravity(Gravity.CENTER);
		text.setTextSize(18);
		text.setText(msg);
		text.setTextColor(Color.WHITE);
		text.setLayoutParams(params);
		t.setView(text);
		t.setDuration(0);
		t.show();
	}

	private void getRatingView(int rating) {
		// Clears old stars, then adds five: the first rating stars get icon_star01 and the rest
		// icon_star02, so rating 3 shows three filled and two empty. rating must be 0 to 5, which
		// makeViews ensures by capping it.
		mLevel.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ArrayList<ImageView> imgs = new ArrayList<ImageView>();
		int i;
		for (i = 0; i < 5; i++) {
			ImageView img = new ImageView(getActivity());
			img.setBackgroundDrawable(getBaseResources().getDrawable(R.drawable.icon_star02));
			img.setLayoutParams(params);
			imgs.add(img);
		}
		for (i = 0; i < rating; i++) {
			ImageView img = imgs.get(i);
			img.setBackgroundDrawable(getBaseResources().getDrawable(R.drawable.icon_star01));
			imgs.set(i, img);
		}
		for (i = 0; i < imgs.size(); i++) {
			mLevel.addView(imgs.get(i));
		}
	}

	@Override
	public void loadSkin(Resources res) {
		// Applies skin drawables from the given Resources to views found in makeViews, so it can
		// run only after onCreateView.
		mHeadLayout.setBackgroundDrawable(res.getDrawable(R.drawable.view_app_introduce));
		mAppIcon.setBackgroundDrawable(res.getDrawable(R.drawable.view_applist_pic));
		mLikeImg.setBackgroundDrawable(res.getDrawable(R.drawable.like_01));
		mUnLikeImg.setBackgroundDrawable(res.getDrawable(R.drawable.like_02));
		mAppStoreImg.setBackgroundDrawable(res.getDrawable(R.drawable.bt_appstore));
		mChooseLayout.setBackgroundDrawable(res.getDrawable(R.drawable.bt_software_01));
		mOptionBg1.setBackgroundDrawable(res.getDrawable(R.drawable.bt_software_02));
		mOptionBg2.setBackgroundDrawable(res.getDrawable(R.drawable.bt_software_02));
		mInfo.setBackgroundDrawable(res.getDrawable(R.drawable.bt_software_03));
		mDisplay.setBackgroundDrawable(res.getDrawable(R.drawable.bt_software_04));
		mGallery.setBackgroundDrawable(res.getDrawable(R.drawable.bg_app_picture));
	}

}
