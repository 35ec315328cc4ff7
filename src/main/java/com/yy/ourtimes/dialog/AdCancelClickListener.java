package com.yy.ourtimes.dialog;

import android.view.View;

/**
 * The ad dialog's close button: the dialog's listener hears of it, and the dialog closes.
 */
public class AdCancelClickListener implements View.OnClickListener {

    private final AdDialog dialog;

    public AdCancelClickListener(AdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AdDialog.AdDialogListener listener = dialog.getListener();
        if (listener != null) {
            listener.onAdDialogCancel(dialog.getBuilder().requestCode);
        }
        dialog.dismiss();
    }
}
