package com.yy.ourtimes.activity.income;

import android.view.View;

/**
 * The account check screen's code button: asks for a new code.
 */
public class RequestCodeClickListener implements View.OnClickListener {

    private final AccountVerActivity activity;

    public RequestCodeClickListener(AccountVerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestCodeButton.setEnabled(false);
        activity.requestVerificationCode();
    }
}
