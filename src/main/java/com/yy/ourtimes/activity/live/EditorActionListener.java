package com.yy.ourtimes.activity.live;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's send (or enter) key sends the chat text.
 */
public class EditorActionListener implements TextView.OnEditorActionListener {

    private final WatchLiveActivity activity;

    public EditorActionListener(WatchLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId == EditorInfo.IME_ACTION_SEND || enter) {
            activity.sendChatMessage();
            return true;
        }
        return false;
    }
}
