package com.dravovia.orframework.widget.SlidingMenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 侧滑菜单: the content fills the view, and an open menu is laid over it from its side, leaving
 * the behind offset of the content uncovered. A tap on that uncovered part closes the menu.
 */
public class SlidingMenu extends RelativeLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private View mContent;
	/** The primary menu lies on the left, except in mode RIGHT. The secondary is always right. */
	private FrameLayout mMenu;
	private FrameLayout mSecondaryMenu;
	private int mMode = LEFT;
	/** Kept only: the menus open from code, never by a drag. */
	private int mTouchModeAbove = TOUCHMODE_MARGIN;
	private int mBehindOffset;
	/** Kept only: nothing slides, so nothing fades. */
	private float mFadeDegree;

	public SlidingMenu(Context context) {
		super(context);
		mMenu = newMenuFrame(context);
		mSecondaryMenu = newMenuFrame(context);
		updateMenuLayout();
	}

	/**
	 * A hidden frame with the window background, clickable so that touches on it never reach the
	 * content below.
	 */
	private FrameLayout newMenuFrame(Context context) {
		FrameLayout frame = new FrameLayout(context);
		TypedArray a = context.obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		frame.setBackgroundDrawable(a.getDrawable(0));
		a.recycle();
		frame.setClickable(true);
		frame.setVisibility(GONE);
		addView(frame);
		return frame;
	}

	private void updateMenuLayout() {
		mMenu.setLayoutParams(menuParams(mMode != RIGHT));
		mSecondaryMenu.setLayoutParams(menuParams(false));
	}

	private LayoutParams menuParams(boolean left) {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(left ? ALIGN_PARENT_LEFT : ALIGN_PARENT_RIGHT);
		if (left) {
			lp.rightMargin = mBehindOffset;
		} else {
			lp.leftMargin = mBehindOffset;
		}
		return lp;
	}

	public void setContent(View view) {
		if (mContent != null) {
			removeView(mContent);
		}
		mContent = view;
		addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view) {
		mMenu.removeAllViews();
		mMenu.addView(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	}

	public void setSecondaryMenu(View view) {
		mSecondaryMenu.removeAllViews();
		mSecondaryMenu.addView(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	}

	/**
	 * @param mode LEFT, RIGHT or LEFT_RIGHT
	 */
	public void setMode(int mode) {
		mMode = mode;
		updateMenuLayout();
	}

	public void setTouchModeAbove(int touchMode) {
		mTouchModeAbove = touchMode;
	}

	public int getTouchModeAbove() {
		return mTouchModeAbove;
	}

	/**
	 * @param offset the width in pixels of the content left visible beside an open menu
	 */
	public void setBehindOffset(int offset) {
		mBehindOffset = offset;
		updateMenuLayout();
	}

	public void setBehindOffsetRes(int resID) {
		setBehindOffset(getContext().getResources().getDimensionPixelSize(resID));
	}

	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	public void showMenu() {
		mSecondaryMenu.setVisibility(GONE);
		mMenu.setVisibility(VISIBLE);
	}

	public void showSecondaryMenu() {
		mMenu.setVisibility(GONE);
		mSecondaryMenu.setVisibility(VISIBLE);
	}

	public void showContent() {
		mMenu.setVisibility(GONE);
		mSecondaryMenu.setVisibility(GONE);
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}

	/**
	 * @return whether either menu is open
	 */
	public boolean isMenuShowing() {
		return mMenu.getVisibility() == VISIBLE || isSecondaryMenuShowing();
	}

	public boolean isSecondaryMenuShowing() {
		return mSecondaryMenu.getVisibility() == VISIBLE;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && isMenuShowing()) {
			View menu = isSecondaryMenuShowing() ? mSecondaryMenu : mMenu;
			Rect r = new Rect();
			menu.getHitRect(r);
			if (!r.contains((int) ev.getX(), (int) ev.getY())) {
				showContent();
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

}
