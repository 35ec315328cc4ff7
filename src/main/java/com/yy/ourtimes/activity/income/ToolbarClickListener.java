package com.yy.ourtimes.activity.income;

import android.view.View;

/**
 * A tap on the account check screen's toolbar closes the screen.
 */
public class ToolbarClickListener implements View.OnClickListener {

    private final AccountVerActivity activity;

    public ToolbarClickListener(AccountVerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
