/*
 * Shows the detail of one ZBListInfo item: a title, a line with the publish date and source, and
 * HTML content in a WebView. The id comes from the "DETAIL_ID" argument that newInstance sets.
 * onCreate starts a GetZBDetailInfoTask for it before onCreateView binds the views that
 * onPostExecute later fills. The content loads when an item with non-empty content is returned;
 * otherwise a placeholder image replaces the WebView. Links in the page open externally, and two
 * footer buttons step a font level between -2 and 2.
 */
package com.dravovia.mobileuniversity.info;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.dravovia.mobileuniversity.info.model.ZBListInfo;
import com.dravovia.mobileuniversity.info.task.GetZBDetailInfoTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ZBDetailFragment extends BaseFragment {

	private ImageView mSmallText, mLargeText, mLine, mNodataImg;
	private TextView mSrcTitle, mSourceInfo;
	private WebView mWeb;
	/**
	 * onClick keeps this level between -2 and 2, and getWebTextSize maps it to a WebView text
	 * size.
	 */
	private int textSize = 0;
	private ProgressTools pt;
	/**
	 * Static, so every instance shares it and it holds the id read by the most recent onCreate.
	 */
	private static String mID;
	private RelativeLayout mFooterLayout;

	// 处理传递进来的参数信息
	public static ZBDetailFragment newInstance(String id) {
		ZBDetailFragment fragment = new ZBDetailFragment();
		Bundle args = new Bundle();
		args.putString("DETAIL_ID", id);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Falls back to an empty id when the fragment has no arguments.
		mID = getArguments() != null ? getArguments().getString(
				"DETAIL_ID") : "";
		pt = new ProgressTools(getActivity(), getBaseResources());
		GetZBDetailInfoTask task = new GetZBDetailInfoTask(this);
		// The callbacks of this task write to views bound in onCreateView, so those views must
		// exist by the time onPostExecute runs.
		task.execute(mID);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.employ_detail_content_layout,
				container, false);
		mNodataImg = (ImageView) v.findViewById(R.id.nodate);
		mSrcTitle = (TextView) v.findViewById(R.id.news_info_title);
		mLine = (ImageView) v.findViewById(R.id.line01);
		mSourceInfo = (TextView) v.findViewById(R.id.news_info_text);
		mWeb = (WebView) v.findViewById(R.id.news_content_web);
		mWeb.getSettings().setJavaScriptEnabled(true);
		// Each navigation goes to an ACTION_VIEW intent and returns true, so the WebView never
		// loads the link itself; an unhandled URL only prints the error.
		mWeb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				try {
					getActivity().startActivity(i);
				} catch (ActivityNotFoundException e) {
					System.err.println(e.toString());
				}
				return true;
			}
		});
		mFooterLayout = (RelativeLayout) v.findViewById(R.id.footer_layout);
		mSmallText = (ImageView) v.findViewById(R.id.small_txt_img);
		mLargeText = (ImageView) v.findViewById(R.id.large_txt_img);
		initData();
		return v;
	}

	/**
	 * 初始化显示数据
	 */
	private void initData() {
		// The scroll bars overlay the content at the view's edge and take no layout width.
		mWeb.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		mWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWeb.getSettings().setJavaScriptEnabled(true);
		mSmallText.setOnClickListener(this);
		mLargeText.setOnClickListener(this);
	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		pt.showProgressBar();
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		ZBListInfo OaListInfo = null;
		// For a null result, OaListInfo is still null here, so the else branch shows the
		// placeholder and the progress bar is hidden before the return.
		if (result == null) {
			if (OaListInfo != null
					&& !TextUtils.isEmpty(OaListInfo.getBiddingContent())) {
				Log.i("详情", OaListInfo.getBiddingContent());
				mWeb.loadDataWithBaseURL("http://std.university.example",
						OaListInfo.getBiddingContent(), "text/html", "utf-8",
						null);
			} else {
				mNodataImg.setVisibility(View.VISIBLE);
				mWeb.setVisibility(View.GONE);
			}
			pt.hideProgressBar();
			return;
		}

		try {
			if (result[0] != null) {
				OaListInfo = (ZBListInfo) result[0];
				if (OaListInfo.getBiddingTitle() != null) {
					mSrcTitle.setText(OaListInfo.getBiddingTitle());
				}
				String sourceTime = getResources().getString(R.string.src_time1);
				String time = "";
				String from = "";
				if (String.valueOf(OaListInfo.getBiddingPublishTime()) != null) {
					// The publish time is treated as epoch milliseconds and formatted as
					// yyyy-MM-dd in the device's default time zone.
					Date date = new Date(OaListInfo.getBiddingPublishTime());
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					time = format.format(date);
				}
				if (OaListInfo.getBiddingFrom() != null) {
					from = OaListInfo.getBiddingFrom();
				}
				// src_time1 takes the date first and the source second, and each falls back to an
				// empty string.
				mSourceInfo.setText(String.format(sourceTime, time, from));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Content loads only for an assigned item with non-empty content; every other case
			// swaps the WebView for the placeholder.
			if (OaListInfo != null
					&& !TextUtils.isEmpty(OaListInfo.getBiddingContent())) {
				Log.i("详情", OaListInfo.getBiddingContent());
				mWeb.loadDataWithBaseURL("http://std.university.example",
						OaListInfo.getBiddingContent(), "text/html", "utf-8",
						null);
			} else {
				mNodataImg.setVisibility(View.VISIBLE);
				mWeb.setVisibility(View.GONE);
			}
			pt.hideProgressBar();
		}
	}

	@Override
	public void onClick(View v) {
		// The buttons are matched by object identity, not by view id.
		if (v == mSmallText) {
			textSize--;
			if (textSize < -2) {
				textSize = -2;
			}
			getWebTextSize();
		} else if (v == mLargeText) {
			textSize++;
			if (textSize > 2) {
				textSize = 2;
			}
			getWebTextSize();
		}
	}

	/**
	 * 设置web页面字体的大小
	 */
	private void getWebTextSize() {
		// Same mapping as the level range: -2 is SMALLEST, 0 is NORMAL and 2 is LARGEST, and any
		// out-of-range value resets to NORMAL.
		switch (textSize) {
		case -2:
			mWeb.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);
			break;
		case -1:
			mWeb.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
			break;
		case 0:
			mWeb.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
			break;
		case 1:
			mWeb.getSettings().setTextSize(WebSettings.TextSize.LARGER);
			break;
		case 2:
			mWeb.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
			break;
		default:
			textSize = 0;
			mWeb.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
			break;
		}
	}

	@Override
	public void loadSkin(Resources res) {
		// Needs onCreateView to have bound all four views; the skin images are set as backgrounds
		// here.
		mLine.setBackgroundDrawable(res.getDrawable(R.drawable.line02));
		mFooterLayout.setBackgroundDrawable(res.getDrawable(R.drawable.btbar));
		mSmallText.setBackgroundDrawable(res
				.getDrawable(R.drawable.bt_bar_size02));
		mLargeText.setBackgroundDrawable(res
				.getDrawable(R.drawable.bt_bar_size01));
	}
}
