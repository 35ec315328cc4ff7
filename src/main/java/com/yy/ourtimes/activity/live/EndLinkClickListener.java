package com.yy.ourtimes.activity.live;

import android.view.View;

/**
 * The end-link button of the link card asks to confirm: the confirm bar replaces the name and the
 * button.
 */
public class EndLinkClickListener implements View.OnClickListener {

    private WatchLiveActivity watchActivity;
    private HostLiveActivity hostActivity;

    public EndLinkClickListener(WatchLiveActivity activity) {
        this.watchActivity = activity;
    }

    public EndLinkClickListener(HostLiveActivity activity) {
        this.hostActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (watchActivity != null) {
            watchActivity.confirmEndLinkLayout.setVisibility(View.VISIBLE);
            watchActivity.linkNameLayout.setVisibility(View.GONE);
            watchActivity.endLinkButton.setVisibility(View.GONE);
        } else {
            hostActivity.confirmEndLinkLayout.setVisibility(View.VISIBLE);
            hostActivity.linkUserNameLayout.setVisibility(View.GONE);
            hostActivity.endLinkButton.setVisibility(View.GONE);
        }
    }
}
