package com.yy.ourtimes.activity.live;

import android.view.View;

/**
 * The close button of the web end page leaves the room screen.
 */
public class WebCloseClickListener implements View.OnClickListener {

    private final WatchLiveActivity activity;

    public WebCloseClickListener(WatchLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
