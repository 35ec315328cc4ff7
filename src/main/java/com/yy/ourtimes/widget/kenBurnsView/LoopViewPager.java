package com.yy.ourtimes.widget.kenBurnsView;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager of empty pages over a background that swipes round and round: page p stands for image
 * p % count, and it starts in the middle so it can go either way.
 */
public class LoopViewPager extends ViewPager {

    private static final int LOOPS = 1000;

    private final int count;

    public LoopViewPager(Context context, int count, OnPageChangeListener listener) {
        super(context);
        this.count = count;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return LoopViewPager.this.count * LOOPS;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setCurrentItem(count * LOOPS / 2, false);
        addOnPageChangeListener(listener);
    }

    public void showNext() {
        setCurrentItem(getCurrentItem() + 1, true);
    }
}
