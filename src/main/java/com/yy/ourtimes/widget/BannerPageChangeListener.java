package com.yy.ourtimes.widget;

import android.support.v4.view.ViewPager;

/**
 * The carousel moved to another banner: its dot lights up.
 */
public class BannerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final BannerCarouselView carouselView;

    public BannerPageChangeListener(BannerCarouselView carouselView) {
        this.carouselView = carouselView;
    }

    @Override
    public void onPageSelected(int position) {
        carouselView.flowIndicator.setSelectedPos(position);
    }
}
