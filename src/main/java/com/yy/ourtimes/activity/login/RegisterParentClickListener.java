package com.yy.ourtimes.activity.login;

import android.view.View;

import com.yy.ourtimes.util.KeyboardUtils;

/**
 * A tap on the empty part of the sign-up screen hides the soft keyboard.
 */
public class RegisterParentClickListener implements View.OnClickListener {

    private final RegisterActivity activity;

    public RegisterParentClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hide(activity);
    }
}
