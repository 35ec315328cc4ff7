package com.yy.ourtimes.dialog;

import android.content.DialogInterface;

/**
 * When the result dialog shows, its entrance animation plays.
 */
public class RPResultShowListener implements DialogInterface.OnShowListener {

    private final RPResultDialog dialog;

    public RPResultShowListener(RPResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog.playEntranceAnimation();
    }
}
