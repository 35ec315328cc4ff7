package com.yy.ourtimes.activity.login;

import android.view.View;

/**
 * The login button of the login screens: on the login main screen it opens the phone number login
 * screen; on that screen it logs in with the number and password typed.
 */
public class LoginClickListener implements View.OnClickListener {

    private final LoginMainFragment fragment;
    private final LoginActivity activity;

    public LoginClickListener(LoginMainFragment fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    public LoginClickListener(LoginActivity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity != null) {
            activity.login();
        } else if (fragment.getActivity() != null) {
            LoginActivity.start(fragment.getActivity());
        }
    }
}
