package com.yy.ourtimes.activity.live;

import android.view.View;

/**
 * A tap outside the chat input closes it.
 */
public class InputDismissClickListener implements View.OnClickListener {

    private final WatchLiveActivity activity;

    public InputDismissClickListener(WatchLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearChatInput();
    }
}
