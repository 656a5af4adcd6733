/*
 * Shows one guide entry, chosen by an id, as HTML in a WebView with a tappable phone number
 * beneath it. newInstance stores the id in the fragment arguments, onCreate reads it back, and
 * onCreateView sets up the views and starts a GetGuideDetailTask. The task reports to onPreExecute
 * and onPostExecute, which fill the WebView and phone text from the returned GuideBean held in g.
 * The no-data image stays hidden once any GuideBean has been received.
 */
package com.dravovia.mobileuniversity.schoollife;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.schoollife.model.GuideBean;
import com.dravovia.mobileuniversity.schoollife.task.GetGuideDetailTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

public class GuideDetailFragment extends BaseFragment {

	private WebView mWeb;
	private RelativeLayout mFooterLay;
	private TextView mPhoneText;
	private ProgressTools mProgress;
	private ImageView nodata;
	
	/**
	 * Read back from the "id" argument in onCreate, so it is also set when the system recreates
	 * the fragment through the empty constructor.
	 */
	private String mID;
	private GuideBean g;
	/**
	 * Set only when the loaded guide has a non-empty phone number, so the click handler dials only
	 * then.
	 */
	private String phoneNumber;
	public static GuideDetailFragment newInstance(String id) {
		GuideDetailFragment fragment = new GuideDetailFragment();
		fragment.mID = id;
		Bundle args = new Bundle();
		args.putString("id", id);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mID = getArguments().getString("id");
		}
		mProgress = new ProgressTools(getActivity(), getBaseResources());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.guide_detail_layout, container, false);
		
		nodata = (ImageView) v.findViewById(R.id.nodata);
		mWeb = (WebView) v.findViewById(R.id.detail_web);
		mFooterLay = (RelativeLayout) v.findViewById(R.id.footer_view);
		mPhoneText = (TextView) v.findViewById(R.id.phone_text);
		mPhoneText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 拨号
				if(phoneNumber!=null && !phoneNumber.equals("")){
					// ACTION_DIAL opens the dialer with the number filled in; it does not place
					// the call itself.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
							+ phoneNumber));
					startActivity(intent);
				}
			}
		});
		
		// A fully transparent color, so the layout's background shows through the page.
		mWeb.setBackgroundColor(0x00000000);
		mWeb.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		WebSettings webSettings = mWeb.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		// The progress bar is also shown while the HTML renders and hidden when the page finishes,
		// on top of the task's own show and hide.
		mWeb.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				mProgress.showProgressBar();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				mProgress.hideProgressBar();
			}
		});
		
		// The request is sent each time the view is created, so coming back to this fragment
		// reloads the guide.
		sendRequest(mID);

		return v;
	}

	private void sendRequest(String id) {
		GetGuideDetailTask task = new GetGuideDetailTask(this);
		task.execute(id);
	}

	@Override
	public void loadSkin(Resources res) {

	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		mProgress.showProgressBar();
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		if (result == null) {
			mProgress.hideProgressBar();
			if (g != null) {
				nodata.setVisibility(View.GONE);
			} else {
				nodata.setVisibility(View.VISIBLE);
			}
			return;
		}
		try {
			if (result[0] != null) {
				g = (GuideBean)result[0];
				
				// With a null base URL the HTML is loaded as plain data; empty content still loads
				// a single space, so the WebView replaces whatever it showed before.
				if(!TextUtils.isEmpty(g.getTheirGuideContent())) {
					mWeb.loadDataWithBaseURL(null, g.getTheirGuideContent(), "text/html", "utf-8", null);
				} else {
					mWeb.loadDataWithBaseURL(null, " ", "text/html", "utf-8", null);
				}
				
				if(!TextUtils.isEmpty(g.getTheirGuideTel())){
					phoneNumber = g.getTheirGuideTel();
					mPhoneText.setText(g.getTheirGuideTel());
				} else {
					// Without a number the footer shows a fixed string resource, and phoneNumber
					// is left unchanged.
					mPhoneText.setText(R.string.no_phone);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			mProgress.hideProgressBar();
			// The image depends on g rather than on this reply, so a failed reload after a
			// successful one keeps the content visible.
			if (g != null) {
				nodata.setVisibility(View.GONE);
			} else {
				nodata.setVisibility(View.VISIBLE);
			}
		}
		
	}

	@Override
	public void onClick(View arg0) {
		
	}

}
