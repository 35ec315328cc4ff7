package com.yy.ourtimes.activity.live;

import android.view.Gravity;
import android.view.View;

/**
 * The share icon of the live room opens the share panel.
 */
public class InnerShareClickListener implements View.OnClickListener {

    private final WatchLiveActivity activity;

    public InnerShareClickListener(WatchLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.sharePopup.isShowing()) {
            activity.sharePopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
