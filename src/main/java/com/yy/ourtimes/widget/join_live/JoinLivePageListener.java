package com.yy.ourtimes.widget.join_live;

import android.support.v4.view.ViewPager;

/**
 * Moves the page indicator with the waiting-list pager.
 */
public class JoinLivePageListener extends ViewPager.SimpleOnPageChangeListener {

    private final JoinLiveWaitingView view;

    public JoinLivePageListener(JoinLiveWaitingView view) {
        this.view = view;
    }

    @Override
    public void onPageSelected(int position) {
        view.mFlowIndicator.setSelectedPos(position);
    }
}
