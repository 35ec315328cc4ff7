package com.yy.ourtimes.activity.live;

import android.view.View;

/**
 * First page of the watching tutorial (swipe to switch lives): a tap moves on to the second page.
 */
public class TutorialSwitchListener implements View.OnClickListener {

    private final WatchLiveActivity activity;
    private final View switchPage;
    private final View clearPage;

    public TutorialSwitchListener(WatchLiveActivity activity, View switchPage, View clearPage) {
        this.activity = activity;
        this.switchPage = switchPage;
        this.clearPage = clearPage;
    }

    @Override
    public void onClick(View v) {
        switchPage.setVisibility(View.GONE);
        clearPage.setVisibility(View.VISIBLE);
    }
}
