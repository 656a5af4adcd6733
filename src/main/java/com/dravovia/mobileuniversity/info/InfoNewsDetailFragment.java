/*
 * Shows one news article: the title and date come from the fragment arguments, and the body comes
 * from a GetResearchNewsDetailTask started in onCreateView with the DETAIL_ID argument.
 * onPostExecute wraps the returned HTML in contentFormater and loads it into the WebView, or shows
 * a no-data image when the body is empty. Link taps in the page open through an ACTION_VIEW intent
 * instead of loading in the WebView. The footer buttons step a text-size level that is held
 * between -2 and 2 and mapped onto WebSettings.TextSize.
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
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.info.task.GetResearchNewsDetailTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

/**
 * The class-wide suppression covers the deprecated setBackgroundDrawable,
 * Resources.getDrawable(int) and WebSettings.setTextSize calls below.
 */
@SuppressWarnings("deprecation")
public class InfoNewsDetailFragment extends BaseFragment {
	private WebView mWebView;
	private View mFooterLayout;
	private ImageView mWebZoomIn;
	private ImageView mWebZoomOut;

	/**
	 * 用来切换字体大小的变量
	 */
	private int mTextSize = 0;

	private TextView mNewsTitleTextView;
private TextView date;
	//段落首行缩进两字，居中的段落不缩进
	private String contentFormater = "<div><style>p{text-indent:2em}p[align=\"center\"]{text-indent:0em}</style>%s</div>";
    private ImageView mNodataImg;

	private ProgressTools pt;

	public static InfoNewsDetailFragment newInstance(Bundle args) {
		InfoNewsDetailFragment fragment = new InfoNewsDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created in onCreate, before onCreateView starts the task, so onPreExecute always has a
		// progress helper.
		pt = new ProgressTools(getActivity(), getBaseResources());

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater
				.inflate(R.layout.fragment_info_news_detail, container, false);
		initViews(v);
		// This client is set after initViews installs its own, so it is the one in effect; both
		// open the link with ACTION_VIEW and return true.
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {
					getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException exp) {
					System.err.println(exp.toString());
				}
				return true;
			}
		});

		GetResearchNewsDetailTask mGetResearchnewsDetailMsg = new GetResearchNewsDetailTask(
				this);
		// The arguments bundle set through newInstance is required here; the task receives a
		// one-element array holding DETAIL_ID.
		mGetResearchnewsDetailMsg.execute(new String[] { getArguments()
				.getString("DETAIL_ID") });
		return v;
	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		pt.showProgressBar();

	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
        // A null result, a null first element or an empty string all count as no data: the image
        // replaces the WebView.
        if (result == null || result[0] == null || TextUtils.isEmpty(result[0].toString())) {
            mNodataImg.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
        } else {
            String content = result[0].toString();

            Log.i("content", content);
            // Each "<br />&nbsp;<br />" becomes "<p>", so that text gets the paragraph indent rule
            // from contentFormater. The pattern has no regex metacharacters, so replaceAll matches
            // it literally.
            if (content.contains("<br />&nbsp;<br />")) {
                content = content.replaceAll("<br />&nbsp;<br />", "<p>");
            }
            // The article is passed as the argument, not as the format, so any % characters in it
            // are kept as they are.
            content = String.format(contentFormater, content);
            mWebView.loadDataWithBaseURL(null, content, "text/html",
                    "utf-8", null);
        }
		pt.hideProgressBar();
	}

	/**
	 * 初始化所有视图，以及变量视图的初始化
	 * 
	 * @param view
	 *            {@link View} 主视图
	 */
	private void initViews(View view) {
		mFooterLayout = view.findViewById(R.id.web_footer);
		mWebZoomIn = (ImageView) view.findViewById(R.id.web_footer_img_zoomin);
		mWebZoomOut = (ImageView) view
				.findViewById(R.id.web_footer_img_zoomout);
		mNewsTitleTextView = (TextView) view
				.findViewById(R.id.info_tv_news_detail);
		mWebView = (WebView) view.findViewById(R.id.info_webview_news_detail);
        date= (TextView) view.findViewById(R.id.tv_date);
        // Appending "" turns a missing key_date into the text "null" instead of a null string.
        date.setText(getArguments().getString("key_date")+"");
        mNodataImg = (ImageView) view.findViewById(R.id.nodate);

		// Colour 0 is fully transparent, so the layout's background shows behind the page.
		mWebView.setBackgroundColor(0);
		mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		mWebView.getSettings().setJavaScriptEnabled(true);

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {//其中url 为待打开的超链接地址
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				try {
					getActivity().startActivity(i);//没有可打开此地址的应用时捕获异常，程序不会崩溃
				} catch (ActivityNotFoundException exp) {
					System.err.println(exp.toString());
				}
				return true;//这里必须返回为true，若为false 会对参数url地址，运行：webview.loadUrl(url)函数，使用webview 打开此超链接
			}

		});
		mNewsTitleTextView.setText(getArguments().getString("NEWS_TITLE"));
		mWebZoomIn.setOnClickListener(this);
		mWebZoomOut.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.web_footer_img_zoomin:
			// The zoom-in button lowers the level and the zoom-out button raises it. Each step is
			// clamped, so pressing zoom-in at -2 keeps -2 and applies SMALLEST again.
			mTextSize--;
			if (mTextSize < -2) {
				mTextSize = -2;
			}
			getWebTextSize();
			break;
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

	/**
	 * 根据  字体触发值  更换  字体大小
	 */
	private void getWebTextSize() {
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
		// onClick keeps the level within -2 to 2, so this branch only resets a value set out of
		// range some other way.
		default:
			mTextSize = 0;
			mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
			break;
		}
	}

	@Override
	public void loadSkin(Resources res) {
		mWebZoomIn.setImageDrawable(res
				.getDrawable(R.drawable.bt_bar_size02));
		mWebZoomOut
				.setImageDrawable(res
						.getDrawable(R.drawable.bt_bar_size01));
		mFooterLayout.setBackgroundDrawable(res
				.getDrawable(R.drawable.btbar));
	}
}
