/*
 * Shows the detail of one job fair or job posting in a WebView, chosen by the "ENTRY" argument.
 * onCreateView starts the matching fetch task with the "JOB_ID" argument, and onPostExecute reads
 * the same "ENTRY" value to know how to cast and unpack the result. Footer buttons step the
 * WebView text size through five levels.
 */
package com.dravovia.mobileuniversity.job;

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

import com.dravovia.mobileuniversity.job.model.JobFair;
import com.dravovia.mobileuniversity.job.model.JobInfo;
import com.dravovia.mobileuniversity.job.task.GetJobFairTask;
import com.dravovia.mobileuniversity.job.task.GetJobInfoTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

public class JobNewsDetailFragment extends BaseFragment{
	
	private TextView mJobTitleTextView;

	private TextView mJobTime;
	private TextView mJobAddr;

	private WebView mWebView;
	private ImageView mWebZoomIn;
	private ImageView mWebZoomOut;
	private View mFooterLayout;

	/**
	 * Text size step, kept in the range -2 to 2, with 0 meaning the normal size.
	 */
	private int mTextSize = 0;


	/**
	 * The Bundle must hold "ENTRY" and "JOB_ID", and "JOB_TITLE" for the title view, since the
	 * code reads them without null checks.
	 */
	public static JobNewsDetailFragment newInstance(Bundle args){
		JobNewsDetailFragment fragment=new JobNewsDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v= inflater.inflate(R.layout.fragment_job_detail, container, false);
		initViews(v);
		
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				// Every link tapped in the page opens in an outside app instead of the WebView.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				try {
				    getActivity().startActivity(i);
				} catch (ActivityNotFoundException e) {
				    System.err.println(e.toString());
				}
				// Returning true stops the WebView from loading the link itself, even when no app
				// can open it.
				return true;
			}
		});
		// An "ENTRY" other than the two known values starts no task, so the page stays empty.
		if (getArguments().getString("ENTRY").equals("JOB_FAIR")) {
			GetJobFairTask task = new GetJobFairTask(this);
			task.execute(getArguments().getString("JOB_ID"));
		}

		else if (getArguments().getString("ENTRY").equals("JOB_INFO")) {
			GetJobInfoTask task = new GetJobInfoTask(this);
			task.execute(getArguments().getString("JOB_ID"));
		}
		return v;
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);

		if (result != null && result[0] != null) {
			String content = "";
			String time = "";
			String addr = "";

			// Fairs hide the title view; job posts show it and have no address, so the address row
			// is hidden.
			if (getArguments().getString("ENTRY").equals("JOB_FAIR")) {
				JobFair fair = (JobFair) result[0];
				content = fair.getJobFairContent();
				time = fair.getJobFairTime();
				addr = fair.getJobFairAddr();
				mJobTitleTextView.setVisibility(View.GONE);
			}

			else if (getArguments().getString("ENTRY").equals("JOB_INFO")) {
				JobInfo info = (JobInfo) result[0];
				content = info.getJobContent();
				time = info.getJobTime();
				addr = "";
				mJobTitleTextView.setVisibility(View.VISIBLE);
			}
			setTextView(time, addr);
			// The fixed base URL lets relative links and images in the HTML resolve.
			mWebView.loadDataWithBaseURL("http://job.xjtu.edu.cn", content, "text/html", "utf-8", null);
		}
	}

	private void initViews(View v) {

		mFooterLayout = v.findViewById(R.id.web_footer);
		mWebZoomIn = (ImageView) v.findViewById(R.id.web_footer_img_zoomin);
		mWebZoomOut = (ImageView) v.findViewById(R.id.web_footer_img_zoomout);
		mJobTitleTextView = (TextView) v.findViewById(R.id.job_tv_detail_title);
		mJobTime = (TextView) v.findViewById(R.id.job_tv_detail_time);
		mJobAddr = (TextView) v.findViewById(R.id.job_tv_detail_addr);
		mWebView = (WebView) v.findViewById(R.id.job_webview_detail);

		mJobTitleTextView.setText(getArguments().getString("JOB_TITLE"));
		// Both buttons share this fragment's onClick, which tells them apart by view id.
		mWebZoomIn.setOnClickListener(this);
		mWebZoomOut.setOnClickListener(this);
	}

	private void setTextView(String time, String addr) {

		mJobTime.setText(time);

		// An empty or null address hides the row instead of showing the format text with nothing
		// filled in.
		if (TextUtils.isEmpty(addr)) {
			mJobAddr.setVisibility(View.GONE);
		}

		else
			mJobAddr.setText(String.format(getString(R.string.job_detail_addr),
					addr));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.web_footer_img_zoomin:
			// The zoom-in button lowers the step and the zoom-out button raises it, each clamped
			// at the range ends.
			mTextSize--;
			if (mTextSize < -2)
				mTextSize = -2;
			getWebTextSize();
			break;
		case R.id.web_footer_img_zoomout:
			mTextSize++;
			if (mTextSize > 2)
				mTextSize = 2;
			getWebTextSize();
			break;
		default:
			break;
		}		

	}

	/**
	 * Maps the step to a WebSettings.TextSize, e.g. -1 gives SMALLER; any out-of-range value is
	 * reset to 0 and NORMAL.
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

	@Override
	public void loadSkin(Resources res) {
		// Assumes onCreateView has already run, since these views are set in initViews.
		mWebZoomIn.setImageDrawable(res.getDrawable(R.drawable.bt_bar_size02));
		mWebZoomOut.setImageDrawable(res.getDrawable(R.drawable.bt_bar_size01));
		mFooterLayout.setBackgroundDrawable(res.getDrawable(R.drawable.btbar));		
	}
}
