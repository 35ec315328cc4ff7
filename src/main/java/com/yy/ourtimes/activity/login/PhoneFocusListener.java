package com.yy.ourtimes.activity.login;

import android.view.View;

/**
 * Focusing the login screen's phone field takes back the error mark of its splitter.
 */
public class PhoneFocusListener implements View.OnFocusChangeListener {

    private final LoginActivity activity;

    public PhoneFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.setSplitterNormal(activity.phoneSplitter);
        }
    }
}
