package com.yy.ourtimes.activity.live;

import android.view.View;

import com.yy.ourtimes.widget.ConfirmCheckToggleButton;

/**
 * Hides the tip about the beauty filter, and gives the filter toggle its plain clicks back.
 */
public class HideFilterTipsTask implements Runnable {

    private final PrepareLiveActivity activity;
    private final ConfirmCheckToggleButton filterToggle;

    public HideFilterTipsTask(PrepareLiveActivity activity, ConfirmCheckToggleButton filterToggle) {
        this.activity = activity;
        this.filterToggle = filterToggle;
    }

    @Override
    public void run() {
        if (activity.filterTipsView != null) {
            activity.filterTipsView.setVisibility(View.GONE);
        }
        filterToggle.setOnClickListener(null);
    }
}
