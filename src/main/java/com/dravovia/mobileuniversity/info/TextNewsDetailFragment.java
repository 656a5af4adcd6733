/*
 * Shows one news article by reading the news id from the fragment's arguments, running a
 * ReadNewsListTask for it, and filling a title, a source and date line and a WebView from the
 * NewsContent the task returns. onCreateView binds the views before it starts the task, because
 * onPostExecute and loadSkin write to those fields. The article HTML has its bare paragraphs
 * indented and is wrapped in a small style block before it is loaded, and any link tapped inside
 * it opens through an ACTION_VIEW intent. Two footer buttons step a font level between -2 and 2,
 * which getWebTextSize maps onto the WebView's text size.
 */
package com.dravovia.mobileuniversity.info;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.info.model.NewsContent;
import com.dravovia.mobileuniversity.info.task.ReadNewsListTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

/**
 * 类说明:新闻详细内容Fragment
 * 
 */
public class TextNewsDetailFragment extends BaseFragment {
	private WebView mWebView;// 网页中内容进行显示
	private ImageView mWebZoomIn/* 缩小 */, mWebZoomOut/* 放大 */, mNodataImg, mDivider;
	private TextView mNewsTitle, mNewsInfo;
	private NewsContent mNewsContent;
	/** 网页底部的栏目 */
	private View mFooterLayout;
	/** 字体缩放次数 : 0---正常 */
	private int mTextSize = 0;
	/** web页面需要的格式化 */
	private String contentFormater = "<div><style>p{text-indent:2em}p[align=\"center\"]{text-indent:0em}</style>%s</div>";
	/** 网页的标题 */
	private String mWebTitle;
	/** 进度条 */
	private ProgressTools mProgress;

	/**
	 * args must carry the news id under "DETAIL_ID"; getData reads it without checking the
	 * arguments for null.
	 */
	public static TextNewsDetailFragment newInstance(Bundle args) {
		TextNewsDetailFragment fragment = new TextNewsDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.news_detail_content_layout,
				container, false);
		// The views are bound before the task starts, since onPostExecute sets text and visibility
		// on them.
		initViews(v);
		getData();
		return v;
	}

	/**
	 * 初始化View中的控件
	 * 
	 * @param v
	 */
	@SuppressLint("InlinedApi")
	private void initViews(View v) {
		mFooterLayout = v.findViewById(R.id.web_footer);
		mWebZoomIn = (ImageView) v.findViewById(R.id.web_footer_img_zoomin);
		mWebZoomOut = (ImageView) v.findViewById(R.id.web_footer_img_zoomout);
		mWebView = (WebView) v.findViewById(R.id.news_content_web);
		mNodataImg = (ImageView) v.findViewById(R.id.nodate);
		mNewsInfo = (TextView) v.findViewById(R.id.news_info_text);
		mNewsTitle = (TextView) v.findViewById(R.id.news_content_title_text);
		mProgress = new ProgressTools(getActivity(), getBaseResources());
		mDivider = (ImageView) v.findViewById(R.id.line01);
		mWebZoomIn.setOnClickListener(this);
		mWebZoomOut.setOnClickListener(this);
	}

	protected void getData() {
		// 获取到传送过来的新闻id
		String newsID = getArguments().getString("DETAIL_ID");
		ReadNewsListTask task = new ReadNewsListTask(this);
		// The task id selects the content-reading mode of ReadNewsListTask, and addTask registers
		// the task with the base fragment before execute passes the id.
		task.setId(ReadNewsListTask.READ_NEWS_CONTENT_TASKCODE);
		addTask(task);
		task.execute(newsID);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 网页字体缩小
		case R.id.web_footer_img_zoomin:
			// Zoom-in lowers the level and zoom-out raises it, and both clamp to -2..2. Pressing
			// enlarge at 2 keeps the level at 2, which reapplies LARGEST.
			mTextSize--;
			if (mTextSize < -2) {
				mTextSize = -2;
			}
			getWebTextSize();
			break;
		// 网页字体放大
		case R.id.web_footer_img_zoomout:
			mTextSize++;
			if (mTextSize > 2) {
				mTextSize = 2;
			}
			getWebTextSize();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		mProgress.showProgressBar();
	}
	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		// Starts empty, so a null result, a null first element or the early return all reach the
		// no-data branch in finally.
		String wbcontent = "";
		try {
			if (result == null)
				return;
			if (result[0] != null) {
				mNewsContent = (NewsContent) result[0];
				String wbsourcename = mNewsContent.getWbsourcename();
				String wbdate = mNewsContent.getWbdate();
				mNewsContent.getWbshowtimes();
				String newsInfoArgs = getResources().getString(R.string.more_info);
				wbcontent = mNewsContent.getWbcontent();
				// Only bare <p> tags get the inline indent; tags that already have attributes,
				// such as align, stay unchanged.
				wbcontent = wbcontent.replaceAll("<p>", "<p style=\"text-indent: 2em\">");
				mWebTitle = mNewsContent.getWbtitle();
				mNewsTitle.setText(mWebTitle);
				// more_info holds two format slots, filled with the source name and then the date.
				String info = String.format(newsInfoArgs, wbsourcename, wbdate);
				mNewsInfo.setText(info);
				mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				mWebView.getSettings().setJavaScriptEnabled(true);
				// Each link the page tries to open goes to an ACTION_VIEW intent, and returning
				// true stops the WebView from navigating. If no app handles the URL, the error is
				// printed and the tap does nothing.
				mWebView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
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

			}
		} finally {
			if (!TextUtils.isEmpty(wbcontent) && mNewsContent != null) {
				// A body "<p>x</p>" is first rewritten with the indent style and then placed
				// inside the div and style block.
				wbcontent = String.format(contentFormater, wbcontent);
				mWebView.loadDataWithBaseURL(null, wbcontent, "text/html", "utf-8", null);
			}
			else {
				// Reached for a null result, a missing content object or an empty body; the
				// WebView is removed from the layout and the placeholder shown.
				mNodataImg.setVisibility(View.VISIBLE);
				mWebView.setVisibility(View.GONE);
			}
			// The progress bar is hidden on every path, including the early return.
			mProgress.hideProgressBar();
		}
	}
	@Override
	public void loadSkin(Resources res) {
		// Needs initViews to have run; zoom-in takes the size02 image and zoom-out the size01
		// image.
		mWebZoomIn.setImageDrawable(res.getDrawable(R.drawable.bt_bar_size02));
		mWebZoomOut.setImageDrawable(res.getDrawable(R.drawable.bt_bar_size01));
		mFooterLayout.setBackgroundDrawable(res.getDrawable(R.drawable.btbar));
		mDivider.setBackgroundDrawable(res.getDrawable(R.drawable.line02));
	}

	/**
	 * 设置web页面字体的大小
	 */
	private void getWebTextSize() {
		// Maps the level onto the five TextSize steps: -2 is SMALLEST, 0 is NORMAL and 2 is
		// LARGEST. Any other value resets the level to 0.
		switch (mTextSize) {
		case -2:
			mWebView.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);
			break;
		case -1:
			mWebView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
			break;
		case 0:
			mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
			break;
		case 1:
			mWebView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
			break;
		case 2:
			mWebView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
			break;
		default:
			mTextSize = 0;
			mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
			break;
		}
	}
}
