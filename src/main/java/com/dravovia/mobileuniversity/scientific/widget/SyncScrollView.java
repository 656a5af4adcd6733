package com.dravovia.mobileuniversity.scientific.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView whose horizontal position is copied to the view set by setScrollView,
 * so a table header and its body scroll together.
 */
public class SyncScrollView extends HorizontalScrollView {

	private SyncScrollView mScrollView;

	public SyncScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollView(SyncScrollView scrollView) {
		mScrollView = scrollView;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mScrollView != null && mScrollView.getScrollX() != l) {
			mScrollView.scrollTo(l, 0);
		}
	}
}
