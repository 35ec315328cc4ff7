package com.yy.ourtimes.dialog;

import android.view.View;

/**
 * A tap on the ad: the dialog's listener opens what the ad leads to, and the dialog closes.
 */
public class AdClickListener implements View.OnClickListener {

    private final AdDialog dialog;

    public AdClickListener(AdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AdDialog.AdDialogListener listener = dialog.getListener();
        if (listener != null) {
            listener.onAdDialogConfirm(dialog.getBuilder().requestCode);
        }
        dialog.dismiss();
    }
}
