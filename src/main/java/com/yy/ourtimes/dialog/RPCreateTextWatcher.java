package com.yy.ourtimes.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The amount typed shows as the packet's total, and the create button works only for an amount of
 * at least the minimum.
 */
public class RPCreateTextWatcher implements TextWatcher {

    private final RPCreateDialog dialog;

    public RPCreateTextWatcher(RPCreateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        dialog.totalMbText.setText(text.isEmpty() ? "0" : text);
        dialog.createButton.setEnabled(!text.isEmpty() && Integer.parseInt(text) >= dialog.minMb);
    }
}
