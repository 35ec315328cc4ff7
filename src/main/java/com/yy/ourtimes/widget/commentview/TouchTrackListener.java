package com.yy.ourtimes.widget.commentview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tracks the user's finger on the chat list, so that new lines do not scroll the list away while
 * it is being read.
 */
public class TouchTrackListener implements View.OnTouchListener {

    private final CommentsView view;

    public TouchTrackListener(CommentsView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                view.mIsTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.mIsTouching = false;
                view.mLastTouchMillis = System.currentTimeMillis();
                break;
        }
        return false;
    }
}
