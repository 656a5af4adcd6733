package com.dravovia.orframework.widget.SlidingMenu.app;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.widget.SlidingMenu.SlidingMenu;

/**
 * An Activity whose content view is held by a SlidingMenu. The content and the behind (menu)
 * view may be set in either order; the SlidingMenu exists from onCreate on.
 */
public class SlidingActivity extends BaseActivity implements SlidingActivityBase {

	private SlidingMenu mSlidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlidingMenu = new SlidingMenu(this);
	}

	private void attachSlidingMenu() {
		if (mSlidingMenu.getParent() == null) {
			super.setContentView(mSlidingMenu);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		mSlidingMenu.setContent(view);
		attachSlidingMenu();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		setContentView(view);
	}

	@Override
	public void setBehindContentView(int layoutResID) {
		setBehindContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setBehindContentView(View view) {
		mSlidingMenu.setMenu(view);
		attachSlidingMenu();
	}

	@Override
	public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams) {
		setBehindContentView(view);
	}

	/**
	 * Also finds views in the menus.
	 */
	@Override
	public <T extends View> T findViewById(int id) {
		T v = super.findViewById(id);
		return v != null || mSlidingMenu == null ? v : mSlidingMenu.<T>findViewById(id);
	}

	@Override
	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}

	@Override
	public void toggle() {
		mSlidingMenu.toggle();
	}

	@Override
	public void showContent() {
		mSlidingMenu.showContent();
	}

	@Override
	public void showMenu() {
		mSlidingMenu.showMenu();
	}

	@Override
	public void showSecondaryMenu() {
		mSlidingMenu.showSecondaryMenu();
	}

	/**
	 * No action bar is shown (BaseActivity requests FEATURE_NO_TITLE), so there is nothing to slide.
	 */
	@Override
	public void setSlidingActionBarEnabled(boolean b) {
	}

	@Override
	public void loadSkin(Resources resources) {
	}

}
