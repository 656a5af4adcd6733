package com.dravovia.orframework.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dravovia.orframework.widget.pulltorefresh.internal.EmptyViewMethodAccessor;

/**
 * Pull to refresh around a ListView. The ListView has exactly one (empty, unselectable) header
 * view, so item positions in its callbacks are adapter positions + 1.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		ListView lv = new InternalListView(context);
		lv.addHeaderView(new FrameLayout(context), null, false);
		return lv;
	}

	@Override
	protected boolean isReadyForPullStart() {
		View first = mRefreshableView.getChildAt(0);
		return first == null || mRefreshableView.getFirstVisiblePosition() == 0
				&& first.getTop() >= mRefreshableView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View last = mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1);
		return last == null || mRefreshableView.getLastVisiblePosition() == mRefreshableView.getCount() - 1
				&& last.getBottom() <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	/**
	 * The view, which stays where it is in the layout, is shown instead of the list while the
	 * adapter is empty.
	 */
	public void setEmptyView(View emptyView) {
		((EmptyViewMethodAccessor) mRefreshableView).setEmptyViewInternal(emptyView);
	}

	private class InternalListView extends ListView implements EmptyViewMethodAccessor {

		InternalListView(Context context) {
			super(context);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyView(View emptyView) {
			PullToRefreshListView.this.setEmptyView(emptyView);
		}
	}

}
