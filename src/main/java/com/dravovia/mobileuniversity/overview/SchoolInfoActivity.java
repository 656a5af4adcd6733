/*
 * Shows one school introduction page in a WebView with a sliding side menu and footer text-size
 * buttons. The "Content-type" extra picks the page. Types 1 and 2 request the type-based overview
 * URL through callBack and handler, and type 5 requests a department page by the "Department-ID"
 * extra with its own callback. OkHttp calls its callbacks off the UI thread, so results reach the
 * views through the Handler or runOnUiThread. onPostExecute renders HTML or a URL delivered by a
 * framework task, and the footer buttons step mTextSize between -2 and 2.
 */
package com.dravovia.mobileuniversity.overview;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.overview.adapter.OverviewSlidingMenuAdapter;
import com.dravovia.mobileuniversity.overview.model.OverviewBean;
import com.dravovia.mobileuniversity.overview.task.HtmlTask;
import com.dravovia.mobileuniversity.utils.OkHttpUtil;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.SlidingMenu.app.SlidingActivity;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学校信息简介页面(如校史简介等)
 */
public class SchoolInfoActivity extends SlidingActivity {
	private View mTitleLayout;
	private View mFooterLayout;
	private TextView mTitleText;
	private ImageView mSlidingMenuImage;
	private ImageView mBackImage;
	private ImageView mWebZoomOutImage;
	private ImageView mWebZoomInImage;
	private ListView mSlidingMenuListView;
	private WebView mWebView;
	private ProgressTools mProgress;
	private OverviewSlidingMenuAdapter mSlidingMenuAdapter;
	/**
	 * Text size step, where 0 means NORMAL. onClick clamps it to the range -2 to 2, and
	 * getWebTextSize maps it to a WebSettings.TextSize.
	 */
	private int mTextSize = 0;
	private ImageView mImgNoData;

	private static final String URL_HISTORY = "http://api.campus.example:8099/UniversityWS/rest/Introduction/getIntroduction/YG.json";// 校史沿革
	private static final String URL_OVERVIEW = "http://api.campus.example:8099/UniversityWS/rest/Introduction/getIntroduction/JJ.json";// 学校概况
	private static final String URL_DEPARTMENT_INTRODUCTION_BASE = "http://api.campus.example:8099/UniversityWS/rest/Introduction/getDepartments/";//院系简介
	private static final String SCHOOL_OVERVIEW = "http://api.campus.example:8097/NewUniversityWS/rest/mobileOverview/introByType/";//学校概况、校史沿革(按类型)
	/**
	 * Path suffix appended to SCHOOL_OVERVIEW. initData sets it to "0" for content type 1 and to
	 * "1" for content type 2.
	 */
	private String type = "0";
	/**
	 * Department endpoint, with the "Department-ID" extra appended as the last path segment.
	 */
	private String FACULTY_INTRODUCE = "http://api.campus.example:8097/NewUniversityWS/rest/mobileOverview/facultyByCode/";//院系简介

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.overview_activity_overview);

		// The menu list is inflated without a parent because setBehindContentView attaches it as
		// the menu's behind view.
		mSlidingMenuListView = (ListView) LayoutInflater.from(this)
				.inflate(R.layout.overview_sliding_menu_layout, null);

		setBehindContentView(mSlidingMenuListView);

		// customize the SlidingMenu
		getSlidingMenu().setTouchModeAbove(2);
		getSlidingMenu().setMode(1);
		getSlidingMenu().setBehindOffsetRes(R.dimen.overview_slidingmenu_offset);
		getSlidingMenu().setFadeDegree(0.35f);

		initViews();
		initData();
	}

	private void initViews() {
		mTitleLayout = findViewById(R.id.universityoverview_layout_title);

		mTitleText = (TextView) findViewById(R.id.universityoverview_tv_title_text);
		mFooterLayout = findViewById(R.id.universityoverview_overview_footer_layout);
		mSlidingMenuImage = (ImageView) findViewById(R.id.universityoverview_img_title_sliding_menu);
		mBackImage = (ImageView) findViewById(R.id.universityoverview_img_title_back);
		mWebZoomInImage = (ImageView) findViewById(R.id.overview_img_footer_zoomin);
		mWebZoomOutImage = (ImageView) findViewById(R.id.overview_img_footer_zoomout);
		mImgNoData = (ImageView) findViewById(R.id.img_no_data);

		mWebView = (WebView) findViewById(R.id.universityoverview_webview_overview);
		// NARROW_COLUMNS asks the WebView to fit text columns to the screen width where possible.
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
	}
	private void initData() {
		mProgress = new ProgressTools(this, getBaseResources());
		new HtmlTask(this);

		// Any other content type, including the default 0, sends no request here.
		switch (getIntent().getIntExtra("Content-type", 0)) {
			case 1: // 学校概况
				mTitleText.setText(getText(R.string.university_overview));
				type = "0";
				mProgress.showProgressBar();
				// The type value is appended to the path. For example, content type 2 requests
				// SCHOOL_OVERVIEW + "1".
				OkHttpUtil.runGet(SCHOOL_OVERVIEW + type,callBack);
				break;
			case 2: // 历史沿革
				mTitleText.setText(getText(R.string.university_history));
				type = "1";
				mProgress.showProgressBar();
				OkHttpUtil.runGet(SCHOOL_OVERVIEW + type,callBack);
				break;
			case 5: // 院系简介
				String title = getIntent().getStringExtra("Department-Title");
				String id = getIntent().getStringExtra("Department-ID");
				mTitleText.setText(title);
				// Department pages hide the menu button, so the side menu cannot be toggled from
				// the title bar.
				mSlidingMenuImage.setVisibility(View.GONE);
				mProgress.showProgressBar();
				// Unlike callBack, this callback loads the HTML without checking the bean's code.
				// It does its view work through runOnUiThread because OkHttp calls it on a
				// background thread.
				OkHttpUtil.runGet(FACULTY_INTRODUCE + id,new okhttp3.Callback() {
					@Override
					public void onFailure(Call request, IOException e) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mProgress.hideProgressBar();
							}
						});
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
						// string() reads the whole body into memory and can only be called once
						// per response.
						final String result = response.body().string();
						Log.i("result_success",result);
						final OverviewBean bean = JSON.parseObject(result,OverviewBean.class);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mProgress.hideProgressBar();
								if (bean != null) {
									mWebView.loadDataWithBaseURL(null,bean.getHtmlContent(), "text/html", "UTF-8", null);
								}
							}
						});
					}
				});
				break;
			default:
				break;
		}
		// A missing extra yields ["home"]. A non-empty list that does not start with "home" gets
		// it inserted at the front, so ["a","b"] becomes ["home","a","b"], while an empty list
		// stays empty.
		ArrayList<String> list = getIntent().getStringArrayListExtra("Sliding-List");
		if (null == list) {
			list = new ArrayList<String>();
			list.add("home");
		} else {
			if(list.size() > 0 && !list.get(0).equals("home")){
				list.add(0, "home");
			}
		}

		mSlidingMenuAdapter = new OverviewSlidingMenuAdapter(this, list);
		mSlidingMenuListView.setAdapter(mSlidingMenuAdapter);

		mSlidingMenuImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// toggle() opens the side menu when it is closed and closes it when it is open.
				toggle();
			}
		});
		mBackImage.setOnClickListener(this);
		mWebZoomInImage.setOnClickListener(this);
		mWebZoomOutImage.setOnClickListener(this);
	}


	/**
	 * Receives what callBack posts, so the progress and WebView updates run on the thread this
	 * Handler was created on. Message 0 carries an OverviewBean; message 1 only hides the progress
	 * bar.
	 */
	private Handler handler = new Handler () {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0 :
					mProgress.hideProgressBar();
					OverviewBean bean = (OverviewBean) msg.obj;
					// msg.obj is the bean that callBack has already checked for being non-null and
					// having code "0".
					mWebView.loadDataWithBaseURL(null,bean.getHtmlContent(), "text/html", "UTF-8", null);
					break;
				case 1 :
					mProgress.hideProgressBar();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Only a response whose code is "0" is passed to the handler. Other codes, an empty answer
	 * and a failure only hide the progress bar.
	 */
	private okhttp3.Callback callBack = new okhttp3.Callback() {
		@Override
		public void onFailure(Call request, IOException e) {
			Log.i("fail",request.toString() + "");
			handler.sendEmptyMessage(1);
		}

		@Override
		public void onResponse(Call call, Response response) throws IOException {
			String result = response.body().string();
			Log.i("success",result);
			// AllowComment lets the parser accept comments inside the JSON text.
			OverviewBean bean = JSON.parseObject(result,OverviewBean.class,Feature.AllowComment);
			if (bean != null && "0".equals(bean.getCode())) {
				handler.obtainMessage(0,bean).sendToTarget();
			} else {
				handler.sendEmptyMessage(1);
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Only content types 1 and 2 report analytics events, so the department page (type 5)
		// reports none.
		switch (getIntent().getIntExtra("Content-type", 0)) {
			case 1:
				MobclickAgent.onEvent(this, "GK1");
				break;
			case 2:
				MobclickAgent.onEvent(this, "GK2");
				break;
			default:
				break;
		}
	}
	
    @Override
    public void loadSkin(Resources res) {
        // Applies skin drawables from the given Resources to the menu, the footer, the title
        // buttons and the size buttons.
        mSlidingMenuListView.setBackgroundDrawable(res.getDrawable(R.drawable.bg01));
        mFooterLayout.setBackgroundDrawable(res.getDrawable(R.drawable.btbar));
        
        mSlidingMenuImage.setBackgroundDrawable(res.getDrawable(R.drawable.titlebar_menu));
        mBackImage.setBackgroundDrawable(res.getDrawable(R.drawable.titlebar_back));
        
        mWebZoomInImage.setBackgroundDrawable(res.getDrawable(R.drawable.bt_bar_size02));
        mWebZoomOutImage.setBackgroundDrawable(res.getDrawable(R.drawable.bt_bar_size01));
    }

	@Override
	public void onPreExecute(Task<?, ?> task) {
		// Framework task callbacks show the progress bar here, and onPostExecute hides it.
		super.onPreExecute(task);
		mProgress.showProgressBar();
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);

		String content = "";

		try {
			// result[0] is cast to String, so a non-String value throws ClassCastException. The
			// finally block still hides the progress bar in that case.
			if (null != result && !TextUtils.isEmpty((String) result[0])) {

				content = result[0].toString();
				// For a department page, the JSON text is unwrapped to its departmentIntroduction
				// field. If parsing fails, content keeps the raw text.
				if(getIntent().getIntExtra("Content-type", 0) == 5) {//院系需要特殊处理一下
					try {
						JSONObject objet = new JSONObject(result[0].toString());
					    content = objet.getString("departmentIntroduction");
					} catch (JSONException e) {
					    e.printStackTrace();
					}
				}

				// Each "<p class" or "<P class" tag gets a 2em first-line indent. For example, <p
				// class="x"> becomes <p style="text-indent: 2em" class="x">, while tags without a
				// class attribute are left unchanged.
				content = content.replaceAll(
						"<[pP] class",
						"<p style=\"text-indent: 2em\" class");

				if (content.startsWith("http://")) {
					mWebView.loadUrl(content);
				} else {
					mWebView.loadDataWithBaseURL(
							"http://www.campus.example/", content,
							"text/html", "UTF-8", null);
				}
			}
		} finally {
			mProgress.hideProgressBar();
			// content stays empty when result is null, when result[0] is empty, or when the
			// department field is an empty string. In those cases the WebView is replaced by the
			// no-data image.
			if (TextUtils.isEmpty(content)) {
				mWebView.setVisibility(View.GONE);
				mImgNoData.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.universityoverview_img_title_back:
				finish();
				break;
			// The zoom-out button raises mTextSize and the zoom-in button lowers it, each capped
			// at 2 or -2. For example, three zoom-out taps starting from 0 give 1, 2, 2.
			case R.id.overview_img_footer_zoomout:
				mTextSize += 1;

				if (mTextSize > 2) {
					mTextSize = 2;
				}

				getWebTextSize();
				break;
			case R.id.overview_img_footer_zoomin:
				mTextSize -= 1;

				if (mTextSize < -2) {
					mTextSize = -2;
				}

				getWebTextSize();
				break;
			default:
				break;
		}
	}

	/**
	 * Applies mTextSize to the WebView. A value outside -2 to 2 resets it to 0 and sets NORMAL.
	 */
	private void getWebTextSize() {
		switch (mTextSize) {
			case -2:// SMALLEST
				mWebView.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);
				break;
			case -1:// SMALLER
				mWebView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
				break;
			case 0:// NORMAL
				mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
				break;
			case 1:// LARGER
				mWebView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
				break;
			case 2:// LARGEST
				mWebView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
				break;

			default:
				mTextSize = 0;
				mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
				break;
			}
		}
	}
