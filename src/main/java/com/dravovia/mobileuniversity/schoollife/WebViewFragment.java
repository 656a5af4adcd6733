/*
 * Shows one web page inside a fragment. onCreate turns the ENTRY argument into a start address,
 * onCreateView builds a WebView that loads it, and onResume reports an analytics event chosen from
 * that same address. The fragment creates a progress helper and a URL list and hands both to
 * CustomWebViewClient. That client shows the progress bar while a page loads, hides it when the
 * page finishes, records each started URL and pops up a dialog on load errors. The back key steps
 * back through the WebView's own history before the host gets to handle it.
 */
package com.dravovia.mobileuniversity.schoollife;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.orframework.android.BaseFragment;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.util.LinkedList;

/**
 * 加载网页（网页链接）
 */
public class WebViewFragment extends BaseFragment {
	/**
	 * Start address chosen once in onCreate; onResume compares it against the same fixed addresses
	 * that navigate() can return.
	 */
	private String mBaseUrl;

	private ProgressTools mProgress = null;

	/**
	 * Shared with CustomWebViewClient, which appends each URL whose load starts, so redirects and
	 * followed links also land here in order.
	 */
	private LinkedList<String> mHistoryStack = null;

	public static WebViewFragment newInstance(Bundle bundle) {
		WebViewFragment fragment = new WebViewFragment();
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onClick(View v) {
		// none
	}

	@Override
	public void loadSkin(Resources res) {
		// none
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The event id follows the address: each of the five fixed addresses navigate() can pick
		// has its own id, and any other address reports XY3, including the default one and a url
		// passed with XY3. For example, ENTRY XY10 gives the forum address, which logs BBS0.
		if(!TextUtils.isEmpty(mBaseUrl)){
			if(mBaseUrl.equals("http://wap.lib.campus.example")) {
				MobclickAgent.onEvent(getActivity(), "TSG0");
			} else if(mBaseUrl.equals("http://forum.campus.example/")) {
				MobclickAgent.onEvent(getActivity(), "BBS0");
			} else if(mBaseUrl.equals("http://webmail.campus.example/")) {
				MobclickAgent.onEvent(getActivity(), "JGYJ0");
			} else if(mBaseUrl.equals("http://stu.campus.example/")) {
				MobclickAgent.onEvent(getActivity(), "XSXX0");
			} else if(mBaseUrl.equals("http://weibo.cn/campusofficial?st=17ff&rand=557878&vt=4")) {
				MobclickAgent.onEvent(getActivity(), "XYSH5");
			} else{
				MobclickAgent.onEvent(getActivity(), "XY3");
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both objects are built here, before onCreateView runs, because onCreateView passes them
		// to the WebViewClient.
		mProgress = new ProgressTools(getActivity(), getBaseResources());
		mHistoryStack = new LinkedList<String>();
		mBaseUrl = navigate();
	}

	/**
	 * Expects the arguments to carry an ENTRY string and maps it to a start address. An unlisted
	 * code keeps the default address, and XY3 takes the address from the url argument instead,
	 * which is null when that key is absent.
	 */
	private String navigate() {
		String url = "http://www.campus.example";
		String code = getArguments().getString("ENTRY");

		if (code.equals("XY15")) {
			url = "http://wap.lib.campus.example";
		} else if (code.equals("XY10")) {
			url = "http://forum.campus.example/";
		} else if (code.equals("XY13")) {
			url = "http://webmail.campus.example/";
		} else if (code.equals("XY14")) {
			url = "http://stu.campus.example/";
		} else if (code.equals("XY11")) {
			url = "http://weibo.cn/campusofficial?st=17ff&rand=557878&vt=4";
		} else if (code.equals("XY3")) {
			url = getArguments().getString("url");
		} 

		return url;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {

		final WebView webview = (WebView) inflater.inflate(
				R.layout.school_life_webview, parent,false);

		webview.setBackgroundColor(getActivity().getResources().getColor(
				android.R.color.transparent));
		webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_INSET);
		webview.getSettings().setBuiltInZoomControls(true);
		// 设置webview支持javascript脚本
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setPluginState(WebSettings.PluginState.ON);

		// Link handling, progress display and error dialogs are all delegated to this client,
		// which gets the same progress helper and list this fragment holds.
		webview.setWebViewClient(new CustomWebViewClient(getActivity(),
				mProgress, mHistoryStack));
		// 添加键盘监听
		webview.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent event) {
				// Goes back only when the WebView has history, and then consumes the key event.
				// Otherwise returning false leaves it unconsumed, so it still reaches the host.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
						&& webview.canGoBack()) {
					webview.goBack();
					return true;
				}

				return false;
			}
		});

		Log.i("webveiw_url", "" + mBaseUrl);
		webview.loadUrl(mBaseUrl);
		// Focus lets the key listener above receive the back key.
		webview.requestFocus();

		return webview;
	}

	/**
	 * Static, so it holds no reference to the fragment and works only with what its constructor
	 * receives.
	 */
	static class CustomWebViewClient extends WebViewClient {
		private ProgressTools mProgress;
		private LinkedList<String> mHistoryStack;
		private Context mContext;

		public CustomWebViewClient(Context context, ProgressTools pt,
				LinkedList<String> stack) {
			this.mProgress = pt;
			mContext = context;
			mHistoryStack = stack;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView load every link itself instead of offering it to
			// other apps.
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Paired with hideProgressBar in onPageFinished, so the bar stays up for the span of
			// each load.
			mProgress.showProgressBar();
			mHistoryStack.add(url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			mProgress.hideProgressBar();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Shows the WebView's error description in a dialog whose OK button only dismisses it,
			// since its listener is null.
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setMessage(description)
					.setPositiveButton(R.string.ok, null)
					.setTitle(mContext.getString(R.string.page_error));
			builder.show();
		}
	}
}
