/*
 * Shows one information column at a time as a fragment in the container R.id.info_fragment, under
 * a title bar whose text follows the column, with a sliding menu listing the column codes passed
 * in by the launching intent. onCreate builds the views first and then either keeps a fragment
 * restored from saved state or adds the one for the ENTRY extra. Menu picks come back through
 * onFragmentChanged, which replaces the container's fragment unless that column is already there.
 * navigateFragment is the single place that maps a code to a fragment class and title, and it tags
 * each fragment with its code so findFragmentByTag can detect the current column.
 */
package com.dravovia.mobileuniversity.info;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.IFragmentChangedListener;
import com.dravovia.mobileuniversity.home.adapter.SlidingMenuAdapter;
import com.dravovia.orframework.widget.SlidingMenu.app.SlidingFragmentActivity;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

public class InfoFragmentActivity extends SlidingFragmentActivity implements
		IFragmentChangedListener {

	private ImageView mBack;
	private TextView mTitleText;
	private View mTitleLayout;
	private FragmentManager mFragmentManager;
	private ImageView mSlidingMenu;
	private ListView mSlidingMenuListView;
	private ArrayList<String> mCodeList;

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the fixed event id "ZX0" to the analytics agent on every resume, whichever
		// column is showing.
		MobclickAgent.onEvent(this, "ZX0");
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_fragment);
		// Must run before navigateFragment, which writes to mTitleText and would otherwise hit a
		// null view.
		initViews();

		mFragmentManager = getSupportFragmentManager();
		String entry = getIntent().getStringExtra("ENTRY");
		// Option 1 adds the first fragment into an empty container. Later switches go through
		// onFragmentChanged with option 2 (replace). A column restored with the saved state stays;
		// option 0 only sets its title, so it is not added a second time.
		Fragment restored = mFragmentManager.findFragmentById(R.id.info_fragment);
		// With nothing restored, the ENTRY extra must be non-null, because navigateFragment calls
		// equals on it.
		if (restored != null && restored.getTag() != null)
			navigateFragment(restored.getTag(), 0);
		else
			navigateFragment(entry, 1);

	}

	/**
	 * 
	 * @param code
	 *            column code
	 * @param option
	 *            1.add, 2.replace, any other value only sets the title
	 * @return false if the code matches no column
	 */

	private boolean navigateFragment(String code, int option) {

		// The method only returns false through the early return for an unknown code; that return
		// happens before any commit, so the container and the title stay as they were.
		boolean result = true;
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		Bundle bundle = new Bundle();
		// Each fragment receives its own column code under the same "ENTRY" key the intent uses.
		bundle.putString("ENTRY", code);
		System.out.println(code + "~~~");

		Fragment fragment;
        // Every matched branch sets both the fragment and the title, so the transaction code below
        // always has a fragment to work with.
        if(code.equals("ZX1")) {
        	fragment = InfoNewsFragment.newInstance(bundle);
			mTitleText.setText(R.string.kyxw);
        }else if(code.equals("ZX2")){
        	fragment = EmployInfoNewFragment.newInstance(bundle);
			mTitleText.setText(R.string.zpxx);
        }else if(code.equals("ZX3")){
        	fragment = EnrollInfoNewFragment.newInstance(bundle);
			mTitleText.setText(R.string.zsxx);
        }else if(code.equals("ZX4")){
        	fragment = ZBFragment.newInstance(bundle);
			mTitleText.setText(R.string.zbxx);
        }else if(code.equals("ZX5")){
        	fragment = TextNewsFragment.newInstance(bundle);
			mTitleText.setText(R.string.jdyw);
        }else if(code.equals("ZX6")){
        	fragment = MediaJDFragment.newInstance(bundle);
			mTitleText.setText(R.string.tpxw);
        }
        else if(code.equals("ZX7")){
            fragment = SpeechFragment.newInstance(bundle);
			mTitleText.setText(getString(R.string.xsxx));
        }else {
			return false;
		}
		// For option 0 or any other value, the new fragment is never attached and an empty
		// transaction is committed; only the title changes.
		if (option == 1)
			ft.add(R.id.info_fragment, fragment, code);
		else if (option == 2)
			ft.replace(R.id.info_fragment, fragment, code);

		// The commit is scheduled rather than run at once, so the new tag becomes visible to
		// findFragmentByTag only after the transaction executes.
		ft.commit();
		return result;
	}

	private void initViews() {
		mTitleLayout = findViewById(R.id.layout_title);
		mTitleText = (TextView) findViewById(R.id.title_tv);
		mBack = (ImageView) findViewById(R.id.title_img_back);
		mBack.setOnClickListener(this);

		mSlidingMenuListView = (ListView) LayoutInflater.from(this).inflate(
				R.layout.sliding_menu, null);
		mSlidingMenu = (ImageView) findViewById(R.id.title_img_sliding);
		mSlidingMenu.setVisibility(View.VISIBLE);
		mSlidingMenu.setOnClickListener(this);
		setBehindContentView(mSlidingMenuListView);

		getSlidingMenu().setTouchModeAbove(2);
		getSlidingMenu().setMode(1);
		getSlidingMenu().setBehindOffsetRes(
				R.dimen.overview_slidingmenu_offset);
		getSlidingMenu().setFadeDegree(
				0.35F);

		mCodeList = getIntent().getStringArrayListExtra("Sliding-List");
		if (null == mCodeList)
			mCodeList = new ArrayList<String>();
		// Makes "home" the first entry of any non-empty list; for example [ZX5, ZX1] becomes
		// [home, ZX5, ZX1], while an empty list stays empty.
		if (mCodeList.size() > 0 && !mCodeList.get(0).equals("home")) {
			mCodeList.add(0, "home");
		}
		// The activity passes itself as the last argument, so it is the IFragmentChangedListener
		// that menu choices report to.
		SlidingMenuAdapter mSlidingMenuAdapter = new SlidingMenuAdapter(this,getIntent().getStringExtra("ENTRY"), mCodeList,this);
		mSlidingMenuListView.setAdapter(mSlidingMenuAdapter);

	}

	@Override
	public void onClick(View v) {
		if (v == mBack) {
			finish();
		} else if (v == mSlidingMenu) {
			toggle();
		}
	}

	@Override
	public void loadSkin(Resources res) {
		mBack.setImageDrawable(res.getDrawable(R.drawable.titlebar_back));
		mSlidingMenu.setImageDrawable(res.getDrawable(R.drawable.titlebar_menu));
	}

	@Override
	public boolean onFragmentChanged(String entry) {
		boolean result;
		// A fragment tagged with this code means the column is already shown, so the menu is only
		// toggled and no transaction is made.
		if (mFragmentManager.findFragmentByTag(entry) != null) {
			toggle();
			System.out.println("return current: " + entry);
			result = true;
		} else {
			// This returns false for an unknown code. The menu is closed only if it is showing, so
			// this branch never opens it.
			result = navigateFragment(entry, 2);
			if (getSlidingMenu().isMenuShowing())
				toggle();
		}
		return result;
	}

}
