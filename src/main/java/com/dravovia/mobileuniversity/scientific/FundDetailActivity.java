/*
 * Displays one fund record passed in as the "FundItem" parcelable extra. onCreate looks up the
 * five text views and hands the item to showDatas, which logs it and copies its fields into them.
 * loadSkin applies the list background drawable to the container layout.
 */
package com.dravovia.mobileuniversity.scientific;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.scientific.model.FundItem;
import com.dravovia.orframework.android.BaseActivity;
import com.solrifen.xjtu.R;

/**
 * @功能概要：基金管理
 * @功能详细描述：基金信息详细信息
 */
public class FundDetailActivity extends BaseActivity {

	private RelativeLayout backgroundLayout, titleLayout;
	private LinearLayout containerLauout;
	private ImageView backButton;
	private TextView numTextView, dateTextView, departmentTextView,
			moneyTextView, useTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scientfic_fund_detail);
		backgroundLayout = (RelativeLayout) findViewById(R.id.my_background_layout);
		titleLayout = (RelativeLayout) findViewById(R.id.title_Layout);
		containerLauout = (LinearLayout) findViewById(R.id.container_Layout);

		backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);

		numTextView = (TextView) findViewById(R.id.serial_num_textView);
		dateTextView = (TextView) findViewById(R.id.date_textView);
		departmentTextView = (TextView) findViewById(R.id.department_textView);
		moneyTextView = (TextView) findViewById(R.id.money_textView);
		useTextView = (TextView) findViewById(R.id.use_textView);

		FundItem item = (FundItem) getIntent().getParcelableExtra("FundItem");
		showDatas(item);
	}

	private void showDatas(FundItem item) {
		// Each getter fills one view: getNm the serial number, getPzrq the date, getLkdw the
		// department, getLkje the amount and getZy the use field, matching the ids of those views.
		Log.i("FundItem", item.toString());
		numTextView.setText(item.getNm());
		dateTextView.setText(item.getPzrq());
		departmentTextView.setText(item.getLkdw());
		moneyTextView.setText(item.getLkje());
		useTextView.setText(item.getZy());
	}

	@Override
	public void onClick(View v) {
		// super.onClick keeps the base-class click handling before the back button closes the
		// screen.
		super.onClick(v);
		if (v == backButton) {
			finish();
		}
	}

	@Override
	public void loadSkin(Resources res) {
		// Draws from the Resources passed in rather than the activity's own, so the background
		// comes from whatever resource set the caller supplies.
		containerLauout.setBackgroundDrawable(res
				.getDrawable(R.drawable.listview02));
	}

}
