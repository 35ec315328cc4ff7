package com.yy.ourtimes.activity.income;

import android.view.View;

/**
 * The account check screen's next step button: checks the code typed.
 */
public class NextStepClickListener implements View.OnClickListener {

    private final AccountVerActivity activity;

    public NextStepClickListener(AccountVerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkVerificationCode();
    }
}
