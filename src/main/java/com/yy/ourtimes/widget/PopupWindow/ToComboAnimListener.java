package com.yy.ourtimes.widget.PopupWindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Entering combo mode: the send button gives way to the combo button and its target buttons.
 */
public class ToComboAnimListener extends AnimatorListenerAdapter {

    private final GiftPopupWindow popup;

    public ToComboAnimListener(GiftPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        popup.isComboMode = true;
        popup.tvSend.setVisibility(View.INVISIBLE);
        popup.comboControllerView.reset();
        popup.comboControllerView.setVisibility(View.VISIBLE);
        popup.comboView.setVisibility(View.VISIBLE);
    }
}
