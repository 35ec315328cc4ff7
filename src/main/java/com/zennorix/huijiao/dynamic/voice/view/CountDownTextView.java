package com.zennorix.huijiao.dynamic.voice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the seconds left of a voice that plays: setTime gives the length, startTiming counts down
 * one second at a time ("12s", "11s", ...) until 0 or stopTiming.
 */
public class CountDownTextView extends TextView {

    private int seconds;
    private boolean timing;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!timing) {
                return;
            }
            seconds--;
            setText(seconds + "s");
            if (seconds > 0) {
                postDelayed(this, 1000);
            } else {
                timing = false;
            }
        }
    };

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(int seconds) {
        this.seconds = seconds;
        setText(seconds + "s");
    }

    public void startTiming() {
        stopTiming();
        timing = true;
        postDelayed(tick, 1000);
    }

    public void stopTiming() {
        timing = false;
        removeCallbacks(tick);
    }
}
