package com.yy.ourtimes.activity.login;

import android.view.View;

/**
 * A tap on the base info screen's toolbar closes the screen.
 */
public class ToolbarClickListener implements View.OnClickListener {

    private final FillBaseInfoActivity activity;

    public ToolbarClickListener(FillBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
