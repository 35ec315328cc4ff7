package com.yy.ourtimes.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing in the base info screen's username field marks the generated username as edited by the
 * user.
 */
public class UsernameTextWatcher implements TextWatcher {

    private final FillBaseInfoActivity activity;

    public UsernameTextWatcher(FillBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.hasUserEdited = true;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
