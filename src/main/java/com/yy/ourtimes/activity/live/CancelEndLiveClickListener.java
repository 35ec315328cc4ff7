package com.yy.ourtimes.activity.live;

import android.view.View;

/**
 * Cancels ending the link: the confirm bar goes and the name and end button come back.
 */
public class CancelEndLiveClickListener implements View.OnClickListener {

    private final WatchLiveActivity activity;

    public CancelEndLiveClickListener(WatchLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmEndLinkLayout.setVisibility(View.GONE);
        activity.linkNameLayout.setVisibility(View.VISIBLE);
        activity.endLinkButton.setVisibility(View.VISIBLE);
    }
}
