/*
 * Shows the HTML passed in the intent's "content" extra in a WebView below a title bar, whose back
 * image closes the activity.
 */
package com.dravovia.mobileuniversity.rank;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dravovia.orframework.android.BaseActivity;
import com.solrifen.xjtu.R;

public class RankMissionActivity extends BaseActivity{
	
	private LinearLayout mRootLayout;
	private RelativeLayout mTitleLayout;
	private ImageView mBackImg;
	private WebView mWebView;
	private String mContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rank_mission_activity);
		makeViews();
		mContent = getIntent().getStringExtra("content");
		// makeViews must run first because it binds mWebView. The content is handed over as a
		// UTF-8 text/html string with a null base URL, not fetched from an address.
		mWebView.loadDataWithBaseURL(null, mContent, "text/html", "UTF-8", null); 
	}


	/**
	 * 初始化界面
	 */
	private void makeViews(){
		mRootLayout = (LinearLayout) findViewById(R.id.rank_layout);
		mTitleLayout = (RelativeLayout) findViewById(R.id.rank_title);
		mBackImg = (ImageView) findViewById(R.id.back_img);
		mWebView = (WebView) findViewById(R.id.rank_mission_webview);

		// The activity itself listens for clicks, and onClick finishes it only for the back image.
		mBackImg.setOnClickListener(this);
	}

	@Override
	public void loadSkin(Resources res) {

	}

	@Override
	public void onClick(View v) {
		if (v == mBackImg) {
			finish();
		}
	}
}
