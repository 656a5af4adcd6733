/*
 * Declares what an activity hosting a SlidingMenu must offer: setting the behind content from a
 * layout id or a view, exposing the menu, and switching between the content, the primary menu and
 * the secondary menu.
 */
package com.dravovia.orframework.widget.SlidingMenu.app;

import android.view.View;
import android.view.ViewGroup;

import com.dravovia.orframework.widget.SlidingMenu.SlidingMenu;

public interface SlidingActivityBase {

	public abstract void setBehindContentView(int layoutResID);

	public abstract void setBehindContentView(View view);

	public abstract void setBehindContentView(View view,
			ViewGroup.LayoutParams layoutParams);

	public abstract SlidingMenu getSlidingMenu();

	public abstract void toggle();

	public abstract void showContent();

	public abstract void showMenu();

	public abstract void showSecondaryMenu();

	public abstract void setSlidingActionBarEnabled(boolean b);

}
