package com.yy.ourtimes.activity.login;

import android.view.View;

import com.yy.ourtimes.util.KeyboardUtils;

/**
 * A tap on the empty part of the base info screen hides the soft keyboard.
 */
public class RootClickListener implements View.OnClickListener {

    private final FillBaseInfoActivity activity;

    public RootClickListener(FillBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hide(activity);
    }
}
