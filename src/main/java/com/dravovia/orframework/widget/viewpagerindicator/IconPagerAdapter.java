package com.dravovia.orframework.widget.viewpagerindicator;

import android.graphics.drawable.Drawable;

/**
 * 
 * 描述：适配器提供了需要显示的icon和总数的接口
 *
 */
public interface IconPagerAdapter {
    /**
     * 获取显示的icon的资源id
     * @param index
     * @return
     */
    int getIconResId(int index);
    
    //获取显示的icon的drawable
    Drawable getIconDrawable(int index);
    
    //获取页按钮总数
    int getCount();
}
