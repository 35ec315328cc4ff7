package com.yy.ourtimes.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yy.ourtimes.R;
import com.yy.ourtimes.entity.banner.Banner;
import com.yy.ourtimes.image.ImageLoader;
import com.yy.ourtimes.util.DensityUtil;
import com.yy.ourtimes.widget.viewpager.AutoSwipeViewPager;
import com.yy.ourtimes.widget.viewpager.FlowIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pager showing at most five images with a page indicator and automatic swiping.
 */
public class BannerCarouselView extends RelativeLayout {

    private AutoSwipeViewPager vpBanner;
    FlowIndicator flowIndicator;
    private List<Banner> banners = new ArrayList<>();
    private List<ImageView> images;
    /**
     * Height/width ratio of the banner; on a 1080 px wide screen the height is (int)(1080 *
     * 0.28502417) + 1 = 308 + 1 = 309 px.
     */
    private float scale = 0.28502417f;
    Context mContext;

    public BannerCarouselView(Context context) {
        super(context);
        initView(context);
    }

    public BannerCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        inflate(mContext, R.layout.item_feed_banner, this);
        vpBanner = findViewById(R.id.vp_feed_banner);
        ViewGroup.LayoutParams lp = vpBanner.getLayoutParams();
        // The +1 makes up for the truncation from the int cast.
        lp.height = (int) (DensityUtil.getScreenSize(getContext()).x * scale) + 1;
        flowIndicator = findViewById(R.id.indicator_feed_banner);

        vpBanner.addOnPageChangeListener(new BannerPageChangeListener(this));
    }

    public void setBanners(List<Banner> banners) {
        if (banners.size() > 5) {
            // subList is a view of the caller's list; later changes to that list show through
            // this.banners.
            banners = banners.subList(0, 5);
        }

        // Same size and containsAll counts as unchanged, so the same banners in a new order do not
        // rebuild the pager.
        if (this.banners.size() == banners.size() && this.banners.containsAll(banners)) {
            return;
        }

        this.banners = banners;
        // All image views are rebuilt each time; the adapter keeps this list, so its size must
        // match the indicator count.
        images = new ArrayList<>();

        for (int i = 0; i < banners.size(); i++) {
            Banner banner = banners.get(i);
            ImageView imageView = createImageView();
            ImageLoader.load(banner.getPicUrl(), imageView);
            images.add(imageView);
        }

        for (int i = 0; i < banners.size(); i++) {
            Banner banner = banners.get(i);
            ImageView imageView = images.get(i);
            imageView.setOnClickListener(new BannerClickListener(this, banner));
        }

        ImagePagerAdapter adapter = new ImagePagerAdapter(images);
        vpBanner.setAdapter(adapter);
        flowIndicator.setMaxNum(images.size());
        startPlay();
    }

    public void startPlay() {
        if (vpBanner != null) {
            vpBanner.startPlay();
        }
    }

    public void stopPlay() {
        if (vpBanner != null) {
            vpBanner.stopPlay();
        }
    }

    public void reset() {
        stopPlay();
        // Playback is stopped first so auto swipe does not move the page while it is reset to the
        // first item.
        vpBanner.setCurrentItem(0);
        startPlay();
    }

    private ImageView createImageView() {
        ImageView imageView = new ImageView(mContext);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -1);
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    private class ImagePagerAdapter extends PagerAdapter {

        private List<ImageView> images;

        public ImagePagerAdapter(List<ImageView> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Pages are the ImageViews themselves, so the view and the key object are the same
            // instance.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(images.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = images.get(position);
            container.addView(imageView);
            return images.get(position);
        }
    }
}
