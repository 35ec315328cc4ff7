package com.yy.ourtimes.activity.login;

import android.view.View;

/**
 * Focusing the base info screen's nickname field takes back the error mark of its splitter.
 */
public class NicknameFocusListener implements View.OnFocusChangeListener {

    private final FillBaseInfoActivity activity;

    public NicknameFocusListener(FillBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.setSplitterNormal(activity.nicknameSplitter);
        }
    }
}
