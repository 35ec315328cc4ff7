package com.yy.ourtimes.dialog;

import rx.functions.Func1;

/**
 * Only ticks that come while the create dialog is on screen ask for the minimum amount.
 */
public class RPCreateIntervalFilter implements Func1<Long, Boolean> {

    private final RPCreateDialog dialog;

    public RPCreateIntervalFilter(RPCreateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Boolean call(Long tick) {
        return dialog.isShowing();
    }
}
