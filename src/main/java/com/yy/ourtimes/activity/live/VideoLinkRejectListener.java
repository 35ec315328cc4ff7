package com.yy.ourtimes.activity.live;

import android.content.DialogInterface;

/**
 * The video server refused this viewer; once the notice is closed the room screen is left.
 */
public class VideoLinkRejectListener implements DialogInterface.OnDismissListener {

    private final WatchLiveActivity activity;

    public VideoLinkRejectListener(WatchLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
