/*
 * Shows a titled screen with a tab strip over a ViewPager whose pages come from
 * OverviewPhDFragmentAdapter, given one service address per page. onCreate inflates the layout,
 * then initViews looks up the views and sets the title and the back handler. After that, initData
 * builds the adapter and links the tabs to the pager. initData uses the views that initViews
 * found, so this order must stay. The back image is the only click handled, and it closes the
 * activity.
 */
package com.dravovia.mobileuniversity.overview;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dravovia.mobileuniversity.overview.adapter.OverviewPhDFragmentAdapter;
import com.dravovia.orframework.android.BaseFragmentActivity;
import com.solrifen.xjtu.R;

public class BssdsClassActivity extends BaseFragmentActivity {

	public static final String KEY_LAST_UPDATE = "last_update_time";
	private View mTitleLayout;
	private TextView mTitleText;
	private ImageView mBackImage;
	private TabLayout tabLayout;
	private ViewPager mViewPager;
	private RadioGroup mRadioGroup;
	private FragmentPagerAdapter mPagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.overview_activity_phd);
		initViews();
		initData();
	}

	private void initViews() {
		tabLayout = (TabLayout) findViewById(R.id.tablayout);
		mTitleLayout = findViewById(R.id.universityoverview_layout_title);
		mTitleText = (TextView) findViewById(R.id.universityoverview_tv_title_text);
		mBackImage = (ImageView) findViewById(R.id.universityoverview_img_title_back);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mRadioGroup = (RadioGroup) findViewById(R.id.overview_phd_radiogroup);
		// The activity is its own click listener; onClick matches the back image's id.
		mBackImage.setOnClickListener(this);
		mTitleText.setText(R.string.bssds);
	}

	private void initData() {
		// The adapter gets the three addresses in tab order: subject categories, colleges, then
		// the person list.
		mPagerAdapter = new OverviewPhDFragmentAdapter(this,
				getSupportFragmentManager(), new String[] {
				//获取学科分类
						"http://mo.university.example:8097/NewUniversityWS/rest/mobileOverview/tutorNextSubject",

				//获取学院列表
						"http://mo.university.example:8097/NewUniversityWS/rest/mobileOverview/tutorNextCollege",

				//人员列表
						"http://mo.university.example:8099/UniversityWS/rest/Introduction/getPersonList/2/0/100.json"});

		mViewPager.setAdapter(mPagerAdapter);
		// setupWithViewPager keeps tab selection and page swipes in step; setTabsFromPagerAdapter
		// then fills the tabs from the adapter.
		tabLayout.setupWithViewPager(mViewPager);

		tabLayout.setTabsFromPagerAdapter(mPagerAdapter);

	}

	/**
	 * No skin resources are applied on this screen.
	 */
	@Override
	public void loadSkin(Resources res) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.universityoverview_img_title_back:
			finish();
			break;
		}
	}
}
