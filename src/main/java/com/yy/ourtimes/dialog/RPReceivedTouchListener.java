package com.yy.ourtimes.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pressing the open button shrinks the packet, letting go bounces it back; the click itself goes
 * on to the button.
 */
public class RPReceivedTouchListener implements View.OnTouchListener {

    private final RPReceivedDialog dialog;

    public RPReceivedTouchListener(RPReceivedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dialog.playShrinkAnimation();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dialog.playBounceAnimation();
                break;
            default:
                break;
        }
        return false;
    }
}
