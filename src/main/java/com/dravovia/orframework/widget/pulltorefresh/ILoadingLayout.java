package com.dravovia.orframework.widget.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Interface which defines the behaviour for the Loading Layout of a 
 * pull-to-refresh view. Its sole purpose is visual display.
 */
public interface ILoadingLayout {

	/**
	 * The labels are CharSequence, so styled text can be passed as well as plain strings.
	 */
	public void setLastUpdatedLabel(CharSequence label);

	public void setLoadingDrawable(Drawable drawable);

	public void setPullLabel(CharSequence pullLabel);

	public void setRefreshingLabel(CharSequence refreshingLabel);

	public void setReleaseLabel(CharSequence releaseLabel);
	
	public void setTextTypeface(Typeface tf);

}
