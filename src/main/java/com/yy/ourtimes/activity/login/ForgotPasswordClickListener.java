package com.yy.ourtimes.activity.login;

import android.view.View;

/**
 * The login screen's "forgot password" link: opens the reset password screen with the number typed.
 */
public class ForgotPasswordClickListener implements View.OnClickListener {

    private final LoginActivity activity;

    public ForgotPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ResetPasswordActivity.startWithPhoneNumber(activity, activity.phoneEditText.getText().toString());
    }
}
