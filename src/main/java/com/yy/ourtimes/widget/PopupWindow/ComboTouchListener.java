package com.yy.ourtimes.widget.PopupWindow;

import android.view.MotionEvent;
import android.view.View;

/**
 * The combo button: pressing it swells the button, releasing it counts one more gift of the combo
 * (sent with the next batch) and restarts the countdown.
 */
public class ComboTouchListener implements View.OnTouchListener {

    private final GiftPopupWindow popup;

    public ComboTouchListener(GiftPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                popup.isContinuous = true;
                popup.comboAnimSetDown.start();
                break;
            case MotionEvent.ACTION_UP:
                popup.isContinuous = false;
                popup.comboAnimSetUp.start();
                popup.countCombo();
                popup.comboView.startCountDown();
                break;
            case MotionEvent.ACTION_CANCEL:
                popup.isContinuous = false;
                popup.comboAnimSetUp.start();
                break;
        }
        return true;
    }
}
