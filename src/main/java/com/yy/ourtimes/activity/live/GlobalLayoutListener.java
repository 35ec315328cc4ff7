package com.yy.ourtimes.activity.live;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Watches the room's layout for the soft keyboard: when the visible part of the window shrinks by
 * more than a quarter of the screen the keyboard is up; when it goes down again the chat input
 * closes. The first layout pass only sets the starting point.
 */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final WatchLiveActivity activity;
    private final ViewGroup container;

    public GlobalLayoutListener(WatchLiveActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.first) {
            activity.first = false;
            return;
        }
        Rect visible = new Rect();
        container.getWindowVisibleDisplayFrame(visible);
        int hidden = activity.screenHeight - visible.bottom;
        if (hidden > activity.screenHeight / 4) {
            activity.keyboardShowing = true;
        } else if (activity.keyboardShowing) {
            activity.keyboardShowing = false;
            activity.bottomBar.setDisplayedChild(0);
            activity.inputDismissView.setVisibility(View.GONE);
        }
    }
}
