/*
 * ScrollView subclass with no added behaviour, usable from layout XML through its two-argument
 * constructor.
 */
package com.dravovia.mobileuniversity.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Plain ScrollView (EquipmentDetailFragment's custom_scrollview).
 */
public class CustomScrollview extends ScrollView {
    public CustomScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
