/*
 * Hosts the project funding screen: a two-page ViewPager showing ProjectAccountFragment and
 * ProjectIncomeFragment, kept in step with a two-button RadioGroup, plus a sliding side menu built
 * from the "Sliding-List" intent extra. onCreate first calls the permission check for "KY5" and
 * then checks the app's login info. Only when a user number is present does it inflate the layout
 * and run initViews and initMenu; otherwise it opens LoginWebActivity and finishes. The radio and
 * pager listeners update each other, so a change made from either side moves the other.
 */
package com.dravovia.mobileuniversity.scientific;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.common.Permission;
import com.dravovia.mobileuniversity.home.adapter.SlidingMenuAdapter;
import com.dravovia.mobileuniversity.login.LoginWebActivity;
import com.dravovia.orframework.widget.SlidingMenu.app.SlidingFragmentActivity;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

/**
 * 项目经费
 */
public class ProjectAccountActivity extends SlidingFragmentActivity {

	private View mTitleLayout;
	private ImageView mImgBack;
	private ImageView mImgSlidingMenu;
	
	private RadioGroup mRadioGroup;
	private ViewPager mViewPager;
	private ProjectAccountPagerAdapter mPagerAdapter;
	private ArrayList<String> mCodeList;
	
	private ListView mSlidingMenuListView;
	@Override
	protected void onResume() {
		super.onResume();
		// Records the analytics event "YDKY5" each time the screen resumes.
		MobclickAgent.onEvent(this, "YDKY5");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Permission.checkPermission(this,"KY5",getIntent().getStringArrayListExtra("Sliding-List"));
		MJTUApp app;
		app=(MJTUApp) getApplicationContext();
	    // Both loginInfo and its user number must be non-null; in the other branch no layout is
	    // set and no view fields are assigned.
	    if(app.loginInfo!=null&&app.loginInfo.getUserNo()!=null){
		setContentView(R.layout.activity_scientific_project_account);
		initViews();
		initMenu();
	    }else{
	    	Intent intent =new Intent();
	    	intent.setClass(this, LoginWebActivity.class);
	    	// The login screen is opened with the "category" extra set to "login".
	    	intent.putExtra("category", "login");
	    	startActivity(intent);
	    	finish();
	    }
	    }
	
	private void initViews() {
		mTitleLayout = findViewById(R.id.scientific_title);
		mImgBack = (ImageView) findViewById(R.id.scientific_title_img_back);
		mImgSlidingMenu = (ImageView) findViewById(R.id.scientific_title_img_sliding);
		
		mRadioGroup = (RadioGroup) findViewById(R.id.scientific_account_radiogroup);
		mViewPager = (ViewPager) findViewById(R.id.scientific_account_viewpager);
		mPagerAdapter = new ProjectAccountPagerAdapter(getSupportFragmentManager());
		
		mImgBack.setOnClickListener(this);
		mImgSlidingMenu.setOnClickListener(this);
		
		mViewPager.setAdapter(mPagerAdapter);
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// radio0 selects page 0 and any other checked id selects page 1; the isChecked
				// guard means only the newly checked button moves the pager.
				RadioButton radio = (RadioButton)group.findViewById(checkedId);
				if(radio.isChecked()){
					if(checkedId == R.id.radio0){
						mViewPager.setCurrentItem(0);
					}else {
						mViewPager.setCurrentItem(1);
					}
				}
			}
		});
		
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Page 0 checks radio0 and any other page checks radio1, so this mirrors the radio
				// listener above.
				if(position == 0){
					mRadioGroup.check(R.id.radio0);
				}else {
					mRadioGroup.check(R.id.radio1);
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		
		// Checking radio0 only after both listeners are attached routes the initial selection
		// through the same path as a tap, which shows page 0.
		mRadioGroup.check(R.id.radio0);
	}
	
	private void initMenu() {
		this.mSlidingMenuListView= (ListView)LayoutInflater.from(this).inflate(R.layout.sliding_menu, null);
		setBehindContentView(mSlidingMenuListView);
		getSlidingMenu().setTouchModeAbove(2);
		getSlidingMenu().setMode(1);
		getSlidingMenu().setBehindOffsetRes(R.dimen.overview_slidingmenu_offset);
		getSlidingMenu().setFadeDegree(0.35f);
		// A missing extra becomes an empty list. "home" is put first only when the list is
		// non-empty and does not already start with it, so ["KY1"] becomes ["home","KY1"] while an
		// empty list stays empty.
		mCodeList=getIntent().getStringArrayListExtra("Sliding-List");
		if (mCodeList==null){
			mCodeList=new ArrayList<String>();
		}
		if (mCodeList.size()>0&&!mCodeList.get(0).equals("home")){
		mCodeList.add(0, "home");
		}
		SlidingMenuAdapter adapter=new SlidingMenuAdapter(this, "KY5", mCodeList, null);
		mSlidingMenuListView.setAdapter(adapter);
	}

	@Override
	public void loadSkin(Resources res) {
		StateListDrawable d = new StateListDrawable();
		// The checked state is added before the empty state set, because a StateListDrawable uses
		// the first entry that matches and an empty set matches every state.
		d.addState(new int[]{android.R.attr.state_checked}, res.getDrawable(R.drawable.bt_project_01));
		d.addState(new int[]{}, res.getDrawable(R.drawable.bt_project_02));
		View v = mRadioGroup.findViewById(R.id.radio0);
		v.setBackgroundDrawable(d);
		
		d = new StateListDrawable();
		d.addState(new int[]{android.R.attr.state_checked}, res.getDrawable(R.drawable.bt_project_03));
		d.addState(new int[]{}, res.getDrawable(R.drawable.bt_project_04));
		v = mRadioGroup.findViewById(R.id.radio1);
		v.setBackgroundDrawable(d);
	}
	
	@Override
	public void onClick(View v) {
		// The back image closes the screen and the menu image opens or closes the sliding menu;
		// other clicks do nothing.
		if(v == mImgBack){
			this.finish();
		}else if (v==mImgSlidingMenu){
			toggle();
		}
	}
	
	private class ProjectAccountPagerAdapter extends FragmentPagerAdapter {

		public ProjectAccountPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only for a position it has not created yet. Page 0 is
			// the project list (radio0), page 1 the income list (radio1).
			return position == 0 ? new ProjectAccountFragment() : new ProjectIncomeFragment();
		}

		@Override
		public int getCount() {
			// Two pages, one for each radio button handled by the listeners in initViews.
			return 2;
		}
		
	}

}
