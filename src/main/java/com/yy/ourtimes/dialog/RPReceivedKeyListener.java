package com.yy.ourtimes.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on the received dialog closes it the dialog's own way, so the next packet may show.
 */
public class RPReceivedKeyListener implements DialogInterface.OnKeyListener {

    private final RPReceivedDialog dialog;

    public RPReceivedKeyListener(RPReceivedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
