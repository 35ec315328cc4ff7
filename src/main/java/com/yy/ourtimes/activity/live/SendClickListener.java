package com.yy.ourtimes.activity.live;

import android.view.View;

/**
 * The send button of the chat input.
 */
public class SendClickListener implements View.OnClickListener {

    private final WatchLiveActivity activity;

    public SendClickListener(WatchLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendChatMessage();
    }
}
