package com.yy.ourtimes.activity.live;

import com.yy.ourtimes.widget.VideoPreviewLayout;

/**
 * The camera of a linked viewer would not open: the link cannot go on, so it is left.
 */
public class VideoPreviewListener implements VideoPreviewLayout.OpenCameraFailedListener {

    private final WatchLiveActivity activity;

    public VideoPreviewListener(WatchLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpenCameraFailed() {
        if (activity.linkActive) {
            activity.liveModel.cancelLiveLink(false);
        }
    }
}
