/*
 * Shows an equipment detail web page in a WebView on its own screen, under a title bar with a back
 * button. The URL comes from the intent's url extra and is taken only when the ENTRY extra is
 * "XY3"; otherwise the empty default URL is loaded. CustomWebViewClient keeps links inside the
 * WebView, shows the progress indicator from page start to page finish, records each started URL
 * in the history list it shares with the activity, and reports load errors in a dialog.
 */
package com.dravovia.mobileuniversity.schoollife;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.orframework.android.BaseActivity;
import com.solrifen.xjtu.R;

import java.util.LinkedList;

public class EquipmentDetailInfoActivity extends BaseActivity{
	private ImageView mBtnBack;
	private WebView mWebView;
	private TextView mTvTitle;
	private ProgressTools mProgress;
	private LinkedList<String> mHistoryStack;
	private String url = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_life_equipment_detail_info_layout);
		init();
	}
	
	private void init(){
		mProgress = new ProgressTools(this, getBaseResources());
		mHistoryStack = new LinkedList<String>();
		mBtnBack = (ImageView)findViewById(R.id.bt_back);
		mBtnBack.setOnClickListener(this);	
		mTvTitle = (TextView)findViewById(R.id.webview_tv_title);	
		mTvTitle.setText("设备详情");
		mWebView = (WebView)findViewById(R.id.webview_webview);
		// JavaScript and zoom controls are on, and the single-column layout fits page content to
		// the view's width.
		mWebView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON); 

		mWebView.setWebViewClient(new CustomWebViewClient(this, mProgress, mHistoryStack));
		mWebView.setOnKeyListener(new View.OnKeyListener(){
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// This fires for both key down and key up. Back is consumed while the page can go
				// back, and history moves back once, on key up.
				if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
					if (event.getAction() == KeyEvent.ACTION_UP) {
						mWebView.goBack();
					}
					return true;
				}
				return false;
			}
			
		});
		
		Intent intent = getIntent();
		if(intent.getStringExtra("ENTRY").equals("XY3")){
			url = intent.getStringExtra("url");
		}
		
		mWebView.loadUrl(url);
		mWebView.requestFocus();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v == mBtnBack){
			// Closes the screen at once, unlike the hardware back key, which first walks back
			// through WebView history.
			finish();
		}
	}
	
	static class CustomWebViewClient extends WebViewClient {
		private Context mContext;
		private ProgressTools mProgress;
		private LinkedList<String> mHistoryStack;

		public CustomWebViewClient(Context context, ProgressTools pt, LinkedList<String> stack) {
			mProgress = pt;
			mContext = context;
			mHistoryStack = stack;
		}


		/**
		 * Returning false lets the WebView load every link itself rather than handing it to
		 * another app.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return false;
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// 在页面开始加载时启动进度条
			mProgress.showProgressBar();
			// The list is the one created in init, so the activity and client share it; each
			// started load appends, so the same URL can appear more than once.
			mHistoryStack.add(url);
		}

		public void onPageFinished(WebView view, String url) {
			// 在页面加载完成后停止进度条
			mProgress.hideProgressBar();
		}

		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Shows the WebView's error description in a dialog titled with the page_error string;
			// the OK button only dismisses it.
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setMessage(description)
				.setPositiveButton(R.string.ok, null)
				.setTitle(mContext.getString(R.string.page_error));
			builder.show();
		}
	}

	@Override
	public void loadSkin(Resources res) {

	}

}
