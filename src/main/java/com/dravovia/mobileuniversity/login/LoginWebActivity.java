/*
 * Shows the CAS login or logout page in a WebView and reads the outcome from the page's HTML.
 * After each page load, an injected script passes the document HTML to HtmlContent.getContent,
 * which pulls a JSON object out of it. getContent posts what-codes to mHandler, where visibility
 * changes, logout cleanup and finishing happen. A successful login is stored in the LOGIN_INFO
 * preferences and in the application object, and FINISH can then open the module that asked for
 * the login.
 */
package com.dravovia.mobileuniversity.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.common.ColumnUtil;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.login.model.LoginInfo;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginWebActivity extends BaseActivity {
	private WebView mWebView;
	private ProgressTools mProgress;
	private Handler mHandler;
	/**
	 * Message codes for mHandler. The two logout codes run the same cleanup.
	 */
	private static final int SHOW_WEBVIEW = 4;
	private static final int HIDE_WEBVIEW = 3;
	private static final int FINISH = 5;
	private static final int LOGOUT_SUCCESS = 1;
	private static final int LOGOUT_FAILED = 2;
	/**
	 * This intent extra must hold login or logout. onCreate calls equals on it, so a missing extra
	 * throws.
	 */
	public static final String KEY_CATEGORY = "category";
	public static final String KEY_USERENC = "userEnc";
	public static final String CATEGORY_LOGIN = "login";
	public static final String CATEGORY_LOGOUT = "logout";
	public String mCategory;
	private String mUserEnc;

	private RelativeLayout mInfoLayout;
	private View mRedLine;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences sp = getSharedPreferences("STUDENT_HEAD_IMG", MODE_PRIVATE);
    	sp.edit().clear().commit();
		
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCategory = getIntent().getStringExtra(KEY_CATEGORY);
		if (mCategory.equals(CATEGORY_LOGOUT)) {
			mUserEnc = getIntent().getStringExtra(KEY_USERENC);
		}
		setContentView(R.layout.activity_login_web);
		
		mRedLine = findViewById(R.id.red_line);
		mInfoLayout = (RelativeLayout) findViewById(R.id.info);
		
		mProgress = new ProgressTools(this, getBaseResources());
		
		mWebView = (WebView) findViewById(R.id.login_webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSavePassword(false);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		// Removes each "Chrome/<digits and dots> " token from the default user agent. For example,
		// "X Chrome/1.2 Mobile" becomes "X Mobile", but a token at the very end with no trailing
		// space stays.
		String i = mWebView.getSettings().getUserAgentString();
		if (i.contains("Chrome/")) {
			Pattern p = Pattern.compile("(Chrome/[0-9\\.]* )+?");
			Matcher m = p.matcher(i);
			if (m.find()) {
				i = i.replaceAll("(Chrome/[0-9\\.]* )+?", "");
			}
		}
		mWebView.getSettings().setUserAgentString(i);
		// The bridge name must match window.HtmlContent in the script injected after each page
		// load.
		mWebView.addJavascriptInterface(new HtmlContent(), "HtmlContent");
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i("login url", url);
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The HTML is pulled first, and the WebView is revealed after 2000 ms unless
				// another page starts in the meantime.
				mWebView.loadUrl("javascript:window.HtmlContent.getContent(document.documentElement.innerHTML)");
				mHandler.sendEmptyMessageDelayed(SHOW_WEBVIEW, 2000);
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				handler.cancel();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Drops a delayed show left over from the previous page, so the view stays hidden
				// while this page loads.
				mHandler.removeMessages(SHOW_WEBVIEW);
				mHandler.sendEmptyMessage(HIDE_WEBVIEW);
			}
		});

		// Any category other than login loads the logout page.
		if (mCategory.equals(CATEGORY_LOGIN)) {
			mWebView.loadUrl("http://mo.university.example:8099/UniversityManger/cas/caslogin.jsp");
		} else {
			mWebView.loadUrl("http://mo.university.example:8099/UniversityManger/cas/caslogout.jsp");
		}
		// The Handler is created on the main thread without a Looper argument, so messages posted
		// from the JavaScript bridge thread are handled on the UI thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Both logout outcomes clear LOGIN_INFO, the application's loginInfo and all
				// cookies, then show the same logout message and close the activity.
				case LOGOUT_SUCCESS:
				case LOGOUT_FAILED:
					getSharedPreferences("LOGIN_INFO", MODE_PRIVATE).edit()
							.clear().commit();
					((MJTUApp) getApplicationContext()).loginInfo = null;
					CookieManager cm = CookieManager.getInstance();
					cm.removeAllCookie();

					Toast.makeText(LoginWebActivity.this,
							getString(R.string.logout_success),
							Toast.LENGTH_SHORT).show();
					LoginWebActivity.this.finish();
					
					break;
				case HIDE_WEBVIEW:
					mProgress.showProgressBar();
					mRedLine.setVisibility(View.GONE);
					mInfoLayout.setVisibility(View.GONE);
					mWebView.setVisibility(View.INVISIBLE);
					break;
				case SHOW_WEBVIEW:
					mProgress.hideProgressBar();
					mRedLine.setVisibility(View.VISIBLE);
					mInfoLayout.setVisibility(View.VISIBLE);
					mWebView.setVisibility(View.VISIBLE);
					break;
				case FINISH:
					// The key equals Login.KEY_MODULE. When ColumnUtil maps the code to a class,
					// that screen starts with the same Sliding-List extra and the code as ENTRY;
					// otherwise the activity simply closes.
					String code = getIntent().getStringExtra("DIRECT_MODULE");
					if (code != null) {
						Class<? extends Object> clz = ColumnUtil.getEntry(code);
						if (clz != null) {
							Intent i = new Intent(LoginWebActivity.this, clz);
							i.putStringArrayListExtra("Sliding-List", getIntent().getStringArrayListExtra("Sliding-List"));
							i.putExtra("ENTRY", code);
							startActivity(i);
						}
					}
					LoginWebActivity.this.finish();
					break;
				default:
					break;
				}
			}
		};

	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
	}

	/**
	 * Its methods are called from the WebView's bridge thread, so visibility changes and finishing
	 * are posted to mHandler.
	 */
	class HtmlContent {
		@JavascriptInterface
		public void getContent(String str) {
			// Page HTML is treated as a login result only when it contains both "userid" and
			// "username".
			if (mCategory.equals(CATEGORY_LOGIN) && str.contains("userid")
					&& str.contains("username")) {
				// Captures a JSON object placed directly inside the body tags:
				// "<body>{\"userid\":\"7\"}</body>" gives {"userid":"7"}. Because "." does not
				// match line breaks, a multi-line body never matches, and each match runs the
				// whole store-and-finish sequence.
				Pattern p = Pattern.compile("<body>(\\{.*?\\})</body>");
				Matcher m = p.matcher(str);
				while (m.find()) {
					mHandler.sendEmptyMessage(HIDE_WEBVIEW);
					String cur = m.group(1);
					LoginInfo info = null;
					try {
						info = LoginInfo.newInstance(cur);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// A JSONException leaves info null, which takes the failure branch: cookies
					// and LOGIN_INFO are cleared and LOGIN_FAIL is set.
					if (info != null) {
						Toast.makeText(LoginWebActivity.this,
								getString(R.string.login_success),
								Toast.LENGTH_SHORT).show();
						SharedPreferences preference = getSharedPreferences(
								"LOGIN_INFO", MODE_PRIVATE);
						// Saves six fields of the parsed user, and commit writes them before the
						// code moves on.
						preference.edit()
								.putString("user_name", info.getUserName())
								.putInt("user_type", info.getUserType())
								.putString("user_department_id",
										info.getDepartmentId())
								.putString("user_department_name",
										info.getDepartment())
								.putString("user_no", info.getUserNo())
								.putString("user_id", info.getUserId()).commit();
						((MJTUApp) getApplicationContext()).loginInfo = info;
						((MJTUApp) getApplicationContext()).initRssSubModule(info.getUserName());
						// The result code is set before FINISH is posted, so it is in place when
						// the activity closes.
						setResult(Login.LOGIN_SUCCESS);
					} else {
						CookieManager cm = CookieManager.getInstance();
						cm.removeAllCookie();
						SharedPreferences preference = getSharedPreferences(
								"LOGIN_INFO", MODE_PRIVATE);
						preference.edit().clear().commit();
						Toast.makeText(LoginWebActivity.this,
								getString(R.string.login_failed),
								Toast.LENGTH_SHORT).show();
						setResult(Login.LOGIN_FAIL);
					}
					mHandler.sendEmptyMessage(FINISH);
				}
			} else if(mCategory.equals(CATEGORY_LOGOUT)){
				try {
					// The greedy match runs from the first "{" to the last "}" on a line:
					// "x{\"jsonp\":{\"status\":0}}y" yields the whole outer object.
					Pattern p = Pattern.compile("\\{.*\\}");
					Matcher matcher = p.matcher(str);
					if (matcher.find()) 
					{
						String temp = matcher.group();
						JSONObject json = new JSONObject(temp);
						JSONObject jsonp = json.optJSONObject("jsonp");
						if (jsonp == null) 
						{
							mHandler.sendEmptyMessage(LOGOUT_FAILED);
						} else
						{
							// A missing status becomes -1, so only an explicit 0 counts as a
							// successful logout.
							int status = jsonp.optInt("status", -1);
							if (status == 0)
								mHandler.sendEmptyMessage(LOGOUT_SUCCESS);
							else
								mHandler.sendEmptyMessage(LOGOUT_FAILED);
						}
					}else{
						// A page with no braces at all also counts as a failed logout.
						mHandler.sendEmptyMessage(LOGOUT_FAILED);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(LOGOUT_FAILED);
				}
			}
		}
	}

	@Override
	public void loadSkin(Resources resources) {

	}
}
