package com.yy.ourtimes.activity.live;

import android.view.View;

/**
 * The share button of the user card hands the share on to the card's host (fragment or screen)
 * and closes the card.
 */
public class ShareClickListener implements View.OnClickListener {

    private final UserCardDialog dialog;

    public ShareClickListener(UserCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        UserCardDialog.ShareCallback2 callback = dialog.getShareCallback();
        if (callback != null) {
            callback.onShare();
        }
        dialog.dismiss();
    }
}
