package com.yy.ourtimes.activity.live;

import android.view.View;
import android.widget.CompoundButton;

/**
 * The "more" toggle of a linked viewer's camera controls shows or hides the camera menu.
 */
public class MenuCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final WatchLiveActivity activity;
    private final View menu;

    public MenuCheckedListener(WatchLiveActivity activity, View menu) {
        this.activity = activity;
        this.menu = menu;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        menu.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
