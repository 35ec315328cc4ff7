package com.yy.ourtimes.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * A view of a red packet dialog that slides in shows when its animation starts.
 */
public class RPDialogTranslateListener extends AnimatorListenerAdapter {

    private final RPDialog dialog;
    private final View view;

    public RPDialogTranslateListener(RPDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
