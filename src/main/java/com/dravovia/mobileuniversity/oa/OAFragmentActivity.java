/*
 * Hosts one fragment in R.id.container under a title bar chosen by the "from" extra.
 * "meetingsublist" shows a start/end header and a MeetingSubFragment given the "st" extra; any
 * other value shows the notification title and an OANewFragment. OANewFragment reports page
 * changes through OnTitleChangeListener, and onTitleChange switches the title text to match.
 */
package com.dravovia.mobileuniversity.oa;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.Permission;
import com.dravovia.orframework.android.BaseFragmentActivity;
import com.dravovia.orframework.android.Utils;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

public class OAFragmentActivity extends BaseFragmentActivity implements OANewFragment.OnTitleChangeListener {
	private View mTitleView;
	private TextView mTitle, mStratTime, mEndTime;
	private ImageView mBackBtn;
	private FragmentManager mFragmentManager;
	private ImageView mGoto;
	private RelativeLayout mNewTitleLay;
	private RelativeLayout mRootLay;
	
	private String mFrom = "";
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "OA0");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_fragment_activity_layout);
		Permission.checkPermission(this, "OA", null);
		// A missing or empty extra leaves mFrom as "", which selects the default branch below.
		if(!TextUtils.isEmpty(getIntent().getStringExtra("from"))){
			mFrom = getIntent().getStringExtra("from");
		}
		
		mTitleView = findViewById(R.id.oa_title_bar);
		mTitle = (TextView) findViewById(R.id.title_text);
		mBackBtn = (ImageView) findViewById(R.id.back_img);
		mRootLay = (RelativeLayout) findViewById(R.id.oa_layout);
		mGoto = (ImageView) findViewById(R.id.goto_img);
		mNewTitleLay = (RelativeLayout) findViewById(R.id.newTitle);
		mStratTime = (TextView) findViewById(R.id.startTime);
		mEndTime = (TextView) findViewById(R.id.endTime);
		mFragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		Fragment fragment;
		if(mFrom.equals("meetingsublist")){
			mTitle.setVisibility(View.GONE);
			mNewTitleLay.setVisibility(View.VISIBLE);
			String st = getIntent().getStringExtra("st");
			String et = getIntent().getStringExtra("et");
			String week = getIntent().getStringExtra("week");
			mStratTime.setText(st);
			// The end label wraps the et and week extras in fixed text, so et "E" and week "3"
			// give 至E(第3周).
			mEndTime.setText("至" + et + "(第" + week + "周)");
			Bundle b = new Bundle();
			// Only the start time reaches the fragment; the end time and week are used only for
			// the header.
			b.putString("st", st);
			fragment = MeetingSubFragment.newInstance(b);
		}
		else{
			mTitle.setVisibility(View.VISIBLE);
			mNewTitleLay.setVisibility(View.GONE);
			mTitle.setText(R.string.notification);
			fragment = OANewFragment.newInstance(null);
		}
		
		// The fragment is only added on first creation. After a restore the fragment manager
		// brings back the saved fragment, and the instance built above goes unused.
		if (savedInstanceState == null) {
			transaction.add(R.id.container, fragment).commit();
		}

		mBackBtn.setOnClickListener(this);
		mGoto.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Views are compared by identity, so only the two views registered below are handled.
		if (v == mBackBtn) {
			this.finish();
		}else if(v == mGoto){
			Utils.openApp(this,"com.solrifen.xjdydoa", "http://apk.hiapk.com/html/2014/04/2546531.html");
		}
	}

	@Override
	public void loadSkin(Resources res) {
	}

	@Override
	public void onTitleChange(int pageIndex) {
		if (pageIndex == 0) {
			mTitle.setText(R.string.notification);
		}else if (pageIndex == 1) {
			mTitle.setText(R.string.meeting_week);
		} 
	}
}
