package com.yy.ourtimes.widget.join_live;

import android.support.v4.view.ViewPager;

/**
 * Moves the page indicator with the hands-up pager.
 */
public class HandsUpPageListener extends ViewPager.SimpleOnPageChangeListener {

    private final HandsUpPopupWindow window;

    public HandsUpPageListener(HandsUpPopupWindow window) {
        this.window = window;
    }

    @Override
    public void onPageSelected(int position) {
        window.mIndicator.setSelectedPos(position);
    }
}
