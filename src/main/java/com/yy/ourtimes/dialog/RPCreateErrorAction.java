package com.yy.ourtimes.dialog;

import com.yy.androidlib.util.logging.Logger;

import rx.functions.Action1;

/**
 * An error of the create dialog's minimum-amount timer is only logged.
 */
public class RPCreateErrorAction implements Action1<Throwable> {

    private final RPCreateDialog dialog;

    public RPCreateErrorAction(RPCreateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void call(Throwable throwable) {
        Logger.error("RPCreateDialog", "min limit timer: %s", throwable);
    }
}
