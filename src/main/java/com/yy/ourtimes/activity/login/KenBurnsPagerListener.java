package com.yy.ourtimes.activity.login;

import android.support.v4.view.ViewPager;

import com.yy.ourtimes.widget.kenBurnsView.KenBurnsView;

/**
 * Shows the background that the swiped-to page of the login screen stands for.
 */
public class KenBurnsPagerListener extends ViewPager.SimpleOnPageChangeListener {

    private final LoginMainFragment fragment;
    private final KenBurnsView kenBurnsView;

    public KenBurnsPagerListener(LoginMainFragment fragment, KenBurnsView kenBurnsView) {
        this.fragment = fragment;
        this.kenBurnsView = kenBurnsView;
    }

    @Override
    public void onPageSelected(int position) {
        if (fragment.isAdded()) {
            kenBurnsView.swapImage(position % LoginMainFragment.BACKGROUND_IDS.length);
        }
    }
}
