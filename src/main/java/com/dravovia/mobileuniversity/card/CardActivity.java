/*
 * Shows the card menu screen and sends taps on its entries to the card sub-screens. onCreate
 * inflates the layout. initViews then looks up the back image and five entries and makes this
 * activity the click listener for all six. onClick matches the tapped view by identity against
 * those fields. The history and consumption entries both open CardHistoryActivity and differ only
 * in the intent flags value, 0 or 1, which that screen reads to choose between the year-to-date
 * history query and today's query.
 */
package com.dravovia.mobileuniversity.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.solrifen.xjtu.R;

public class CardActivity extends Activity implements View.OnClickListener {

	/**
	 * Intent
	 */
	private Intent intent = null;
	private ImageView mImgBack;
	private View mViewInfo;
	private View mViewHistory;
	private View mViewConsume;
	private View mViewLoss;
	private View mViewPassword;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card);
		initViews();
	}

	private void initViews() {
		
		mImgBack = (ImageView) findViewById(R.id.img_title_back);
		mViewInfo = findViewById(R.id.tv_card_info);
		mViewHistory = findViewById(R.id.tv_card_history);
		mViewConsume = findViewById(R.id.tv_card_consume);
		mViewLoss = findViewById(R.id.tv_card_loss);
		mViewPassword = findViewById(R.id.tv_card_password);
		
		mImgBack.setOnClickListener(this);
		mViewInfo.setOnClickListener(this);
		mViewHistory.setOnClickListener(this);
		mViewConsume.setOnClickListener(this);
		mViewLoss.setOnClickListener(this);
		mViewPassword.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		if (v == mViewInfo) {
			intent = new Intent();
			intent.setClass(this, CardInfoActivity.class);
			startActivity(intent);
		}else if(v==mViewPassword){
			intent = new Intent();
			intent.setClass(this, CardPasswordActivity.class);
			startActivity(intent);
		}else if(v==mViewLoss){
			intent = new Intent();
			intent.setClass(this, CardLossActivity.class);
			startActivity(intent);
		}else if(v==mViewHistory){
			intent = new Intent();
			intent.setClass(this, CardHistoryActivity.class);
			intent.setFlags(0);
			startActivity(intent);
		}else if(v==mImgBack){
			finish();
		}else if(v==mViewConsume){
			intent=new Intent();
			intent.setClass(this, CardHistoryActivity.class);
			// Flag 1 makes CardHistoryActivity run today's paged query instead of the
			// session-based history flow. The toast below appears while the new screen starts.
			intent.setFlags(1);
			startActivity(intent);
			Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
		}
	}

}
