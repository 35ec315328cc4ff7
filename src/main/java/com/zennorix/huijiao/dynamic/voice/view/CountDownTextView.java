package com.zennorix.huijiao.dynamic.voice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the seconds left of a voice that plays: setTime gives the length, startTiming counts down
 * one second at a time ("12s", "11s", ...; the unit can be set) until 0 or stopTiming.
 */
public class CountDownTextView extends TextView {

    private int seconds;
    private boolean timing;
    private String unit = "s";
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!timing) {
                return;
            }
            seconds--;
            setText(seconds + unit);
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
        setText(seconds + unit);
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

    public boolean isRun() {
        return timing;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
