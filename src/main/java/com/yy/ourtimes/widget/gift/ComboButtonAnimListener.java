package com.yy.ourtimes.widget.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When the combo target buttons have gathered in the centre they are hidden; reset() puts them
 * back in place for the next combo.
 */
public class ComboButtonAnimListener extends AnimatorListenerAdapter {

    private final GiftComboControllerView controllerView;

    public ComboButtonAnimListener(GiftComboControllerView controllerView) {
        this.controllerView = controllerView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        for (GiftComboButton button : controllerView.mComboButtons) {
            button.setVisibility(View.INVISIBLE);
        }
    }
}
