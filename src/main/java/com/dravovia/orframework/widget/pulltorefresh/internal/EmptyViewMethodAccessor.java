package com.dravovia.orframework.widget.pulltorefresh.internal;

import android.view.View;

/**
 * This interface is required for the 'Empty View' functionality in PullToRefreshListView.
 * Implementing this interface allows the setEmptyView call to be delegated to another view.
 * 
 */
public interface EmptyViewMethodAccessor {

	/**
	 * Calls ListView.setEmptyView() directly on the implementing view.
	 * @param emptyView - The view to set
	 */
	public void setEmptyViewInternal(View emptyView);
	
	/**
	 * PullToRefreshBase sets itself as the empty view, so that it can then forward the call to 
	 * whatever EmptyView it wants.
	 * @param emptyView - Empty View passed to PullToRefreshBase
	 */
	public void setEmptyView(View emptyView);
}
