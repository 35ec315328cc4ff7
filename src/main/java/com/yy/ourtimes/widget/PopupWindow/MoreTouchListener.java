package com.yy.ourtimes.widget.PopupWindow;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap above the "more" menu (on the dimmed part of the popup) closes it.
 */
public class MoreTouchListener implements View.OnTouchListener {

    private final MorePopupWindow popup;

    public MoreTouchListener(MorePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && MenuTouch.isAboveMenu(popup.mMenuView, event)) {
            popup.dismiss();
        }
        return true;
    }
}
