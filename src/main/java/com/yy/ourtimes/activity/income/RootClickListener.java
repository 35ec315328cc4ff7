package com.yy.ourtimes.activity.income;

import android.view.View;

import com.yy.ourtimes.util.KeyboardUtils;

/**
 * A tap on the empty part of the account check screen hides the soft keyboard.
 */
public class RootClickListener implements View.OnClickListener {

    private final AccountVerActivity activity;

    public RootClickListener(AccountVerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hide(activity);
    }
}
