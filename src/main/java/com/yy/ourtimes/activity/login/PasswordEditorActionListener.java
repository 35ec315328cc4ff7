package com.yy.ourtimes.activity.login;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * "Done" on the keyboard of the login screen's password field logs in when a password is typed.
 */
public class PasswordEditorActionListener implements TextView.OnEditorActionListener {

    private final LoginActivity activity;

    public PasswordEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE && !TextUtils.isEmpty(v.getText())) {
            activity.login();
            return true;
        }
        return false;
    }
}
