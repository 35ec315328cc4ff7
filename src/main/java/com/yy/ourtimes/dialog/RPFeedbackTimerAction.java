package com.yy.ourtimes.dialog;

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
        dialog.dismissAllowingStateLoss();
    }
}
