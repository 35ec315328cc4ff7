package com.yy.ourtimes.activity.live;

import android.view.View;
import android.view.ViewStub;

/**
 * Last page of the watching tutorial (swipe to clear the screen): a tap closes the tutorial.
 */
public class TutorialClearListener implements View.OnClickListener {

    private final WatchLiveActivity activity;
    private final View clearPage;
    private final ViewStub tutorialStub;

    public TutorialClearListener(WatchLiveActivity activity, View clearPage, ViewStub tutorialStub) {
        this.activity = activity;
        this.clearPage = clearPage;
        this.tutorialStub = tutorialStub;
    }

    @Override
    public void onClick(View v) {
        clearPage.setVisibility(View.GONE);
        // After inflation the stub hands its visibility on to the inflated tutorial.
        tutorialStub.setVisibility(View.GONE);
    }
}
