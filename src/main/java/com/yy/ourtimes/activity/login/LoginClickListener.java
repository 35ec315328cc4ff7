package com.yy.ourtimes.activity.login;

import android.view.View;

/**
 * The login screen's login link: opens the phone number login screen.
 */
public class LoginClickListener implements View.OnClickListener {

    private final LoginMainFragment fragment;

    public LoginClickListener(LoginMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            LoginActivity.start(fragment.getActivity());
        }
    }
}
