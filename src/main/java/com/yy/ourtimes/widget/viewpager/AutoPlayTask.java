package com.yy.ourtimes.widget.viewpager;

/**
 * Moves the auto-swiping pager to its next page (after the last one, back to the first) and plans
 * the next move.
 */
public class AutoPlayTask implements Runnable {

    private final AutoSwipeViewPager pager;

    public AutoPlayTask(AutoSwipeViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        if (pager.getAdapter() == null || pager.getAdapter().getCount() == 0) {
            return;
        }
        int next = (pager.getCurrentItem() + 1) % pager.getAdapter().getCount();
        pager.setCurrentItem(next, next != 0);
        pager.startPlay();
    }
}
