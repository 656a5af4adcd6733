/*
 * Opens a remote sign-in or sign-out page in a WebView, picked by the category extra, and turns
 * each loaded page into app login state. After every page load the page's HTML is pushed through
 * the HtmlContent script bridge; in login mode a JSON body becomes a LoginInfo saved to
 * LOGIN_INFO, and in logout mode a jsonp status is read. The bridge only posts message codes to
 * mHandler, which on the main thread toggles the WebView and progress bar, clears login data, or
 * opens a follow-up module and finishes.
 */
package com.dravovia.mobileuniversity.login;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.common.ColumnUtil;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.login.model.LoginInfo;
import com.dravovia.orframework.android.BaseActivity;
import com.solrifen.xjtu.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class LogoutWebActivity extends BaseActivity {

	/**
	 * Required extra: onCreate compares its value with CATEGORY_LOGIN and CATEGORY_LOGOUT before
	 * anything else is set up.
	 */
	public static final String KEY_CATEGORY = "category";
	public static final String CATEGORY_LOGIN = "login";
	public static final String CATEGORY_LOGOUT = "logout";
	public static final String KEY_USERENC = "userEnc";

	/**
	 * Codes handled by mHandler; the first two share one branch and also serve as activity result
	 * codes after a login attempt.
	 */
	private static final int LOGOUT_SUCCESS = 1;
	private static final int LOGOUT_FAILED = 2;
	private static final int HIDE_WEBVIEW = 3;
	private static final int SHOW_WEBVIEW = 4;
	private static final int FINISH = 5;

	private ProgressTools mProgress;

	private Handler mHandler;

	public String mCategory;

	private WebView mWebView;

	private String mUserEnc;

	@Override
	public void loadSkin(Resources res) {
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Runs an UnRegisterJPushTask with the stored user number, with this activity as listener,
	 * only when the application already holds login info.
	 */
	private void unRegisterJPush() {
		// 检查当前是否已经登陆，已登陆才注销推送
		if (((MJTUApp) getApplicationContext()).loginInfo != null) {
			UnRegisterJPushTask task = new UnRegisterJPushTask(getApplicationContext(), this);
			task.execute(((MJTUApp) getApplicationContext()).loginInfo.getUserNo());
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		unRegisterJPush();
		mCategory = getIntent().getStringExtra(KEY_CATEGORY);
		if (mCategory.equals(CATEGORY_LOGOUT)) {
			mUserEnc = getIntent().getStringExtra(KEY_USERENC);
		}
		setContentView(R.layout.activity_login_web);
		mProgress = new ProgressTools(this, getBaseResources());
		// Any key event on the progress dialog, back included, closes the whole activity.
		mProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				finish();
				return false;
			}
		});
		mWebView = (WebView) findViewById(R.id.login_webview);
		mWebView.getSettings().setJavaScriptEnabled(true);// 起用本地接口
		mWebView.addJavascriptInterface(new HtmlContent(), "HtmlContent");
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Keeps every navigation, including sign-in redirects, inside this WebView so the
				// page callbacks keep firing.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				mWebView.loadUrl("javascript:window.HtmlContent.getContent(document.documentElement.innerHTML)");
				// If nothing finishes the activity within 2000 ms, the page is revealed so the
				// user can work with it.
				mHandler.sendEmptyMessageDelayed(SHOW_WEBVIEW, 2000);
			}

			public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Drops a reveal still pending from the previous page, so each new load stays
				// hidden behind the progress bar until it finishes.
				mHandler.removeMessages(SHOW_WEBVIEW);
				mHandler.sendEmptyMessage(HIDE_WEBVIEW);
			};

			@Override
			public void onReceivedSslError(WebView view, android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
				handler.cancel();
			}

		});
		// Any category other than login loads the logout page.
		if (mCategory.equals(CATEGORY_LOGIN)) {
			mWebView.loadUrl("http://portal.campus.example:8099/UniversityManger/cas/caslogin.jsp");
		} else {
			mWebView.loadUrl("http://portal.campus.example:8099/UniversityManger/cas/caslogout.jsp");
		}

		mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				// Both outcomes clear LOGIN_INFO, the in-memory login and all cookies, show the
				// same toast and finish.
				case LOGOUT_SUCCESS:
				case LOGOUT_FAILED:
					// 清除登录信息
					getSharedPreferences("LOGIN_INFO", 0).edit().clear().commit();
					((MJTUApp) getApplicationContext()).loginInfo = null;

					CookieManager cm = CookieManager.getInstance();
					cm.removeAllCookie();
					Toast.makeText(LogoutWebActivity.this, getString(R.string.logout_success), 0).show();
					finish();
					break;
				case HIDE_WEBVIEW:
					mProgress.showProgressBar();
					mWebView.setVisibility(View.INVISIBLE);
					break;
				case SHOW_WEBVIEW:
					mProgress.hideProgressBar();
					mWebView.setVisibility(View.VISIBLE);
					break;
				case FINISH:
					// Opens the class that ColumnUtil maps the DIRECT_MODULE code to, passing the
					// Sliding-List extra and the code as ENTRY; with no code or no mapped class it
					// only finishes.
					String code = getIntent().getStringExtra("DIRECT_MODULE");
					if (code != null) {
						Class<? extends Object> clz = ColumnUtil.getEntry(code);
						if (clz != null) {
							Intent intent = new Intent(LogoutWebActivity.this, clz);
							intent.putStringArrayListExtra("Sliding-List", getIntent().getStringArrayListExtra("Sliding-List"));
							intent.putExtra("ENTRY", code);
							startActivity(intent);
						}
					}
					finish();
					break;
				default:
					break;
				}
			};
		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears LOGIN_INFO, the in-memory login, all cookies and STUDENT_HEAD_IMG on every
		// destroy, without checking mCategory.
		getSharedPreferences("LOGIN_INFO", 0).edit().clear().commit();
		((MJTUApp) getApplicationContext()).loginInfo = null;

		CookieManager cm = CookieManager.getInstance();
		cm.removeAllCookie();

		SharedPreferences sp = getSharedPreferences("STUDENT_HEAD_IMG", 0);
		sp.edit().clear().commit();
	}

	// 自定义一个和js本地化接口
	class HtmlContent {
		/**
		 * Receives the document's innerHTML on a WebView background thread, so it reports back
		 * only through mHandler; login pages are processed only when they mention both userid and
		 * username.
		 */
		@JavascriptInterface
		public void getContent(String content) {
			if (mCategory.equals(CATEGORY_LOGIN) && content.contains("userid") && content.contains("username")) {

				// Matches a JSON object written directly as the body, e.g.
				// <body>{"userid":...}</body>; group 1 is the braces and what they hold, and the
				// lazy .*? stops at the first }</body>.
				Pattern p = Pattern.compile("<body>(\\{.*?\\})</body>");
				Matcher m = p.matcher(content);
				while (m.find()) {
					mHandler.sendEmptyMessage(HIDE_WEBVIEW);
					String jsonStr = m.group(1);
					LoginInfo info = null;
					try {
						info = LoginInfo.newInstance(jsonStr);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (info != null) {
						Toast.makeText(LogoutWebActivity.this, getString(R.string.login_success), 0).show();
						SharedPreferences preference = getSharedPreferences("LOGIN_INFO", 0);
						preference.edit().putString("user_name", info.getUserName()).putInt("user_type", info.getUserType()).putString("user_id", info.getUserId())
								.putString("user_no", info.getUserNo()).putString("user_department_id", info.getDepartmentId()).putString("user_department_name", info.getDepartment())
								.commit();
						((MJTUApp) getApplicationContext()).loginInfo = info;
						// LOGOUT_SUCCESS doubles as the result code for a successful login; each
						// matched body then sends FINISH.
						setResult(LOGOUT_SUCCESS);
					} else {
						CookieManager cm = CookieManager.getInstance();
						cm.removeAllCookie();
						SharedPreferences preference = getSharedPreferences("LOGIN_INFO", 0);
						preference.edit().clear().commit();
						Toast.makeText(LogoutWebActivity.this, getString(R.string.login_failed), 0).show();
						setResult(LOGOUT_FAILED);
					}
					mHandler.sendEmptyMessage(FINISH);
				}

			} else if (mCategory.equals(CATEGORY_LOGOUT)) {
				// Every path below sends exactly one LOGOUT_SUCCESS or LOGOUT_FAILED message,
				// unparsable JSON included.
				try {
					// Greedy match from the first { to the last } on the page, so wrapping markup
					// or a callback name around the object is dropped.
					Pattern p = Pattern.compile("\\{.*\\}");
					Matcher matcher = p.matcher(content);
					if (matcher.find()) {
						String s = matcher.group();
						JSONObject jsonp = new JSONObject(s).optJSONObject("jsonp");
						if (jsonp == null) {
							mHandler.sendEmptyMessage(LOGOUT_FAILED);
							return;
						}
						// Only status 0 counts as success; a missing status defaults to -1.
						int status = jsonp.optInt("status", -1);
						if (status == 0) {
							mHandler.sendEmptyMessage(LOGOUT_SUCCESS);
						} else {
							mHandler.sendEmptyMessage(LOGOUT_FAILED);
						}
					} else {
						mHandler.sendEmptyMessage(LOGOUT_FAILED);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(LOGOUT_FAILED);
				}
			}
		}
	}
}
