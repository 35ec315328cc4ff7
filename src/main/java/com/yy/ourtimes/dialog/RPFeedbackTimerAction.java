package com.yy.ourtimes.dialog;

import android.os.Handler;
import android.os.Looper;

import rx.functions.Action1;

/**
 * The feedback dialog closes itself when its time is up.
 */
public class RPFeedbackTimerAction implements Action1<Long> {

    private final RPFeedbackDialog dialog;

    public RPFeedbackTimerAction(RPFeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void call(Long tick) {
        // The timer ticks on a background thread; the dialog is closed on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dialog.dismissAllowingStateLoss();
            }
        });
    }
}
