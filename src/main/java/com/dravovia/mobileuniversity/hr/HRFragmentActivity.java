/*
 * Shows one HR section fragment beneath a title bar, with a sliding menu listing sibling columns.
 * onCreate reads the entry code from the intent, builds the views and menu, then places the
 * matching fragment. Later menu picks reach onFragmentChanged. If the tagged fragment already
 * exists it only toggles the menu; otherwise it swaps the fragment in through navigateFragment
 * with REPLACE. Fragments are tagged by their code, which is what lets that lookup work.
 */
package com.dravovia.mobileuniversity.hr;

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
import com.solrifen.xjtu.R;

import java.util.ArrayList;

public class HRFragmentActivity extends SlidingFragmentActivity implements
		IFragmentChangedListener {

	private ImageView mBack;
	private ImageView mSlidingMenu;
	private View mTitleLayout;
	private TextView mTitleText;

	private FragmentManager mFragmentManager;
	private ArrayList<String> mCodeList;
	private ListView mSlidingMenuListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_fragment);

		// initViews must run first, because navigateFragment writes the title into mTitleText,
		// which initViews looks up.
		initViews();

		mFragmentManager = getSupportFragmentManager();
		String code = getIntent().getStringExtra(HRConstants.KEY_ENTRY);
		// The first entry uses ADD; later switches from the menu use REPLACE. A restored container
		// already holds the fragment, so mode 0 only sets the title again.
		navigateFragment(code, savedInstanceState == null ? HRConstants.MODE.ADD : 0);
	}

	/**
	 * Only the INFO code maps to a fragment; for any other code nothing is committed and false is
	 * returned. The code must be non-null, since equals is called on it. A mode other than ADD or
	 * REPLACE commits an empty transaction.
	 */
	private boolean navigateFragment(String code, int mode) {
		boolean flag = true;

		FragmentTransaction ft = mFragmentManager.beginTransaction();
		Bundle b = new Bundle();
		b.putString(HRConstants.KEY_ENTRY, code);
		Fragment fragment = null;
		if (code.equals(HRConstants.Entry.INFO))
		{
			fragment = HRInfoFragment.newInstance(b);
			mTitleText.setText(R.string.kyxw);
		} else {
			flag = false;
		}

		if (flag) {
			if (mode == HRConstants.MODE.ADD)
				ft.add(R.id.info_fragment, fragment, code);
			else if (mode == HRConstants.MODE.REPLACE)
				ft.replace(R.id.info_fragment, fragment, code);
			ft.commit();
		}

		return flag;
	}

	private void initViews() {
		mSlidingMenuListView = (ListView) LayoutInflater.from(this).inflate(
				R.layout.sliding_menu, null);
		mTitleLayout = findViewById(R.id.layout_title);
		mTitleText = (TextView) findViewById(R.id.title_tv);
		mBack = (ImageView) findViewById(R.id.title_img_back);
		mSlidingMenu = (ImageView) findViewById(R.id.title_img_sliding);

		mSlidingMenu.setVisibility(View.VISIBLE);

		mSlidingMenu.setOnClickListener(this);
		mBack.setOnClickListener(this);

		setBehindContentView(mSlidingMenuListView);
		getSlidingMenu().setTouchModeAbove(2);
		getSlidingMenu().setMode(1);
		getSlidingMenu().setBehindOffsetRes(R.dimen.overview_slidingmenu_offset);
		getSlidingMenu().setFadeDegree(0.35f);

		// A missing list becomes empty. A non-empty list gets home in front, so [RS1] becomes
		// [home, RS1], while an empty list stays empty.
		mCodeList = getIntent().getStringArrayListExtra("Sliding-List"); // 预防空指针
		if (mCodeList == null) {
			mCodeList = new ArrayList<String>();
		}
		if (mCodeList.size() > 0 && !mCodeList.get(0).equals("home")) {
			mCodeList.add(0, "home");
		}
		SlidingMenuAdapter adapter = new SlidingMenuAdapter(this, getIntent()
				.getStringExtra(HRConstants.KEY_ENTRY), mCodeList, this);
		mSlidingMenuListView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void onClick(View v) {
		if (v == mBack) {
			finish();

		} else if (v == mSlidingMenu) {
			toggle();
		}
	}

	public void loadSkin(Resources res) {
		mBack.setImageDrawable(res.getDrawable(R.drawable.titlebar_back));
		mSlidingMenu
				.setImageDrawable(res.getDrawable(R.drawable.titlebar_menu));
	}

	@Override
	public boolean onFragmentChanged(String tag) {
		boolean flag = true;
		// The tag lookup depends on navigateFragment adding fragments with their code as tag, so
		// picking the entry already shown only toggles the menu.
		if (mFragmentManager.findFragmentByTag(tag) != null) // 返回当前页面
		{
			toggle();
			System.out.println("return current: " + tag);
		} else {
			// An unknown tag returns false here but still closes an open menu.
			flag = navigateFragment(tag, HRConstants.MODE.REPLACE);
			if (getSlidingMenu().isMenuShowing())
				toggle();
		}

		return flag;
	}

}
