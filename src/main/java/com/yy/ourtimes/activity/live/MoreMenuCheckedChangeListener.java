package com.yy.ourtimes.activity.live;

import android.view.View;
import android.widget.CompoundButton;

/**
 * The host's "more" toggle shows or hides the camera menu; opening it clears the red point.
 */
public class MoreMenuCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final HostLiveActivity activity;
    private final View menu;

    public MoreMenuCheckedChangeListener(HostLiveActivity activity, View menu) {
        this.activity = activity;
        this.menu = menu;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        menu.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        if (isChecked) {
            activity.moreMenuRedPoint.setVisibility(View.GONE);
        }
    }
}
