package com.yy.ourtimes.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing in the login screen's password field updates the login button.
 */
public class PasswordTextWatcher implements TextWatcher {

    private final LoginActivity activity;

    public PasswordTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.updateLoginButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
