package com.yy.ourtimes.dialog;

import com.yy.androidlib.util.logging.Logger;

import rx.functions.Action1;

/**
 * An error of the create dialog's timer is only logged.
 */
public class RPReceivedErrorAction implements Action1<Throwable> {

    private final RPReceivedDialog dialog;

    public RPReceivedErrorAction(RPReceivedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void call(Throwable throwable) {
        Logger.error("RPReceivedDialog", "min limit timer: %s", throwable);
    }
}
