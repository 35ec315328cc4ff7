package com.yy.ourtimes.activity.live;

import android.view.View;

/**
 * The close button of the live screens and of the user card: a viewer leaves the room (asked to
 * confirm while linked with the host), the host is asked to end the show, the card closes.
 */
public class CloseClickListener implements View.OnClickListener {

    private WatchLiveActivity watchActivity;
    private HostLiveActivity hostActivity;
    private UserCardDialog dialog;

    public CloseClickListener(WatchLiveActivity activity) {
        this.watchActivity = activity;
    }

    public CloseClickListener(HostLiveActivity activity) {
        this.hostActivity = activity;
    }

    public CloseClickListener(UserCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (watchActivity != null) {
            if (watchActivity.linkActive) {
                watchActivity.confirmQuitWithLink();
            } else {
                watchActivity.finish();
            }
        } else if (hostActivity != null) {
            hostActivity.onBackPressed();
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }
}
