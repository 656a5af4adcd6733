/*
 * Keeps a row of tab views in step with a ViewPager. setViewPager registers this view as the
 * pager's page listener and rebuilds the tabs from the pager's adapter. When the pager changes
 * page, setCurrentItem marks and centers the matching tab, and every pager callback is passed on
 * to the listener set through setOnPageChangeListener. setViewPager must run before
 * notifyDataSetChanged or setCurrentItem, since both read the pager.
 */
package com.dravovia.mobileuniversity.scientific.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravovia.orframework.widget.viewpagerindicator.PageIndicator;

/**
 * A scrolling row of text tabs, one per page of the bound ViewPager, titled by getPageTitle. A
 * tap on a tab shows its page; the tab of the current page is selected and scrolled into view.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

	/**
	 * Holds the tabs in page order, so child i is the tab of page i.
	 */
	private LinearLayout mTabLayout;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private Drawable mTabBackground;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		mTabLayout = new LinearLayout(context);
		addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Detaches from the previous pager, so that pager's page changes no longer move these
		// tabs.
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(this);
		}
		mViewPager = view;
		view.addOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void notifyDataSetChanged() {
		mTabLayout.removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		// A pager without an adapter yields no tabs.
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(24, 12, 24, 12);
			if (mTabBackground != null) {
				// Tabs built after setTabBackgroundDrawable get the same per-tab copy that the
				// existing tabs got.
				tab.setBackgroundDrawable(mTabBackground.getConstantState().newDrawable());
			}
			// Copied into a final local so each click listener opens its own page rather than the
			// loop's last index.
			final int index = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(index);
				}
			});
			mTabLayout.addView(tab, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		setCurrentItem(mViewPager.getCurrentItem());
		requestLayout();
	}

	@Override
	public void setCurrentItem(int item) {
		// A page change makes the pager call onPageSelected, which calls this method again with
		// the same item; that second pager call changes nothing, so the recursion stops there.
		mViewPager.setCurrentItem(item);
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			mTabLayout.getChildAt(i).setSelected(i == item);
		}
		View tab = mTabLayout.getChildAt(item);
		if (tab != null) {
			// Centers the tab: for example, a 100px tab at left 500 in a 300px-wide strip scrolls
			// to 500 - (300 - 100) / 2 = 400.
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	/** Every tab gets its own copy of the drawable, so each keeps its own state. */
	public void setTabBackgroundDrawable(Drawable d) {
		mTabBackground = d;
		// Restyles the tabs already built; notifyDataSetChanged applies the stored drawable to
		// tabs made later.
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			mTabLayout.getChildAt(i).setBackgroundDrawable(d.getConstantState().newDrawable());
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
