package com.yy.ourtimes.activity.live;

import android.widget.PopupWindow;

/**
 * Closing the gift panel ends a running combo (sending what is pending) and brings the bottom bar
 * back.
 */
public class GiftPopupDismissListener implements PopupWindow.OnDismissListener {

    private final WatchLiveActivity activity;

    public GiftPopupDismissListener(WatchLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.giftPopup.turnToNormalMode();
        activity.showBottomBar();
    }
}
