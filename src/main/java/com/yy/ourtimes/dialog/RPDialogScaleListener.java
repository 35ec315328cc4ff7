package com.yy.ourtimes.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * A view of a red packet dialog that scales in shows when its animation starts.
 */
public class RPDialogScaleListener extends AnimatorListenerAdapter {

    private final RPDialog dialog;
    private final View view;

    public RPDialogScaleListener(RPDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
