package com.zennorix.huijiao.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard shows or goes, from the layouts of a view: the keyboard is taken to
 * show while the window's visible part leaves more than a fifth of the view's root uncovered.
 */
public class KeyboardMonitor1 {

    public interface KeyboardStateListener {
        void onVisibilityChanged(boolean visible);
    }

    private View view;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private boolean visible;

    public void addOnGlobalLayoutListener(final View view, final KeyboardStateListener listener) {
        removeOnGlobalLayoutListener();
        this.view = view;
        layoutListener = () -> {
            View root = view.getRootView();
            Rect shown = new Rect();
            view.getWindowVisibleDisplayFrame(shown);
            int height = root.getHeight();
            boolean nowVisible = height > 0 && height - shown.bottom > height / 5;
            if (nowVisible != visible) {
                visible = nowVisible;
                listener.onVisibilityChanged(nowVisible);
            }
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void removeOnGlobalLayoutListener() {
        if (view != null && layoutListener != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        view = null;
        layoutListener = null;
    }
}
