/*
 * Fills a read-only detail screen from one FinanceStatement. initViews finds eleven TextViews,
 * then initData reads the statement and writes its fields into them, so initData depends on
 * initViews having run first. All of those views except the first use the text already in the
 * layout as a format pattern and substitute one statement field into it.
 */
package com.dravovia.mobileuniversity.scientific;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.scientific.model.FinanceStatement;
import com.dravovia.orframework.android.BaseFragmentActivity;
import com.solrifen.xjtu.R;

/**
 * Shows the fields of one FinanceStatement passed (Parcelable) in the "fund-statement" extra.
 */
public class ProjectAccountDetailActivity extends BaseFragmentActivity {

	private View mTitleLayout;
	private ImageView mImgBack;
	private ImageView mImgSlidingMenu;
	
	private TextView mZy;
	private TextView mFzr;
	private TextView mKmmc;
	private TextView mPzrq;
	private TextView mJje;
	private TextView mDje;
	private TextView mPzbh;
	private TextView mFlbh;
	private TextView mCwbm;
	private TextView mKmbh;
	private TextView mZy2;
	
	private FinanceStatement mStatement;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scientific_project_account_detail);
		initViews();
		initData();
	}
	
	private void initViews() {
		mTitleLayout = findViewById(R.id.scientific_title);
		mImgBack = (ImageView) findViewById(R.id.scientific_title_img_back);
		mImgSlidingMenu = (ImageView) findViewById(R.id.scientific_title_img_sliding);
		
		//项目经费列表内容
		mZy = (TextView) findViewById(R.id.scientific_detail_content_title);
		mFzr = (TextView) findViewById(R.id.scientific_detail_content_fzr);
		mKmmc = (TextView) findViewById(R.id.scientific_detail_content_kmmc);
		mPzrq = (TextView) findViewById(R.id.scientific_detail_content_pzrq);
		mJje = (TextView) findViewById(R.id.scientific_detail_content_jje);
		mDje = (TextView) findViewById(R.id.scientific_detail_content_dje);
		mPzbh = (TextView) findViewById(R.id.scientific_detail_content_pzbh);
		mFlbh = (TextView) findViewById(R.id.scientific_detail_content_flbh);
		mCwbm = (TextView) findViewById(R.id.scientific_detail_content_cwbm);
		mKmbh = (TextView) findViewById(R.id.scientific_detail_content_kmbh);
		mZy2 = (TextView) findViewById(R.id.scientific_detail_content_zy);
		
		mImgBack.setOnClickListener(this);
		mImgSlidingMenu.setOnClickListener(this);
	}
	
	private void initData() {
		// The launching intent must carry this extra; without it mStatement is null and the next
		// line throws.
		mStatement = getIntent().getParcelableExtra("fund-statement");
		//摘要
		mZy.setText(mStatement.getZY());
		// The layout text acts as the pattern, so a pattern "A: %s" with the value "x" becomes "A:
		// x". This runs once in onCreate, and after it runs the view no longer holds a
		// placeholder.
		mFzr.setText(String.format(mFzr.getText().toString(), mStatement.getFZR()));
		//课目名称
		mKmmc.setText(String.format(mKmmc.getText().toString(), mStatement.getKMMC()));
		//凭证日期
		mPzrq.setText(String.format(mPzrq.getText().toString(), mStatement.getPZRQ()));
		//金借额
		mJje.setText(String.format(mJje.getText().toString(), mStatement.getJJE()));
		//贷借额
		mDje.setText(String.format(mDje.getText().toString(), mStatement.getDJE()));
		//凭证编号
		mPzbh.setText(String.format(mPzbh.getText().toString(), mStatement.getPZBH()));
		//凭证分录
		mFlbh.setText(String.format(mFlbh.getText().toString(), mStatement.getFLBH()));
		//财务部编码
		mCwbm.setText(String.format(mCwbm.getText().toString(), mStatement.getCWBM()));
		//课目编号
		mKmbh.setText(String.format(mKmbh.getText().toString(), mStatement.getKMBH()));
		//摘要2
		mZy2.setText(String.format(mZy2.getText().toString(), mStatement.getZY()));
	}

	@Override
	public void loadSkin(Resources res) {
	}
	
	@Override
	public void onClick(View v) {
		// Only the back image is acted on; a click on the menu image falls through and does
		// nothing.
		if(v == mImgBack){
			this.finish();
		}
	}
}
