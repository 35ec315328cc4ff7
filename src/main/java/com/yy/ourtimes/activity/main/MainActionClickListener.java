package com.yy.ourtimes.activity.main;

import android.content.Intent;
import android.view.View;

/**
 * The main screen's live button opens the screen that prepares a live show (PrepareLiveActivity).
 * That screen comes into the build with its own issue, so it is named by its class name here.
 */
public class MainActionClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public MainActionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent().setClassName(activity, "com.yy.ourtimes.activity.live.PrepareLiveActivity"));
    }
}
