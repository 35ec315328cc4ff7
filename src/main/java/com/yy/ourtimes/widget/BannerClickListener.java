package com.yy.ourtimes.widget;

import android.view.View;

import com.yy.ourtimes.activity.WebViewActivity;
import com.yy.ourtimes.entity.banner.Banner;

/**
 * A tap on a banner of the carousel opens the page it leads to.
 */
public class BannerClickListener implements View.OnClickListener {

    private final BannerCarouselView carouselView;
    private final Banner banner;

    public BannerClickListener(BannerCarouselView carouselView, Banner banner) {
        this.carouselView = carouselView;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        WebViewActivity.start(carouselView.mContext, banner.getJumpUrl(), banner.getTitle());
    }
}
