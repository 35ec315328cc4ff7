package com.yy.ourtimes.activity.login;

import android.view.View;

import com.yy.ourtimes.util.KeyboardUtils;

/**
 * A tap on the empty part of the reset password screen hides the soft keyboard.
 */
public class ResetParentClickListener implements View.OnClickListener {

    private final ResetPasswordActivity activity;

    public ResetParentClickListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hide(activity);
    }
}
