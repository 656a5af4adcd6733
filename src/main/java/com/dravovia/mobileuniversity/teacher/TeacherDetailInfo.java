/*
 * Shows one section of a teacher's profile in a WebView. The title in the launching intent picks a
 * request kind, and a TeacherTask fetches that kind for the intent's uid. onPostExecute then turns
 * the returned beans into HTML. Research-project and award lists are formatted row by row by the
 * two format methods, while every other kind joins each bean's ready-made content. An empty result
 * hides the WebView and shows the no-data image instead.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.teacher.model.AwardsBean;
import com.dravovia.mobileuniversity.teacher.model.KeyanBean;
import com.dravovia.mobileuniversity.teacher.model.TeacherInfoBean;
import com.dravovia.mobileuniversity.teacher.task.TeacherTask;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 新老师信息界面
 */
public class TeacherDetailInfo extends BaseActivity {

	/**
	 * Task id set on the single request this screen sends.
	 */
	private final int GET_DETAIL_INFO = 1003;
	private WebView mWeb;
	private TextView mTitle;
	private ImageView mBackBtn;
	private View mTitleView;
	private RelativeLayout mDetailLayout;

	/**
	 * Request kind derived from the title in makeViews. onPostExecute reads it again to decide how
	 * to cast and format the result, so it must be set before the task runs.
	 */
	private String kind="";
	private ProgressTools pt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_detail_info_layout);
		pt = new ProgressTools(this, getBaseResources());

		makeViews();
	}

	// 修改皮肤
	public void loadSkin(Resources res) {
	}

	// 初始化界面
	private void makeViews() {
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		String uid=intent.getStringExtra("uid");
		mTitleView = findViewById(R.id.detail_title_bar);
		mTitle = (TextView) findViewById(R.id.title_text);
		mBackBtn = (ImageView) findViewById(R.id.back_img);
		mDetailLayout = (RelativeLayout) findViewById(R.id.detail_layout);

		mWeb = (WebView) findViewById(R.id.detail_web);
		mWeb.setBackgroundColor(0);
		mWeb.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		WebSettings set = mWeb.getSettings();
		set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		set.setJavaScriptEnabled(true);
		set.setUseWideViewPort(true);
		set.setBuiltInZoomControls(true);
		// Every link tap is handed to an external ACTION_VIEW intent and true is returned, so the
		// WebView itself never navigates away from the generated page. If no app can open the URL,
		// the error is only printed.
		mWeb.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(url);
				i.setData(uri);
				try {
					startActivity(i);// 启动一个意图,打开URL
				} catch (ActivityNotFoundException e) {
					System.err.println(e.toString());
				}
				return true;
			}
		});

		mTitle.setText(title);
		// The title is compared with string resources to choose the kind. A title matching none of
		// them leaves kind empty, and that empty kind is still sent.
		if (title.equals(getResources().getString(R.string.yjfx))) {
			kind = "getResearch";
		}
		if (title.equals(getResources().getString(R.string.jxcg))) {
			kind = "getAwards";
		}
		if (title.equals(getResources().getString(R.string.kyxm))) {
			kind = "getScience";
		}
		if (title.equals(getResources().getString(R.string.jxxx))) {
			kind = "getTeachinginfo";
		}
		if (title.equals(getResources().getString(R.string.zsxx))) {
			kind = "getStudentinfo";
		}
		sendRequest(uid, kind);
		mBackBtn.setOnClickListener(this);
	}

	public void sendRequest(String uid, String kind) {
		TeacherTask task = new TeacherTask(this);
		task.setId(GET_DETAIL_INFO);
		task.execute(uid, kind);
	}

	public void onClick(View v) {
		finish();
	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		pt.showProgressBar();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		String content="";
		// On a null result, content is still empty at this point, so this branch always ends by
		// showing the no-data image.
		if (result == null) {
			pt.hideProgressBar();
			if (TextUtils.isEmpty(content.trim())) {
				mWeb.setVisibility(View.GONE);
				findViewById(R.id.nodate).setVisibility(View.VISIBLE);
			} else {
				mWeb.loadDataWithBaseURL(
						"http://gr.xjtu.edu.cn/",
						content, "text/html", "utf-8", null);
			}
			return;
		}

		try{
			if (result[0] != null) {
				// result[0] is cast by kind: a KeyanBean list for getScience, an AwardsBean list
				// for getAwards, and a TeacherInfoBean list for any other kind. content is
				// assigned only after formatting finishes, so any exception caught below leaves it
				// empty.
				if (kind.equalsIgnoreCase("getScience")) {
					ArrayList<KeyanBean> mKylist =new ArrayList<KeyanBean>();
					mKylist.clear();
					mKylist.addAll((List<KeyanBean>) result[0]);
					content=formatKy2Html(mKylist);
				}else if (kind.equalsIgnoreCase("getAwards")) {
				ArrayList<AwardsBean> mAwardslist =new ArrayList<AwardsBean>();
				mAwardslist.clear();
				mAwardslist.addAll((List<AwardsBean>) result[0]);
				content=formatAwards2Html(mAwardslist);					
					}else {
						ArrayList<TeacherInfoBean> mList =new ArrayList<TeacherInfoBean>();
						mList.clear();
						mList.addAll((List<TeacherInfoBean>) result[0]);
						StringBuilder sb=new StringBuilder();
						for(TeacherInfoBean bean:mList){
							    sb.append(bean.getContent());
						}
						content=sb.toString();
					}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			pt.hideProgressBar();
			if (TextUtils.isEmpty(content.trim())) {
				mWeb.setVisibility(View.GONE);
				findViewById(R.id.nodate).setVisibility(View.VISIBLE);
			} else {
				mWeb.loadDataWithBaseURL(
						"http://gr.xjtu.edu.cn/",
						content, "text/html", "utf-8", null);
			}
		}
	}



	/**
	 * Builds one paragraph per project from origin, name wrapped in two numeric character
	 * references, optional project number, role, period and optional description. For example,
	 * origin A, name B, role C and period D with both optional fields empty give
	 * <p>A,&#12298;B&#12299;,C;D;</p>.
	 */
	public String formatKy2Html(List<KeyanBean> list){
		StringBuilder sb=new StringBuilder();
		for(KeyanBean bean:list){
			sb.append("<p>");
			sb.append(htmlText(bean.getOrigin()));
			sb.append(",&#12298;");
			sb.append(htmlText(bean.getName()));
			sb.append("&#12299;,");
			if(!TextUtils.isEmpty(bean.getProjectNum())){
				sb.append(htmlText(bean.getProjectNum()));
				sb.append(",");
			}
			sb.append(htmlText(bean.getRole()));
			sb.append(";");
			sb.append(htmlText(bean.getFromTo()));
			if(!TextUtils.isEmpty(bean.getDescription())){
				sb.append(",");
				sb.append(htmlText(bean.getDescription()));
			}
			sb.append(";");
			sb.append("</p>");
		}
		return sb.toString();
	}
	/**
	 * One paragraph per award: seven fields joined by commas and closed with a semicolon. No field
	 * is skipped, so an empty one still leaves its comma.
	 */
	public String formatAwards2Html(List<AwardsBean> list){
		StringBuilder sb=new StringBuilder();
		for(AwardsBean aw:list){
			sb.append("<p>");
			sb.append(htmlText(aw.getOffer()));
			sb.append(",");
			sb.append(htmlText(aw.getType()));
			sb.append(",");
			sb.append(htmlText(aw.getLevel()));
			sb.append(",");
			sb.append(htmlText(aw.getName()));
			sb.append(",");
			sb.append(htmlText(aw.getAccepter()));
			sb.append(",");
			sb.append(htmlText(aw.getMember()));
			sb.append(",");
			sb.append(htmlText(aw.getYear()));
			sb.append(";");
			sb.append("</p>");
			
		}
		return sb.toString();
	}

	/**
	 * Escapes HTML special characters so field text is shown as text rather than parsed as markup.
	 * String.valueOf turns a null field into the literal text null.
	 */
	private static String htmlText(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}
}
