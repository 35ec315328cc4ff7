/*
 * A ViewPager whose paging by touch can be turned off with setSwipeEnabled; only its two touch
 * entry points are gated.
 */
package com.yy.ourtimes.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.yy.androidlib.util.logging.Logger;

public class SwipeControllableViewPager extends ViewPager {

    private boolean swipeEnabled = true;

    
    public SwipeControllableViewPager(Context context) {
        this(context, null);
    }
    
    public SwipeControllableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean result = false;
        try {
            // When disabled, the short-circuit skips the pager's own handling, so touches are left
            // to child views. An exception thrown while the pager intercepts is logged and counts
            // as not intercepting.
            result = swipeEnabled && super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            Logger.error(this, "onInterceptTouchEvent error", e);
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        // When disabled, touches reaching the pager itself are reported unhandled without being
        // passed to it.
        result = swipeEnabled && super.onTouchEvent(event);
        return result;
    }

}
