package com.yy.ourtimes.activity.live;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * While the keyboard covers the lower part of the prepare screen, the share buttons are hidden so
 * that the title stays in view; they come back when the keyboard goes.
 */
public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final PrepareLiveActivity activity;
    private final ViewGroup parent;

    public KeyboardLayoutListener(PrepareLiveActivity activity, ViewGroup parent) {
        this.activity = activity;
        this.parent = parent;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        parent.getWindowVisibleDisplayFrame(visible);
        int height = parent.getRootView().getHeight();
        // A keyboard takes more than a quarter of the screen.
        boolean keyboardShown = height > 0 && height - visible.bottom > height / 4;
        if (activity.shareActionsView != null) {
            activity.shareActionsView.setVisibility(keyboardShown ? View.GONE : View.VISIBLE);
        }
    }
}
