/*
 * The down position saved by dispatchTouchEvent is compared with the release position before the
 * listener runs, and every event still reaches Gallery, so scrolling and flinging work as usual.
 */
package com.dravovia.mobileuniversity.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Gallery;

/**
 * Gallery that reports a tap (a touch released within the touch slop of where it went down).
 */
public class CustomGallery extends Gallery {
    private OnSingleTouchListener mOnSingleTouchListener;
    private float mDownX;
    private float mDownY;

    public CustomGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && mOnSingleTouchListener != null) {
            // The slop is in screen pixels, scaled per device. With a slop of 16, a release 10 px
            // right and 3 px down counts as a tap, while 20 px counts as a drag and calls nothing.
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(ev.getX() - mDownX) < slop && Math.abs(ev.getY() - mDownY) < slop) {
                mOnSingleTouchListener.onSingleTouch();
            }
        }
        // A detected tap does not consume the event.
        return super.dispatchTouchEvent(ev);
    }

    public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
        mOnSingleTouchListener = onSingleTouchListener;
    }

    public interface OnSingleTouchListener {
        void onSingleTouch();
    }
}
