package com.yy.ourtimes.activity.live;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Ends the blinking that tells the host of a new raised hand.
 */
public class HandsUpBlingRunnable implements Runnable {

    private final HostLiveActivity activity;

    public HandsUpBlingRunnable(HostLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Drawable background = activity.handsUpBling.getBackground();
        if (background instanceof AnimationDrawable) {
            ((AnimationDrawable) background).stop();
        }
        activity.handsUpBling.setVisibility(View.GONE);
    }
}
