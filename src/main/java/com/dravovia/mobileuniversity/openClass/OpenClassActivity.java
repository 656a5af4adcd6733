/*
 * Hosts the open-class screen: four tab pages (recommended, all, classification, favorites) tied
 * to a TabHost, a ViewPager and a radio-button bar through CourseTabSelectAdapter. Checking a
 * radio button selects the tab with the matching tag, and only the favorites tab shows the cancel
 * bar. The cancel and done buttons in that bar swap visibility with each other. Each also sends an
 * "OCFavoriteFragment" broadcast whose editState extra tells OCFavoriteFragment to enter or leave
 * edit mode. loadSkin gives each radio button checked and unchecked backgrounds taken from the
 * supplied resources.
 */
package com.dravovia.mobileuniversity.openClass;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.StateSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.dravovia.mobileuniversity.openClass.adapter.CourseTabSelectAdapter;
import com.dravovia.orframework.android.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

/**
 * 
 * 开放课更多页面
 * 
 * 
 */
public class OpenClassActivity extends BaseFragmentActivity implements
		RadioGroup.OnCheckedChangeListener {

	private TabHost mTabHost;
	private CourseTabSelectAdapter mAdapter;
	private ViewPager mViewPager;
	private RadioGroup mRadioGroup;
	private LinearLayout layoutRoot;
	private RelativeLayout layoutTitle;
	private ImageView buttonBack;
	private TextView caneclFav;
	private TextView caneclDoneFav;
	private RelativeLayout layoutCancel;

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "GKK0");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_class);

		layoutTitle = (RelativeLayout) findViewById(R.id.oc_layoutTitle);
		buttonBack = (ImageView) findViewById(R.id.oc_buttonBack);
		caneclFav = (TextView) findViewById(R.id.oc_buttonCancel);
		caneclDoneFav = (TextView) findViewById(R.id.buttonCancelDone);
		layoutCancel = (RelativeLayout) findViewById(R.id.layoutCancel);
		caneclFav.setOnClickListener(this);
		caneclDoneFav.setOnClickListener(this);
		buttonBack.setOnClickListener(this);
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup() must run before any tab is added, because this TabHost is found in a layout
		// rather than hosted by a TabActivity.
		mTabHost.setup();

		mViewPager = (ViewPager) findViewById(R.id.pager);

		mRadioGroup = (RadioGroup) findViewById(R.id.oc_radioGroup1);
		mRadioGroup.setOnCheckedChangeListener(this);

		mAdapter = new CourseTabSelectAdapter(this, mTabHost, mViewPager,
				mRadioGroup);

		addTab();

		// On recreation, reselects the tab whose tag was stored under the "tab" key.
		if (savedInstanceState != null) {
			mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
		}
	}

	/**
	 * Registers the four pages in order. Each tag also serves as its indicator text and is the key
	 * that onCheckedChanged passes to setCurrentTabByTag, so the strings must match in both places
	 * or the radio button will not switch tabs.
	 */
	private void addTab() {
		mAdapter.addTab(mTabHost.newTabSpec("OCRecommendClassFragment")
				.setIndicator("OCRecommendClassFragment"),
				OCRecommendClassFragment.class, null);
		mAdapter.addTab(mTabHost.newTabSpec("OCAllFragment").setIndicator(
				"OCAllFragment"), OCAllFragment.class, null);
		mAdapter.addTab(mTabHost.newTabSpec("OCClassificationFragment")
				.setIndicator("OCClassificationFragment"),
				OCClassificationFragment.class, null);
		mAdapter.addTab(mTabHost.newTabSpec("OCFavoriteFragment").setIndicator(
				"OCFavoriteFragment"), OCFavoriteFragment.class, null);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Radio ids not listed here leave the current tab and the cancel bar unchanged.
		switch (checkedId) {
		case R.id.radio0:
			mTabHost.setCurrentTabByTag("OCRecommendClassFragment");
			layoutCancel.setVisibility(View.GONE);
			break;
		case R.id.radio1:
			mTabHost.setCurrentTabByTag("OCAllFragment");
			layoutCancel.setVisibility(View.GONE);
			break;
		case R.id.radio2:
			mTabHost.setCurrentTabByTag("OCClassificationFragment");
			layoutCancel.setVisibility(View.GONE);
			break;
		case R.id.radio3:
			mTabHost.setCurrentTabByTag("OCFavoriteFragment");
			layoutCancel.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void loadSkin(Resources res) {
		StateListDrawable radio0Background = new StateListDrawable();
		StateListDrawable radio1Background = new StateListDrawable();
		StateListDrawable radio2Background = new StateListDrawable();
		StateListDrawable radio3Background = new StateListDrawable();
		// In each StateListDrawable, the checked state is added before StateSet.WILD_CARD because
		// the first matching entry wins; with the wildcard first, the checked drawable would never
		// show.
		radio0Background.addState(new int[] { android.R.attr.state_checked },
				res.getDrawable(R.drawable.bt_01));
		radio0Background.addState(StateSet.WILD_CARD,
				res.getDrawable(R.drawable.bt_02));

		radio1Background.addState(new int[] { android.R.attr.state_checked },
				res.getDrawable(R.drawable.bt_03));
		radio1Background.addState(StateSet.WILD_CARD,
				res.getDrawable(R.drawable.bt_04));

		radio2Background.addState(new int[] { android.R.attr.state_checked },
				res.getDrawable(R.drawable.bt_05));
		radio2Background.addState(StateSet.WILD_CARD,
				res.getDrawable(R.drawable.bt_06));

		radio3Background.addState(new int[] { android.R.attr.state_checked },
				res.getDrawable(R.drawable.bt_07));
		radio3Background.addState(StateSet.WILD_CARD,
				res.getDrawable(R.drawable.bt_08));

		mRadioGroup.findViewById(R.id.radio0).setBackgroundDrawable(
				radio0Background);
		mRadioGroup.findViewById(R.id.radio1).setBackgroundDrawable(
				radio1Background);
		mRadioGroup.findViewById(R.id.radio2).setBackgroundDrawable(
				radio2Background);
		mRadioGroup.findViewById(R.id.radio3).setBackgroundDrawable(
				radio3Background);
	}

	@Override
	public void onClick(View v) {
		if (v == buttonBack) {
			finish();
		} else if (v == caneclFav) {
			caneclDoneFav.setVisibility(View.VISIBLE);
			caneclFav.setVisibility(View.GONE);
			// The action string must equal the one OCFavoriteFragment registers in onResume, and
			// that fragment receives the broadcast only while it is resumed.
			Intent mIntent = new Intent("OCFavoriteFragment");
			mIntent.putExtra("editState", true);
			sendBroadcast(mIntent);

		} else if (v == caneclDoneFav) {
			caneclDoneFav.setVisibility(View.GONE);
			caneclFav.setVisibility(View.VISIBLE);
			// editState false tells the fragment to delete the checked favorites and return to
			// normal mode, while this activity shows the cancel button again.
			Intent mIntent = new Intent("OCFavoriteFragment");
			mIntent.putExtra("editState", false);
			sendBroadcast(mIntent);
		}
	}
}
