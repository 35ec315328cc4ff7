package com.yy.ourtimes.dialog;

import android.os.Handler;
import android.os.Looper;

import rx.functions.Action1;

/**
 * A packet not opened in time: the received dialog closes (and the next packet may show).
 */
public class RPReceivedTimerAction implements Action1<Long> {

    private final RPReceivedDialog dialog;

    public RPReceivedTimerAction(RPReceivedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void call(Long tick) {
        // The timer ticks on a background thread; the dialog is closed on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
    }
}
