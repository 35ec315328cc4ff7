package com.yy.ourtimes.activity.login;

import android.view.View;

/**
 * The base info screen's next step button: checks and sends the base info.
 */
public class NextStepClickListener implements View.OnClickListener {

    private final FillBaseInfoActivity activity;

    public NextStepClickListener(FillBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
