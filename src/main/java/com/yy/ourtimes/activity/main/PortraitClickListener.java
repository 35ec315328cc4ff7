package com.yy.ourtimes.activity.main;

import android.content.Intent;
import android.view.View;

/**
 * A tap on the main screen's portrait opens the user's own info (UserInfoEditActivity).
 * That screen comes into the build with its own issue, so it is named by its class name here.
 */
public class PortraitClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public PortraitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent().setClassName(activity, "com.yy.ourtimes.activity.edit.UserInfoEditActivity"));
    }
}
