package com.yy.ourtimes.activity.live;

import android.view.View;

/**
 * Confirms ending the link: the linked viewer asks the server to leave the link, the host takes
 * the viewer off (an empty link user); the link card goes when the room reports it.
 */
public class ConfirmEndLinkClickListener implements View.OnClickListener {

    private WatchLiveActivity watchActivity;
    private HostLiveActivity hostActivity;

    public ConfirmEndLinkClickListener(WatchLiveActivity activity) {
        this.watchActivity = activity;
    }

    public ConfirmEndLinkClickListener(HostLiveActivity activity) {
        this.hostActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (watchActivity != null) {
            watchActivity.confirmEndLinkLayout.setVisibility(View.GONE);
            watchActivity.liveModel.cancelLiveLink(false);
        } else {
            hostActivity.confirmEndLinkLayout.setVisibility(View.GONE);
            hostActivity.liveModel.clearLinkUser();
        }
    }
}
