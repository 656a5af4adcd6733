/*
 * Supplies a drawable for each page position, plus the page count.
 */
package com.dravovia.orframework.widget.viewpagerindicator;

import android.graphics.drawable.Drawable;

public interface ImageTabDrawableAdapter {
    Drawable getDrawable(int position);
    
    int getCount();
}
