package com.yy.ourtimes.activity.login;

import android.view.View;

/**
 * The login screen's register link: opens the sign-up screen.
 */
public class RegisterClickListener implements View.OnClickListener {

    private final LoginMainFragment fragment;

    public RegisterClickListener(LoginMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            RegisterActivity.start(fragment.getActivity());
        }
    }
}
