package com.yy.ourtimes.activity.live;

import android.widget.PopupWindow;

/**
 * Closing the host's received-gift list brings the host controls and the chat back.
 */
public class GiftListDismissListener implements PopupWindow.OnDismissListener {

    private final HostLiveActivity activity;

    public GiftListDismissListener(HostLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setHostControlsHidden(false);
    }
}
