package com.yy.ourtimes.dialog;

import android.view.View;

/**
 * The cancel row of the pay options: the host hears that nothing is paid, and the options close.
 */
public class PayOptionCancelClickListener implements View.OnClickListener {

    private final PayOptionDialog dialog;

    public PayOptionCancelClickListener(PayOptionDialog dialog, PayOptionDialog.PayBuilder builder) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PayOptionCancelCallback.notifyCancel(dialog);
        dialog.dismiss();
    }
}
