package com.zennorix.huijiao.support;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets a second click within half a second go, so a quick double tap acts
 * once.
 */
public abstract class SafeClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 500;
    private long lastClick = -MIN_INTERVAL;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < MIN_INTERVAL) {
            return;
        }
        lastClick = now;
        onNotFastClick(v);
    }

    public abstract void onNotFastClick(View v);
}
