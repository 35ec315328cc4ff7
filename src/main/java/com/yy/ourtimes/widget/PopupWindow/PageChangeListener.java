package com.yy.ourtimes.widget.PopupWindow;

import android.support.v4.view.ViewPager;

/**
 * Moves the gift page indicator with the gift pager.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final GiftPopupWindow popup;

    public PageChangeListener(GiftPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onPageSelected(int position) {
        popup.mIndicator.setSelectedPos(position);
    }
}
