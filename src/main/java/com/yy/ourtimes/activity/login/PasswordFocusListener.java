package com.yy.ourtimes.activity.login;

import android.view.View;

/**
 * Focusing the login screen's password field takes back the error mark of its splitter.
 */
public class PasswordFocusListener implements View.OnFocusChangeListener {

    private final LoginActivity activity;

    public PasswordFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.setSplitterNormal(activity.passwordSplitter);
        }
    }
}
