/*
 * Shows one work-guide item passed in by Intent: its title goes in a TextView and its image in a
 * zoomable WebView page, and a back button closes the screen.
 */
package com.dravovia.mobileuniversity.scientific;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.scientific.model.WorkFingerPostItem;
import com.dravovia.orframework.android.BaseActivity;
import com.solrifen.xjtu.R;

public class WorkDetailActivity extends BaseActivity{
	private ImageView backButton;

	private WebView mWebView;
	private RelativeLayout backgroundLayout;
	private RelativeLayout titleLayout;
	private TextView titleTextView;
	private ImageView contentImageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scientfic_work_detail);
		backgroundLayout = (RelativeLayout) findViewById(R.id.my_background_layout);
		titleLayout = (RelativeLayout) findViewById(R.id.title_Layout);
		titleTextView = (TextView) findViewById(R.id.title_textView);
		contentImageView = (ImageView) findViewById(R.id.content_imageView);
		backButton = (ImageView) findViewById(R.id.back_button);
		mWebView = (WebView) findViewById(R.id.scientific_work_webview);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
		backButton.setOnClickListener(this);
		// The caller must put a WorkFingerPostItem under the "WorkFingerPostItem" extra, because
		// showDatas dereferences it directly.
		WorkFingerPostItem fingerpost = (WorkFingerPostItem)getIntent().getSerializableExtra("WorkFingerPostItem");
		showDatas(fingerpost);
		
	}
	private void showDatas(WorkFingerPostItem fingerpost){
		// The URL is HTML-escaped before it goes into the src attribute, so a quote or ampersand
		// cannot break the markup (for example a&b becomes a&amp;b). A null URL becomes the text
		// "null" through String.valueOf.
		String string = "<body><img src=\"%s\"/></body>";
		// A null title is shown as an empty string.
		titleTextView.setText(fingerpost.getGuideTitle()==null?"":fingerpost.getGuideTitle());
		mWebView.loadDataWithBaseURL(null, String.format(string,TextUtils.htmlEncode(String.valueOf(fingerpost.getGuideImageurl()))), "text/html", "UTF-8", null);
	}
	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} 
	}

	@Override
	public void loadSkin(Resources res) {
		
	}

}
