/*
 * Schedules playTask on a Handler bound to the creating thread's looper, 5000 ms after startPlay.
 * stopPlay cancels any pending run.
 */
package com.yy.ourtimes.widget.viewpager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AutoSwipeViewPager extends ViewPager {
    public static final String TAG = "AutoSwipeViewPager";
    private static final int interval = 5000;
    Handler handler = new Handler();

    public AutoSwipeViewPager(Context context) {
        this(context, null);
    }

    public AutoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    Runnable playTask = new AutoPlayTask(this);

    public void startPlay() {
        // Without an adapter nothing is scheduled.
        if (this.getAdapter() != null) {
            // Removing first keeps at most one pending run when startPlay is called repeatedly.
            handler.removeCallbacks(playTask);
            handler.postDelayed(playTask, interval);
        }
    }

    public void stopPlay() {
        handler.removeCallbacks(playTask);
    }

}
