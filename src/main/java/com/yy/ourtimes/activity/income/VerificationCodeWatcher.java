package com.yy.ourtimes.activity.income;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing the code on the account check screen updates the next step button.
 */
public class VerificationCodeWatcher implements TextWatcher {

    private final AccountVerActivity activity;

    public VerificationCodeWatcher(AccountVerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.updateNextButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
