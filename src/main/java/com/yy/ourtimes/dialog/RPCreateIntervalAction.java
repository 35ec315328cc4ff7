package com.yy.ourtimes.dialog;

import rx.functions.Action1;

/**
 * Each tick of the create dialog's timer asks for the current minimum amount again.
 */
public class RPCreateIntervalAction implements Action1<Long> {

    private final RPCreateDialog dialog;

    public RPCreateIntervalAction(RPCreateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void call(Long tick) {
        dialog.redPacketModel.queryMinLimit();
    }
}
