package com.dravovia.orframework.widget.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * Because this extends ViewPager.OnPageChangeListener, every indicator must implement
 * onPageScrolled, onPageSelected and onPageScrollStateChanged, so it can be registered on the
 * ViewPager directly.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	
	/**
	 * 绑定viewpager
	 * @param view
	 */
    void setViewPager(ViewPager view);

    /**
     * 绑定viewpager
     * @param view
     * @param initialPosition 初始显示的页
     */
    void setViewPager(ViewPager view, int initialPosition);

    /**
     * 设置按钮的点击监听
     * 注意：这里是用于返回点击事件，如果直接在设置可以使用唯一的OnPageChangeListener
     * @param listener
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Notify the indicator that the fragment list has changed.
     */
    void notifyDataSetChanged();

    /**
     * 设置当前页
     * @param item
     */
    void setCurrentItem(int item);
}
