/*
 * Shows one newcomer sub-column chosen by ENTRY. XSRX2 to XSRX4 load a guide and XSRX5 loads the
 * questions and answers at once; XSRX1, XSRX6 and XSRX8 first show a query form; any other code
 * shows only the no-data image. The query button checks the input and starts the matching task.
 * Every task reports to onPostExecute, which turns the result into HTML for the WebView, or loads
 * the returned address for the photo query, and otherwise shows the no-data image.
 */
package com.dravovia.mobileuniversity.newcomers;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravovia.mobileuniversity.common.ColumnUtil;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.newcomers.model.CampusCardPhotos;
import com.dravovia.mobileuniversity.newcomers.model.DormInfo;
import com.dravovia.mobileuniversity.newcomers.model.Enote;
import com.dravovia.mobileuniversity.newcomers.model.NewComers;
import com.dravovia.mobileuniversity.newcomers.task.GetBaiWenBaiJieTask;
import com.dravovia.mobileuniversity.newcomers.task.GetCampusCardPhotosTask;
import com.dravovia.mobileuniversity.newcomers.task.GetEnoteTask;
import com.dravovia.mobileuniversity.newcomers.task.GetNewComersGuideTask;
import com.dravovia.mobileuniversity.newcomers.task.GetStuDormInfoTask;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

/**
 * 新生入学的一个子栏目 (ENTRY = XSRX1..8). 入学指南、两封信和百问百解按栏目代码直接读取;
 * 电子通知书、新生宿舍和校园卡照片先输入考生号 (校园卡照片还要身份证号).
 */
public class NewcomersDetailActivity extends BaseActivity {
	private String mCode;
	private ImageView mBackBtn, mNodata;
	private View mQueryLayout, mQueryBtn;
	private EditText mNoEdit, mIdEdit;
	private WebView mWeb;
	private ProgressTools pt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newcomers_detail_layout);
		// mCode is used with equals below, so ENTRY has to be present.
		mCode = getIntent().getStringExtra("ENTRY");
		((TextView) findViewById(R.id.title_text)).setText(ColumnUtil.getInstance(this).getSubColumnEnity(mCode).getColumnName());
		mBackBtn = (ImageView) findViewById(R.id.back_img);
		mNodata = (ImageView) findViewById(R.id.nodata);
		mQueryLayout = findViewById(R.id.query_layout);
		mNoEdit = (EditText) findViewById(R.id.no_edit);
		mIdEdit = (EditText) findViewById(R.id.id_edit);
		mQueryBtn = findViewById(R.id.query_btn);
		mWeb = (WebView) findViewById(R.id.content_web);
		mBackBtn.setOnClickListener(this);
		mQueryBtn.setOnClickListener(this);
		pt = new ProgressTools(this, getBaseResources());

		if (mCode.equals("XSRX2") || mCode.equals("XSRX3") || mCode.equals("XSRX4")) {
			new GetNewComersGuideTask(this).execute(mCode);
		} else if (mCode.equals("XSRX5")) {
			new GetBaiWenBaiJieTask(this).execute(mCode);
		} else if (mCode.equals("XSRX1") || mCode.equals("XSRX6") || mCode.equals("XSRX8")) {
			mQueryLayout.setVisibility(View.VISIBLE);
			// The ID-number field is shown only for XSRX8, the one query that needs it.
			mIdEdit.setVisibility(mCode.equals("XSRX8") ? View.VISIBLE : View.GONE);
		} else {
			mNodata.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mBackBtn) {
			finish();
		} else if (v == mQueryBtn) {
			// Input is trimmed, so a field holding only spaces counts as empty.
			String no = mNoEdit.getText().toString().trim();
			String id = mIdEdit.getText().toString().trim();
			// Every query needs the number; XSRX8 also needs the ID number.
			if (TextUtils.isEmpty(no) || (mCode.equals("XSRX8") && TextUtils.isEmpty(id))) {
				Toast.makeText(this, "请输入完整查询条件", Toast.LENGTH_SHORT).show();
			} else if (mCode.equals("XSRX1")) {
				new GetEnoteTask(this).execute(no);
			} else if (mCode.equals("XSRX6")) {
				new GetStuDormInfoTask(this).execute(no);
			} else {
				new GetCampusCardPhotosTask(this).execute(no, id);
			}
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
		pt.hideProgressBar();
		// A null result is treated as no data.
		Object data = result == null ? null : result[0];
		String html = null;
		// instanceof is false for null, so a missing result falls through with html still null.
		if (data instanceof NewComers) {
			html = ((NewComers) data).getContent();
		} else if (data instanceof Enote) {
			html = ((Enote) data).getContent();
		} else if (data instanceof DormInfo) {
			DormInfo dorm = (DormInfo) data;
			// String concatenation writes a null field as "null".
			html = "楼栋：" + dorm.getBuilding() + "<br/>房间：" + dorm.getRoom() + "<br/>床位：" + dorm.getBed();
		} else if (data instanceof CampusCardPhotos && !TextUtils.isEmpty(((CampusCardPhotos) data).getUrl())) {
			mNodata.setVisibility(View.GONE);
			mWeb.setVisibility(View.VISIBLE);
			mWeb.loadUrl(((CampusCardPhotos) data).getUrl());
			// Returning here skips the HTML handling below, which would otherwise hide the WebView
			// again.
			return;
		}
		// Empty or null html shows the no-data image and hides the WebView; any other text does
		// the reverse.
		mNodata.setVisibility(TextUtils.isEmpty(html) ? View.VISIBLE : View.GONE);
		mWeb.setVisibility(TextUtils.isEmpty(html) ? View.GONE : View.VISIBLE);
		if (!TextUtils.isEmpty(html)) {
			// With a null base URL the page loads as about:blank, so relative links in the HTML do
			// not resolve against any server.
			mWeb.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		}
	}

	@Override
	public void loadSkin(Resources res) {
		mBackBtn.setBackgroundDrawable(res.getDrawable(R.drawable.titlebar_back));
	}
}
