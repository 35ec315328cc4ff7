package com.yy.ourtimes.activity.photo;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the space above the photo grid go on to its own handling (taps and scrolling).
 */
public class MoreTouchListener implements View.OnTouchListener {

    private final PhotoFragment fragment;

    public MoreTouchListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
