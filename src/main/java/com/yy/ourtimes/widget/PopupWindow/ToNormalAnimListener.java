package com.yy.ourtimes.widget.PopupWindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Leaving combo mode: once the combo button has shrunk away, the popup is back to its send
 * button.
 */
public class ToNormalAnimListener extends AnimatorListenerAdapter {

    private final GiftPopupWindow popup;

    public ToNormalAnimListener(GiftPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        popup.initMode();
    }
}
