package com.dravovia.orframework.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Pull to refresh around a ScrollView. A child written inside it in XML goes into the ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context) {
		return new ScrollView(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The header, the ScrollView and the footer come first.
		while (getChildCount() > 3) {
			View child = getChildAt(3);
			removeViewAt(3);
			mRefreshableView.addView(child);
		}
	}

	@Override
	protected boolean isReadyForPullStart() {
		return mRefreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View child = mRefreshableView.getChildAt(0);
		return child == null || mRefreshableView.getScrollY() + mRefreshableView.getHeight() >= child.getHeight();
	}

}
