/*
 * Shows one lecture's details in a WebView, starting a background task with an ID from the
 * fragment's arguments and rendering the bean it returns. onPreExecute shows a progress bar.
 * onPostExecute fills a fixed HTML table template with the bean's fields, wraps it in a styling
 * div and loads it, or shows a no-data image instead. Two footer buttons step a shared text-size
 * level between -2 and 2, which getWebTextSize maps onto the WebView's text size setting. Links
 * tapped in the loaded page are handed to other apps rather than opened in the WebView.
 */
package com.dravovia.mobileuniversity.info;

import android.annotation.SuppressLint;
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
import com.dravovia.mobileuniversity.info.model.SpeechDetailBean;
import com.dravovia.mobileuniversity.info.task.GetSpeechDetailTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.android.Utils;
import com.solrifen.xjtu.R;

import java.util.regex.Matcher;

/**
 * 学术讲座内容界面
 *
 */
public class SpeechDetailFragment extends BaseFragment{
	private ImageView mWebZoomIn, mWebZoomOut;

	/**
	 * Text size step, kept between -2 and 2 by onClick; 0 means normal size.
	 */
	private int mTextSize = 0;

	private WebView mWebView;

	private ImageView mNodataImg;
	private TextView mNewsInfo;
	private TextView mNewsTitle;

	private View mFooterLayout;

	private ProgressTools mProgress;

	private String mWebTitle;

	/**
	 * Bean from the last successful load; the finally block in onPostExecute shows the no-data
	 * image while this is still null.
	 */
	private SpeechDetailBean mNewsContent;
	private ImageView mDivider;
	/**
	 * The arguments must carry a "DETAIL_ID" string, which getData reads each time the view is
	 * created.
	 */
	public static SpeechDetailFragment newInstance(Bundle args) {
		SpeechDetailFragment fragment = new SpeechDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.speech_content_layout, container, false);
		initViews(v);
		// The detail is requested each time the view is created, not only on first creation.
		getData();
		return v;
	}
	@SuppressLint("InlinedApi")
	private void initViews(View v){
		mFooterLayout = v.findViewById(R.id.web_footer);
		mWebZoomIn = (ImageView) v.findViewById(R.id.web_footer_img_zoomin);
		mWebZoomOut = (ImageView) v.findViewById(R.id.web_footer_img_zoomout);

		mWebView = (WebView) v.findViewById(R.id.news_content_web);
		mNodataImg = (ImageView) v.findViewById(R.id.nodate);

		mNewsInfo = (TextView) v.findViewById(R.id.news_info_text);
		mNewsTitle = (TextView) v.findViewById(R.id.news_content_title_text);
		mProgress = new ProgressTools(getActivity(),getBaseResources());
		mDivider = (ImageView) v.findViewById(R.id.line01);
		// 设置监听器
		mWebZoomIn.setOnClickListener(this);
		mWebZoomOut.setOnClickListener(this);
	}
	
	protected void getData() {
		// Requires arguments, as set by newInstance; with no Bundle, getArguments returns null and
		// this line throws.
		String newsID = getArguments().getString("DETAIL_ID");
		GetSpeechDetailTask task = new GetSpeechDetailTask(this);
		task.execute(newsID);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.web_footer_img_zoomin:
			// The zoom-in button lowers the level and the zoom-out button raises it, each with
			// clamping. For example, pressing zoom-in at -2 gives -3, which is reset to -2, so the
			// text stays SMALLEST.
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
	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		mProgress.showProgressBar();
	}
	/**
	 * Outer wrapper for the page. Paragraphs get a two-character first-line indent, except centred
	 * ones, and String.format puts the whole generated document in place of %s.
	 */
	private String contentFormater = "<div><style>p{text-indent:2em}p[align=\"center\"]{text-indent:0em}</style>%s</div>";
	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		// Stays empty unless a bean arrives; the finally block uses this to choose the no-data
		// view.
		String wbcontent = "";
		try {
			// Only the first result slot is read. A null array or a null first slot skips straight
			// to the finally block.
			if (result != null && result[0] != null) {
				mNewsContent = (SpeechDetailBean) result[0];
				
				String title = mNewsContent.getTitle();
				String address = mNewsContent.getAddress();
				String speecher = mNewsContent.getLecturername();
				String content = mNewsContent.getContent();
				String js = mNewsContent.getLecturerjs();
				String date = mNewsContent.getDate();
				
				Log.i("学术信息","title="+title+",address="+address+",speecher="+speecher+",content="+content+",js="+js+",date="+date);
				
				// 替换新闻信息
				mNewsInfo.setText(Utils.parseEmpty(title));
				
				// Template with a placeholder token in each value cell; each token is swapped for
				// one field below with replaceFirst.
				wbcontent = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n"
						+ "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n"
						+ "<head>\n"
						+ "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />\n"
						+ "<title>Untitled Document</title>\n"
						+ "<style type=\"text/css\">\n"
						+ "<!--\n"
						+ ".style3 {font-size: 12px; margin-left:10px}\n"
						+ "-->\n"
						+ "</style>\n"
						+ "</head>\n"
						+ "\n"
						+ "<body>\n"
						+ "<table width=\"100%\" border=\"1\" cellspacing=\"0\" cellpadding=\"0\" bordercolor=\"#FFFFFF\">\n"
						+ "  <tr>\n"
						+ "    <td width=\"30%\" height=\"30\" align=\"right\" valign=\"middle\" bgcolor=\"#F0F3F7\"><span class=\"style3\">讲座名称：</span></td>\n"
						+ "    <td width=\"70%\" height=\"30\" bgcolor=\"#F0F3F7\"><span class=\"style3\">ormc</span></td>\n"
						+ "  </tr>\n"
						+ "  <tr>\n"
						+ "    <td height=\"30\" align=\"right\" valign=\"middle\" bgcolor=\"#E3E9EE\"><span class=\"style3\">讲座时间：</span></td>\n"
						+ "    <td height=\"30\" bgcolor=\"#E3E9EE\"><span class=\"style3\">orsj</span></td>\n"
						+ "  </tr>\n"
						+ "  <tr>\n"
						+ "    <td height=\"30\" align=\"right\" valign=\"middle\" bgcolor=\"#F0F3F7\"><span class=\"style3\">讲座地点：</span></td>\n"
						+ "    <td height=\"30\" bgcolor=\"#F0F3F7\"><span class=\"style3\">ordd</span></td>\n"
						+ "  </tr>\n"
						+ "  <tr>\n"
						+ "    <td height=\"30\" align=\"right\" valign=\"middle\" bgcolor=\"#E3E9EE\"><span class=\"style3\">讲座人：</span></td>\n"
						+ "    <td height=\"30\" bgcolor=\"#E3E9EE\"><span class=\"style3\">orjzr</span></td>\n"
						+ "  </tr>\n"
						+ "  <tr>\n"
						+ "    <td height=\"30\" align=\"right\" valign=\"middle\" bgcolor=\"#F0F3F7\"><span class=\"style3\">讲座内容：</span></td>\n"
						+ "    <td height=\"30\" bgcolor=\"#F0F3F7\"><span class=\"style3\">ornr</span></td>\n"
						+ "  </tr>\n"
						+ "  <tr>\n"
						+ "    <td height=\"30\" align=\"right\" valign=\"middle\" bgcolor=\"#E3E9EE\"><span class=\"style3\">讲座人介绍：</span></td>\n"
						+ "    <td height=\"30\" bgcolor=\"#E3E9EE\"><span class=\"style3\">orjs</span></td>\n"
						+ "  </tr>\n" + "</table>\n" + "</body>\n" + "</html>\n";
				
				// Title, date, address and lecturer name are HTML-escaped. quoteReplacement stops
				// '$' or '\' in the text from being read as group references by replaceFirst; a
				// title of "Cost $1" would otherwise throw.
				if(wbcontent.contains("ormc")){
					wbcontent = wbcontent.replaceFirst("ormc", Matcher.quoteReplacement(TextUtils.htmlEncode(Utils.parseEmpty(title))));
				}
				if(wbcontent.contains("orsj")){
					wbcontent = wbcontent.replaceFirst("orsj", Matcher.quoteReplacement(TextUtils.htmlEncode(date)));
				}
				if(wbcontent.contains("ordd")){
					wbcontent = wbcontent.replaceFirst("ordd", Matcher.quoteReplacement(TextUtils.htmlEncode(Utils.parseEmpty(address))));
				}
				if(wbcontent.contains("orjzr")){
					wbcontent = wbcontent.replaceFirst("orjzr", Matcher.quoteReplacement(TextUtils.htmlEncode(Utils.parseEmpty(speecher))));
				}
				// Content and lecturer introduction are inserted without escaping, so any markup
				// they carry is rendered as HTML.
				if(wbcontent.contains("ornr")){
					wbcontent = wbcontent.replaceFirst("ornr", Matcher.quoteReplacement(Utils.parseEmpty(content)));
				}
				if(wbcontent.contains("orjs")){
					wbcontent = wbcontent.replaceFirst("orjs", Matcher.quoteReplacement(Utils.parseEmpty(js)));
				}
				// Script is enabled here, before the page is loaded in the finally block.
				mWebView.getSettings().setJavaScriptEnabled(true); // 起用脚本运行
				mWebView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						Intent i = new Intent("android.intent.action.VIEW");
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
			// Runs even if building the page threw, so the progress bar is always hidden. If
			// mNewsContent is left over from an earlier load but this result was empty, wbcontent
			// is still empty and the no-data image is shown.
			if (TextUtils.isEmpty(wbcontent) || mNewsContent == null) {
				mNodataImg.setVisibility(View.VISIBLE);
				mWebView.setVisibility(View.GONE);
			} else {
				wbcontent = String.format(contentFormater, wbcontent);
				// With a null base URL, the wrapped string is loaded directly as HTML data.
				mWebView.loadDataWithBaseURL(null, wbcontent, "text/html",
						"utf-8", null);
			}
			mProgress.hideProgressBar();
		}
	}
	/**
	 * Re-applies the footer icons, footer background and divider from the given skin resources.
	 */
	@Override
	public void loadSkin(Resources res) {
		mWebZoomIn.setImageDrawable(res.getDrawable(R.drawable.bt_bar_size02));
		mWebZoomOut
				.setImageDrawable(res.getDrawable(R.drawable.bt_bar_size01));
		mFooterLayout.setBackgroundDrawable(res.getDrawable(R.drawable.btbar));
		mDivider.setBackgroundDrawable(res.getDrawable(R.drawable.line02));
	}
	/**
	 * Maps the level to a WebSettings.TextSize; any value outside -2..2 resets the level to 0 and
	 * uses normal size.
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
		default:
			mTextSize = 0;
			mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
			break;
		}
	}
}
