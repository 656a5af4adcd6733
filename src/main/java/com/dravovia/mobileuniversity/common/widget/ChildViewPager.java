/*
 * ViewPager that records where each touch goes down and, on release, calls an optional listener
 * when the finger moved less than the touch slop on both axes. Every event is still passed on to
 * ViewPager, so paging works as usual.
 */
package com.dravovia.mobileuniversity.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * ViewPager that reports a tap (a touch released within the touch slop of where it went down).
 */
public class ChildViewPager extends ViewPager {
    private OnSingleTouchListener mOnSingleTouchListener;
    private float mDownX;
    private float mDownY;

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && mOnSingleTouchListener != null) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // Both offsets must be strictly below the slop. With a slop of 24, down at (100,100)
            // and up at (110,120) counts as a tap, but up at (100,124) does not.
            if (Math.abs(ev.getX() - mDownX) < slop && Math.abs(ev.getY() - mDownY) < slop) {
                mOnSingleTouchListener.onSingleTouch();
            }
        }
        // The event reaches the pager whether or not a tap was reported.
        return super.dispatchTouchEvent(ev);
    }

    public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
        mOnSingleTouchListener = onSingleTouchListener;
    }

    public interface OnSingleTouchListener {
        void onSingleTouch();
    }
}
