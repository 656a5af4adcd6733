/*
 * Holds two swipeable pages for one funding account: statements and subtotals by subject. A
 * two-button RadioGroup acts as the tab bar for them. Both pages receive the extras this activity
 * was started with, which carry "cwbm". The radio and pager listeners keep each other in step by
 * treating a radio id minus R.id.radio0 as the page index. loadSkin gives the group and its
 * buttons drawables that change with the checked state.
 */
package com.dravovia.mobileuniversity.scientific;

import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dravovia.orframework.android.BaseFragmentActivity;
import com.solrifen.xjtu.R;

/**
 * 经费科目汇总界面
 */
public class ProjectAccountListActivity extends BaseFragmentActivity {

	private ImageView mImgBack, mImgSlidingMenu;
	
	private View mTitleLayout;
	
	private RadioGroup mRadioGroup;
	
	private ViewPager mViewPager;
	
	private ProjectAccountDetailPagerAdapter mPagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scientific_project_account_list);
		initViews();
	}
	
	private void initViews(){
		mTitleLayout = findViewById(R.id.scientific_title);
		mImgBack = (ImageView)findViewById(R.id.scientific_title_img_back);
		mImgSlidingMenu = (ImageView)findViewById(R.id.scientific_title_img_sliding);
		mRadioGroup = (RadioGroup)findViewById(R.id.scientific_account_radiogroup);
		mViewPager = (ViewPager)findViewById(R.id.scientific_account_viewpager);
		mPagerAdapter = new ProjectAccountDetailPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);
		// Page 0 and radio0 are set before either listener is attached, so this starting selection
		// fires no callback.
		mViewPager.setCurrentItem(0);
		mImgBack.setOnClickListener(this);
		// The sliding-menu button is hidden on this screen; only the back button is wired, through
		// onClick.
		mImgSlidingMenu.setVisibility(View.GONE);
		mRadioGroup.check(R.id.radio0);
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton radio = (RadioButton)group.findViewById(checkedId);
				if(radio.isChecked()){
					// The page index is the radio id minus R.id.radio0, which needs radio1's id to
					// be exactly one greater than radio0's; e.g. radio1 maps to page 1.
					mViewPager.setCurrentItem(checkedId - R.id.radio0);
				}
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// This reverse mapping checks a radio, which calls onCheckedChanged and sets the
				// same page again, so the round trip ends there.
				mRadioGroup.check(R.id.radio0 + position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	
	@Override
	public void loadSkin(Resources res) {
		mRadioGroup.setBackgroundDrawable(res.getDrawable(R.drawable.bt_1));
		
		// Each button gets its own StateListDrawable, because one Drawable instance keeps one
		// state and callback and cannot serve two views.
		StateListDrawable sl = new StateListDrawable();
		sl.addState(new int[]{android.R.attr.state_checked}, res.getDrawable(R.drawable.bt_2));
		// The empty state set matches every state, so it must follow the checked entry;
		// StateListDrawable uses the first entry that matches.
		sl.addState(new int[]{}, res.getDrawable(R.drawable.bt_4));
		StateListDrawable sl2 = new StateListDrawable();
		sl2.addState(new int[]{android.R.attr.state_checked}, res.getDrawable(R.drawable.bt_2));
		sl2.addState(new int[]{}, res.getDrawable(R.drawable.bt_4));
		mRadioGroup.findViewById(R.id.radio0).setBackgroundDrawable(sl);
		mRadioGroup.findViewById(R.id.radio1).setBackgroundDrawable(sl2);
	}
	
	@Override
	public void onClick(View v) {
		if(v == mImgBack){
			// The back image closes the activity; no other view is routed here.
			finish();
		}
	}

	//==============Adapter===================
	private class ProjectAccountDetailPagerAdapter extends FragmentPagerAdapter{

		public ProjectAccountDetailPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Both pages get the activity's own extras and read "cwbm" from them in onCreate: page 0
			// lists the statements, page 1 the subtotals by subject.
			return position == 0 ? ProjectAccountListFragment.newInstance(getIntent().getExtras())
					: ProjectAccountSumFragment.newInstance(getIntent().getExtras());
		}

		@Override
		public int getCount() {
			// Fixed at two pages, one for each radio button in the group.
			return 2;
		}
		
	}
}
