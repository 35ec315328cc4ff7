package com.yy.ourtimes.activity.login;

import android.view.View;

/**
 * Focusing the base info screen's username field takes back the error mark of its splitter.
 */
public class UsernameFocusListener implements View.OnFocusChangeListener {

    private final FillBaseInfoActivity activity;

    public UsernameFocusListener(FillBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.setSplitterNormal(activity.usernameSplitter);
        }
    }
}
