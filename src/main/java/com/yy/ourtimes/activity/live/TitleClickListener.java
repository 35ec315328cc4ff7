package com.yy.ourtimes.activity.live;

import android.view.View;

import com.yy.ourtimes.util.KeyboardUtils;

/**
 * A tap on the live title puts the cursor there and brings up the keyboard.
 */
public class TitleClickListener implements View.OnClickListener {

    private final PrepareLiveActivity activity;

    public TitleClickListener(PrepareLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.titleEdit.requestFocus();
        KeyboardUtils.updateKeyboard(activity, activity.titleEdit);
    }
}
