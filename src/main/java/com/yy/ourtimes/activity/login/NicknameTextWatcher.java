package com.yy.ourtimes.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing a nickname on the base info screen updates the next step button.
 */
public class NicknameTextWatcher implements TextWatcher {

    private final FillBaseInfoActivity activity;

    public NicknameTextWatcher(FillBaseInfoActivity activity) {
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
