package com.yy.ourtimes.dialog;

import android.content.DialogInterface;

/**
 * When the received dialog shows, its open animation plays.
 */
public class RPReceivedShowListener implements DialogInterface.OnShowListener {

    private final RPReceivedDialog dialog;

    public RPReceivedShowListener(RPReceivedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog.playOpenAnimation();
    }
}
