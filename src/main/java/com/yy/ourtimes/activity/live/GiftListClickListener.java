package com.yy.ourtimes.activity.live;

import android.view.Gravity;
import android.view.View;

/**
 * The gift icon opens the gift panel in place of the bottom bar and asks for the current balance.
 */
public class GiftListClickListener implements View.OnClickListener {

    private final WatchLiveActivity activity;

    public GiftListClickListener(WatchLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setupGiftPopup();
        if (!activity.giftPopup.isShowing()) {
            activity.hideBottomBarCounts();
            activity.giftPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            activity.incomeModel.queryBalance(activity.hashCode());
        }
    }
}
