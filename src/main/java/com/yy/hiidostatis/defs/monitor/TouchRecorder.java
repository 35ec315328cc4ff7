package com.yy.hiidostatis.defs.monitor;

import android.view.MotionEvent;

/**
 * Counts the touches on the monitored screens, one per finger put down.
 */
public class TouchRecorder {

    private int touchCount;

    public synchronized void recordTouch(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                || event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            touchCount++;
        }
    }

    public synchronized int getTouchCount() {
        return touchCount;
    }
}
