package com.yy.ourtimes.activity.live;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The chat icon opens the chat input (the bottom bar's second child) with the keyboard.
 */
public class TextClickListener implements View.OnClickListener {

    private final WatchLiveActivity activity;

    public TextClickListener(WatchLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bottomBar.setDisplayedChild(1);
        activity.inputDismissView.setVisibility(View.VISIBLE);
        activity.chatInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.chatInput, InputMethodManager.SHOW_IMPLICIT);
    }
}
