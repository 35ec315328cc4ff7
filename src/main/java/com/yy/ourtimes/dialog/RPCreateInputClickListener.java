package com.yy.ourtimes.dialog;

import android.view.View;

/**
 * A tap on the amount field puts the cursor after the amount, ready to change it.
 */
public class RPCreateInputClickListener implements View.OnClickListener {

    private final RPCreateDialog dialog;

    public RPCreateInputClickListener(RPCreateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.amountInput.setSelection(dialog.amountInput.length());
    }
}
