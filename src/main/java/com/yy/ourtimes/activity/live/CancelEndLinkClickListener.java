package com.yy.ourtimes.activity.live;

import android.view.View;

/**
 * The host cancels ending the link: the confirm bar goes and the name and end button come back.
 */
public class CancelEndLinkClickListener implements View.OnClickListener {

    private final HostLiveActivity activity;

    public CancelEndLinkClickListener(HostLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmEndLinkLayout.setVisibility(View.GONE);
        activity.linkUserNameLayout.setVisibility(View.VISIBLE);
        activity.endLinkButton.setVisibility(View.VISIBLE);
    }
}
