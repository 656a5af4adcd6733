/*
 * Loads one employment notice by the id in its arguments and shows its title, its publish and end
 * dates, and its HTML body in a WebView. initData sets up the WebView and the text-size buttons,
 * then starts GetEmployDetailInfoTask. onPostExecute fills the header and loads the content, or
 * shows a no-data image. The two footer buttons move textSize within -2..2, and getWebTextSize
 * maps that value to a WebView text size.
 */
package com.dravovia.mobileuniversity.info;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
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
import com.dravovia.mobileuniversity.info.model.EmployInfo;
import com.dravovia.mobileuniversity.info.task.GetEmployDetailInfoTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

public class EmployDetailFragment extends BaseFragment {

	private TextView mSrcTitle;
	private ImageView mLine;
	private TextView mSourceInfo;
	private WebView mWeb;
	private ImageView mNodata;
	private RelativeLayout mFooterLayout;
	private ImageView mSmallText;
	private ImageView mLargeText;
	private ProgressTools pt;
	/**
	 * Step from -2 to 2 picked by the footer buttons; 0 is the normal size.
	 */
	private int textSize = 0;
	private String mID;

	/**
	 * Stores the id under "DETAIL_ID", the key onCreate reads back.
	 */
	public static EmployDetailFragment newInstance(String id) {
		EmployDetailFragment f = new EmployDetailFragment();
		Bundle b = new Bundle();
		b.putString("DETAIL_ID", id);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments the id is the empty string, which is still sent to the task.
		mID = getArguments() != null ? getArguments().getString("DETAIL_ID")
				: "";
		pt = new ProgressTools(getActivity(), getBaseResources());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.employ_detail_content_layout,
				container, false);

		mSrcTitle = (TextView) v.findViewById(R.id.news_info_title);
		mLine = (ImageView) v.findViewById(R.id.line01);
		mSourceInfo = (TextView) v.findViewById(R.id.news_info_text);
		mWeb = (WebView) v.findViewById(R.id.news_content_web);
		mNodata = (ImageView) v.findViewById(R.id.nodate);
		mFooterLayout = (RelativeLayout) v.findViewById(R.id.footer_layout);
		mSmallText = (ImageView) v.findViewById(R.id.small_txt_img);
		mLargeText = (ImageView) v.findViewById(R.id.large_txt_img);

		// initData runs from onCreateView, so the request is sent again each time the view is
		// recreated.
		initData();
		return v;
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		mWeb.getSettings().setJavaScriptEnabled(true);
		// Link taps are handed to an external app through ACTION_VIEW. Returning true keeps the
		// WebView on the notice. If no app can open the link, the error is printed and nothing
		// else happens.
		mWeb.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				try {
					getActivity().startActivity(intent);
				} catch (ActivityNotFoundException ex) {
					System.err.println(ex.toString());
				}
				return true;
			}

		});
		// Both buttons use the fragment's own onClick, which tells them apart by identity.
		mSmallText.setOnClickListener(this);
		mLargeText.setOnClickListener(this);

		// 发送请求
		GetEmployDetailInfoTask task = new GetEmployDetailInfoTask(this);
		task.execute(new String[] { mID });

	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		// The progress bar stays up until one of the onPostExecute paths hides it.
		pt.showProgressBar();
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		// On a null result this is still null, so the check below always takes the else branch: it
		// shows the no-data image and hides the WebView.
		EmployInfo emoloyInfo = null;
		if (result == null) {
			pt.hideProgressBar();
			if (emoloyInfo != null
					&& !TextUtils.isEmpty(emoloyInfo
							.getRecruitmentInformationContent())) {
				mWeb.loadDataWithBaseURL(null,
						emoloyInfo.getRecruitmentInformationContent(),
						"text/html", "utf-8", null);
			} else {
				mNodata.setVisibility(View.VISIBLE);
				mWeb.setVisibility(View.GONE);
			}
			return;
		}
		try {
			// This return still reaches the finally block, which shows the no-data image because
			// emoloyInfo is null.
			if (result[0] == null) return;
			if (result[0] != null) {
				emoloyInfo = (EmployInfo) result[0];
				if(emoloyInfo.getRecruitmentInformationTitle() != null){
					mSrcTitle.setText(emoloyInfo.getRecruitmentInformationTitle());
				}
				// The src_time format is filled with the publish and end dates. If either date is
				// null, two empty strings are used instead.
				String time = getResources().getString(R.string.src_time);
				String timeStr;
				if (emoloyInfo.getPublishDate() != null && emoloyInfo.getEndDate() != null) {
					timeStr = String.format(time, emoloyInfo.getPublishDate(),
							emoloyInfo.getEndDate());
					mSourceInfo.setText(timeStr);
				} else {
					timeStr = String.format(time, "", "");
					mSourceInfo.setText(timeStr);
				}
			}
		} catch (Exception e) {
		} finally {
			// Runs on success, early return and exception alike. Content is loaded as HTML with a
			// null base URL, and empty or missing content shows the no-data image.
			pt.hideProgressBar();
			if (emoloyInfo != null
					&& !TextUtils.isEmpty(emoloyInfo
							.getRecruitmentInformationContent())) {
				mWeb.loadDataWithBaseURL(null,
						emoloyInfo.getRecruitmentInformationContent(),
						"text/html", "utf-8", null);
			} else {
				mNodata.setVisibility(View.VISIBLE);
				mWeb.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Each tap moves one step and is clamped: at -2, pressing small keeps -2, and at 2,
		// pressing large keeps 2.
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
	 * 设置字体大小
	 */
	private void getWebTextSize() {

		// Maps -2..2 to SMALLEST through LARGEST. Any other value resets textSize to 0 and the
		// size to NORMAL.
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

		// Reapplies skin drawables to the divider, the footer and both size buttons, so these
		// views must already be inflated.
		mLine.setBackgroundDrawable(res.getDrawable(R.drawable.line02));
		mFooterLayout.setBackgroundDrawable(res.getDrawable(R.drawable.btbar));
		mSmallText.setBackgroundDrawable(res.getDrawable(R.drawable.bt_bar_size02));
		mLargeText.setBackgroundDrawable(res.getDrawable(R.drawable.bt_bar_size01));
	}
}
