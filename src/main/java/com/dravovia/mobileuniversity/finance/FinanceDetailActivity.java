/*
 * Shows one finance notice: onCreate builds the views and starts a GetSalaryTask with the
 * financeID extra, and the task callbacks show a progress bar, then either load the returned HTML
 * into a WebView or reveal a no-data view. Links tapped inside the page are handed to outside apps
 * instead of loading in place. The footer buttons step a text-size level between -2 and 2, which
 * getWebTextSize maps onto the WebView's text-size settings, and loadSkin sets the footer
 * drawables from skin resources.
 */
package com.dravovia.mobileuniversity.finance;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.finance.model.FinanceBean;
import com.dravovia.mobileuniversity.finance.task.GetSalaryTask;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

/**
 * 类描述：学校财务信息详情页
 */
public class FinanceDetailActivity extends BaseActivity {
	private RelativeLayout mRootLayout;
	private View mTileView;
	private TextView mTitle;
	private ImageView mBackBtn;// 返回按钮
	private RelativeLayout mFooterView;
	private ImageView mSmallTextImg;
	private ImageView mDividerImg;
	private ImageView mLargeTextImg;

	private WebView mWeb;// 中间显示通知内容
	/**
	 * Current text-size step, kept between -2 and 2, with 0 as the normal size; see getWebTextSize
	 * for the mapping.
	 */
	private int textSize = 0;
	private ProgressTools pt;
	/**
	 * Base URL passed along with the loaded HTML so that relative links and resources in the
	 * content resolve against it.
	 */
	private static final String BASE_URL = "http://203.0.113.28/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finace_detail_info_layout);

		// The progress helper is created before makeViews starts the task, since onPreExecute and
		// onPostExecute both use it.
		pt = new ProgressTools(FinanceDetailActivity.this, getBaseResources());
		makeViews();
	}

	private void makeViews() {

		String fid = getIntent().getStringExtra("financeID");
		// A missing or empty extra becomes an empty string, so the task never gets a null ID.
		if (TextUtils.isEmpty(fid)) {
			fid = "";
		}
		GetSalaryTask task = new GetSalaryTask(this);
		// Id 2 is what onPostExecute checks before treating result[0] as a FinanceBean.
		task.setId(2);
		task.execute(fid);

		mRootLayout = (RelativeLayout) findViewById(R.id.finance_detail_info_lay);
		mTileView = findViewById(R.id.finance_detail_title_bar);
		mTitle = (TextView) findViewById(R.id.title_text);
		mBackBtn = (ImageView) findViewById(R.id.back_img);
		mFooterView = (RelativeLayout) findViewById(R.id.detail_footer_layout);
		mSmallTextImg = (ImageView) findViewById(R.id.small_txt_img);
		mLargeTextImg = (ImageView) findViewById(R.id.large_txt_img);

		/* 显示通知内容 webview控件 */
		mWeb = (WebView) findViewById(R.id.content_web);
		mWeb.getSettings().setJavaScriptEnabled(true); // 支持js
		mWeb.getSettings().setBuiltInZoomControls(true); // 显示放大缩小
		mWeb.getSettings().setUseWideViewPort(true);
		mWeb.getSettings().setJavaScriptEnabled(true);
		mWeb.getSettings().setPluginState(WebSettings.PluginState.ON);

		mWeb.setWebViewClient(new WebViewClient() {

			// Returning true stops the WebView from following the link itself; a browsable VIEW
			// intent opens it instead, and clearing component and selector lets the system pick
			// any matching app. If no app can handle it, the exception is printed and the tap does
			// nothing.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 链接交给外部应用打开
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				intent.setSelector(null);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					System.err.println(e.toString());// 处理异常
				}
				return true;
			}
		});
		mTitle.setText(getResources().getString(R.string.finance_info));
		// These tags are the cases onClick switches on: 0 goes back, 1 shrinks the text, 2
		// enlarges it.
		mBackBtn.setTag(0);
		mSmallTextImg.setTag(1);
		mLargeTextImg.setTag(2);

		mBackBtn.setOnClickListener(this);
		mSmallTextImg.setOnClickListener(this);
		mLargeTextImg.setOnClickListener(this);

	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		pt.showProgressBar();
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		FinanceBean fb = null;
		boolean success = false;
		// result[0] is expected to hold the FinanceBean; the finally block decides what to show
		// even if reading it throws.
		if (result != null) {
			try {
				if (result[0] != null) {
					if (task.getId() == 2) {
						if (result[0] != null) {
							fb = (FinanceBean) result[0];
							success = true;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// When success is false the first test short-circuits, so fb is read only after a
				// bean was set; a bean with empty content also counts as no data.
				if (!success || TextUtils.isEmpty(fb.getMobileFinanceContent())) {
					View noData = findViewById(R.id.nodate);
					noData.setVisibility(View.VISIBLE);
					mWeb.setVisibility(View.GONE);
				} else {
					mWeb.loadDataWithBaseURL(BASE_URL, fb.getMobileFinanceContent(),
							"text/html", "utf-8", null);
				}
				pt.hideProgressBar();
			}
		} else {
			// A null result leaves success false, so this branch always shows the no-data view.
			if (!success || TextUtils.isEmpty(fb.getMobileFinanceContent())) {
				View noData = findViewById(R.id.nodate);
				noData.setVisibility(View.VISIBLE);
				mWeb.setVisibility(View.GONE);
			} else {
				mWeb.loadDataWithBaseURL(BASE_URL, fb.getMobileFinanceContent(),
						"text/html", "utf-8", null);
		
			}
			pt.hideProgressBar();
		}
	}

	@Override
	public void onClick(View v) {
		int id = (Integer) v.getTag();
		switch (id) {
		case 0:// 返回按钮
			finish();
			break;
		case 1:// 缩小字体
			textSize--;
			// Clamp at the smallest step: at -2 another tap gives -3, which is reset to -2, and
			// SMALLEST is applied again.
			if (textSize < -2) {
				textSize = -2;
			}
			getWebTextSize();
			break;
		case 2:// 增大字体
			textSize++;
			if (textSize > 2) {
				textSize = 2;
			}
			getWebTextSize();
			break;
		default:
			break;
		}
	}

	/**
	 * Maps the steps -2 through 2 to SMALLEST through LARGEST; any other value resets textSize to
	 * 0 and applies NORMAL.
	 */
	private void getWebTextSize() {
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

	/**
	 * Only the footer bar and the two size buttons get skin drawables; the title and back button
	 * keep their layout look.
	 */
	@Override
	public void loadSkin(Resources res) {
		// 底部背景
		mFooterView.setBackgroundDrawable(res.getDrawable(R.drawable.btbar));

		mSmallTextImg.setBackgroundDrawable(res.getDrawable(R.drawable.bt_bar_size02));
		mLargeTextImg.setBackgroundDrawable(res.getDrawable(R.drawable.bt_bar_size01));

	}
}
