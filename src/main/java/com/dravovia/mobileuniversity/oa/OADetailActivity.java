/*
 * Shows one item in a WebView, chosen by the "from" extra of the starting intent. For
 * "notification" it fetches the notice named by the OAID extra with GetOAInfoTask and fills the
 * title, time and body in onPostExecute. For "meeting" it builds the page straight away from the
 * meeting extras. Links tapped in the page are handed to other apps, and the footer buttons step a
 * text-size level that getWebTextSize maps onto WebView sizes.
 */
package com.dravovia.mobileuniversity.oa;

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

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.oa.model.OABean;
import com.dravovia.mobileuniversity.oa.task.GetOAInfoTask;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

/**
 * 详情
 */
public class OADetailActivity extends BaseActivity {
	private WebView mWeb;
	private ImageView mBackBtn, mDividerImg;
	private ImageView mSmallTextImg;
	private ImageView mLargeTextImg;
	private RelativeLayout mRootLayout;
	private View mTileView;
	private TextView mTitle, mTimeText;
	private TextView mFinanceTitle;
	private String mFrom = "";
	private ProgressTools pt;
	private RelativeLayout mFooterView;
	/**
	 * onPostExecute checks for this task id before parsing the result as an OABean.
	 */
	public static final int GET_OA_DEATAIL = 100002;
	private ImageView nodata;
	/**
	 * Text-size step, which onClick keeps between -2 and 2; 0 means normal size.
	 */
	private int textSize = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_detail_layout);
		pt = new ProgressTools(this, getBaseResources());
		makeViews();
	}

	private void makeViews() {
		Intent intent = this.getIntent();
		// initialize the views
		mRootLayout = (RelativeLayout) findViewById(R.id.finance_detail_info_lay);
		mTileView = findViewById(R.id.finance_detail_title_bar);
		mTitle = (TextView) findViewById(R.id.title_text);
		mBackBtn = (ImageView) findViewById(R.id.back_img);
		mDividerImg = (ImageView) findViewById(R.id.divider_img);
		mFooterView = (RelativeLayout) findViewById(R.id.detail_footer_layout);
		mSmallTextImg = (ImageView) findViewById(R.id.small_txt_img);
		mLargeTextImg = (ImageView) findViewById(R.id.large_txt_img);
		nodata = (ImageView) findViewById(R.id.nodata);
		mWeb = (WebView) findViewById(R.id.content_web);
		// Colour 0 is fully transparent, so the layout background shows through the page.
		mWeb.setBackgroundColor(0);
		mWeb.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		mWeb.getSettings().setSupportZoom(true);
		mWeb.setVerticalScrollBarEnabled(false);
		mWeb.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					System.err.println(e.toString());
				}
				return true;
			}
		});
		mTimeText = (TextView) findViewById(R.id.publish_date_text);
		mFinanceTitle = (TextView) findViewById(R.id.finance_info_title_text);
		// onClick switches on these tags to tell back, smaller text and larger text apart.
		mBackBtn.setTag(0);
		mSmallTextImg.setTag(1);
		mLargeTextImg.setTag(2);
		mBackBtn.setOnClickListener(this);
		mSmallTextImg.setOnClickListener(this);
		mLargeTextImg.setOnClickListener(this);

		// The "from" extra must be present, because equals is called on it directly. Any value
		// other than the two handled here leaves the page empty.
		if (intent.getStringExtra("from").equals("notification")) {
			// 公文
			mTitle.setText(getResources().getString(R.string.oa_detail));
			String fid = intent.getStringExtra("OAID");
			// A missing OAID becomes an empty string, so the task still receives a non-null
			// argument.
			if (TextUtils.isEmpty(fid)) {
				fid = "";
			}
			GetOAInfoTask task = new GetOAInfoTask(this);
			task.setId(GET_OA_DEATAIL);
			task.execute(new String[] { fid });

		} else if (intent.getStringExtra("from").equals("meeting")) {
			// 会议

			mTitle.setText(getString(R.string.meeting_detail));
			String MeetingTitle = intent.getStringExtra("MeetingTitle");
			String MeetingTime = intent.getStringExtra("MeetingTime");
			String MeetingMember = intent.getStringExtra("MeetingMember");
			String MeetingHost = intent.getStringExtra("MeetingHost");
			String MeetingAddress = intent.getStringExtra("MeetingAddress");
			String MeetingUnit = intent.getStringExtra("MeetingUnit");
			if (!TextUtils.isEmpty(MeetingTitle)) {
				mFinanceTitle.setText(MeetingTitle);
			} else {
				mFinanceTitle.setText(null);
			}

			if (!TextUtils.isEmpty(MeetingTime)) {
				// Keeps the text from one character before the last occurrence of 午 up to the end.
				// The time string must contain that character at index 1 or later, or substring
				// throws.
				MeetingTime = MeetingTime.substring(MeetingTime.lastIndexOf("午") - 1, MeetingTime.length());
				mTimeText.setText(String.format(getString(R.string.meeting_time), MeetingTime));
			} else {
				mTimeText.setText(null);
			}

			if (!TextUtils.isEmpty(MeetingMember)) {
				// Each field is HTML-escaped before it goes into the markup. The four pieces join
				// in order into one html document, with a line break after each field.
				MeetingMember = "<html>参会人员：" + TextUtils.htmlEncode(MeetingMember) + "<br/>";
			} else {
				MeetingMember = "<html>参会人员：<br/>";
			}

			if (!TextUtils.isEmpty(MeetingHost)) {
				MeetingHost = "主持人：" + TextUtils.htmlEncode(MeetingHost) + "<br/>";
			} else {
				MeetingHost = "主持人：<br/>";
			}

			if (!TextUtils.isEmpty(MeetingAddress)) {
				MeetingAddress = "地点：" + TextUtils.htmlEncode(MeetingAddress) + "<br/>";
			} else {
				MeetingAddress = "地点：<br/>";
			}

			if (!TextUtils.isEmpty(MeetingUnit)) {
				MeetingUnit = "承办单位：" + TextUtils.htmlEncode(MeetingUnit) + "<br/></html>";
			} else {
				MeetingUnit = "承办单位：<br/></html>";
			}

			String wbcontent = MeetingMember + MeetingHost + MeetingAddress + MeetingUnit;
			mWeb.loadDataWithBaseURL(null, wbcontent, "text/html", "utf-8", null);
		}

	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		pt.showProgressBar();
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		OABean bean = new OABean();
		if (result != null) {

			try {
				if (result[0] != null) {
					if (task.getId() == GET_OA_DEATAIL) {
						if (result[0] != null) {
							// result[0] is taken as a JSON string. Parsing replaces it with the
							// notice body, so the finally block sees either the body or, after any
							// exception, null.
							bean = JSON.parseObject((String) result[0], OABean.class);
							// The WebView below shows the notice text, not the raw JSON.
							result[0] = bean.getTznr();
							if (!TextUtils.isEmpty(bean.getGgzt())) {
								mFinanceTitle.setText(bean.getGgzt());
							}
							if (!TextUtils.isEmpty(bean.getGgfbsj())) {
								mTimeText.setText(String.format(getString(R.string.publish_time), bean.getGgfbsj()));
							}
						}
					}
				}
			} catch (Exception e) {
				System.err.println(e.toString());
				result[0] = null;
			} finally {
				pt.hideProgressBar();
				// A null or empty body shows the no-data image and hides the WebView. Otherwise
				// every uppercase "<P>" gets a two-em first-line indent before loading; lowercase
				// "<p>" tags are left unchanged.
				if (result[0] == null || result[0].equals("")) {
					nodata.setVisibility(View.VISIBLE);
					mWeb.setVisibility(View.GONE);
				} else {
					nodata.setVisibility(View.GONE);
					String wbcontent = ((String) result[0]).replaceAll("<P>", "<P style=\"text-indent: 2em\">");
					mWeb.loadDataWithBaseURL(null, wbcontent, "text/html", "utf-8", null);
				}
			}

		} else {
			pt.hideProgressBar();
			// In this branch result is null, so the first test is true and the no-data state is
			// always shown.
			if (result == null || result[0] == null || result[0].equals("")) {
				nodata.setVisibility(View.VISIBLE);
				mWeb.setVisibility(View.GONE);
			} else {
				nodata.setVisibility(View.GONE);
				String wbcontent = ((String) result[0]).replaceAll("<P>", "<P style=\"text-indent: 2em\">");
				mWeb.loadDataWithBaseURL(null, wbcontent, "text/html", "utf-8", null);
			}

		}
	}

	@Override
	public void onClick(View v) {

		int tag = (Integer) v.getTag();

		switch (tag) {
		case 0:
			finish();
			break;
		case 1:
			// The clamp keeps repeated taps at the end level. For example, from -2 a tap computes
			// -3, which is set back to -2.
			textSize--;
			if (textSize < -2)
				textSize = -2;
			getWebTextSize();
			break;
		case 2:
			textSize++;
			if (textSize > 2)
				textSize = 2;
			getWebTextSize();
			break;
		}
	}

	private void getWebTextSize() {
		// Maps textSize -2 to 2 onto the five WebSettings sizes. Any other value resets the step
		// to 0 and the normal size.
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
		// Applies skin drawables from the given Resources to the divider, footer and the two
		// text-size buttons.
		mDividerImg.setBackgroundDrawable(res.getDrawable(R.drawable.line02));
		mFooterView.
				setBackgroundDrawable(res.getDrawable(R.drawable.btbar));
		mSmallTextImg.setBackgroundDrawable(res.getDrawable(R.drawable.bt_bar_size02));
		mLargeTextImg.setBackgroundDrawable(res.getDrawable(R.drawable.bt_bar_size01));
	}

}
