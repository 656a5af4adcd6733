/*
 * Loads a teacher's contact information, identified by the "uid" intent extra, and shows it as
 * HTML in a WebView. sendRequest runs a TeacherTask with GET_CONTACT_INFO. onPostExecute joins the
 * content of each returned TeacherInfoBean and loads the result, or hides the WebView and shows
 * the nodate view when the text is empty. Links tapped in the page are handed to other apps
 * through ACTION_VIEW.
 */
package com.dravovia.mobileuniversity.teacher;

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
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.teacher.model.TeacherInfoBean;
import com.dravovia.mobileuniversity.teacher.task.TeacherTask;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TeacherContactInfo extends BaseActivity {
	
	private View mTitleView;
	private WebView mWeb;
	
	private TextView mTitle;
	private ImageView mBackBtn;
	
	private final int GET_CONTACT_INFO = 1002;
	
	private ProgressTools pt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_contact_info);
		pt = new ProgressTools(TeacherContactInfo.this, this.getBaseResources());
		makeViews();
	}

	@Override
	public void loadSkin(Resources r) {
	}

	private void makeViews(){
		mBackBtn = (ImageView) findViewById(R.id.back_img);
		mTitle = (TextView) findViewById(R.id.title_text);
		mTitle.setText(R.string.lxfs);
		
		mTitleView = findViewById(R.id.contact_title_bar);
		
		String uid = getIntent().getStringExtra("uid");
		
		mWeb = (WebView) findViewById(R.id.contact_info_web);
		
		// Colour 0 is fully transparent, so the layout background shows through.
		mWeb.setBackgroundColor(0);
		mWeb.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		mWeb.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWeb.getSettings().setJavaScriptEnabled(true);
		
		// Returning true on every link keeps the WebView on the loaded page; if no app can handle
		// the link, the error is printed and nothing opens.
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
		
		sendRequest(uid);
		
		// Tag 0 is what onClick's switch maps to finish().
		mBackBtn.setTag(0);
		mBackBtn.setOnClickListener(this);
	}
	
	
	public void sendRequest(String uid) {
		TeacherTask task = new TeacherTask(TeacherContactInfo.this);
		task.setId(GET_CONTACT_INFO);
		task.execute(uid);
	}
	
	@Override
	public void onPreExecute(Task<?, ?> task) {
		pt.showProgressBar();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		
		StringBuilder mHtml = new StringBuilder();

		ArrayList<TeacherInfoBean> mList;
		
		try {
			if (result != null) {
				
				// This early return still runs the finally block; mHtml is empty there, so the
				// nodate view is shown.
				if (result[0] == null) {
					return;
				}
				
				mList = new ArrayList<TeacherInfoBean>();
				
				mList.clear();
				mList.addAll((List<TeacherInfoBean>) result[0]);
				
				Iterator<TeacherInfoBean> infoIter = mList.iterator();
				while(infoIter.hasNext()) {
					TeacherInfoBean mBean = infoIter.next();
					// Contents are joined in list order with no separator between entries.
					mHtml.append(mBean.getContent());
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			pt.hideProgressBar();
			// The text is empty when the result was null, an exception occurred, or every bean's
			// content was empty.
			if(!TextUtils.isEmpty(mHtml.toString()) && mHtml.toString() != null){
				mWeb.loadDataWithBaseURL("http://gr.university.example/", mHtml.toString(), "text/html", "utf-8", null);
			}
			else {
				mWeb.setVisibility(View.GONE);
				findViewById(R.id.nodate).setVisibility(View.VISIBLE);
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		// The cast expects an Integer tag; the back image is the only view registered here, and
		// its tag is 0.
		int num = (Integer) v.getTag();
		switch (num) {
		case 0:
			finish();
			break;
			
		default:
			break;
		}
	}

}
