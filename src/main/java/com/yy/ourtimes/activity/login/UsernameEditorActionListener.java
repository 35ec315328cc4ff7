package com.yy.ourtimes.activity.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * "Done" on the keyboard of the base info screen's username field sends the base info.
 */
public class UsernameEditorActionListener implements TextView.OnEditorActionListener {

    private final FillBaseInfoActivity activity;

    public UsernameEditorActionListener(FillBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.submit();
            return true;
        }
        return false;
    }
}
