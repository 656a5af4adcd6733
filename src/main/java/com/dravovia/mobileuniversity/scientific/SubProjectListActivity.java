/*
 * Hosts SubProjectListFragment under a title bar and hands it the launching intent's extras as its
 * arguments. onCreate inflates the layout, wires the back image to onClick, which finishes the
 * activity, and then adds the fragment in one committed transaction.
 */
package com.dravovia.mobileuniversity.scientific;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.dravovia.orframework.android.BaseFragmentActivity;
import com.solrifen.xjtu.R;

public class SubProjectListActivity extends BaseFragmentActivity {
	private View mTitleLayout;

	private ImageView mImgBack;

	private ImageView mImgSlidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This uses the same layout and container id as ProjectAccountSumListActivity, so both
		// screens share the title bar and the fragment slot.
		setContentView(R.layout.activity_scientific_subproject_account);
		initViews();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.add(
				R.id.scientific_account_fragment_subproject,
				SubProjectListFragment.newInstance(getIntent()
						.getExtras()));
		fragmentTransaction.commit();
	}

	private void initViews() {
		mTitleLayout = findViewById(R.id.scientific_title);
		mImgBack = (ImageView) findViewById(R.id.scientific_title_img_back);
		mImgSlidingMenu = (ImageView) findViewById(R.id.scientific_title_img_sliding);
		// Only the back image is wired; the activity handles that click in onClick.
		mImgBack.setOnClickListener(this);
	}

	@Override
	public void loadSkin(Resources res) {
	}

	@Override
	public void onClick(View v) {
		if (v == mImgBack) {
			finish();
		}
	}
}
