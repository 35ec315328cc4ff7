package com.yy.ourtimes.widget.PopupWindow;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A tap above the report menu (on the dimmed part of the popup) closes it.
 */
public class ReportTouchListener implements View.OnTouchListener {

    private final ReportPopupWindow popup;

    public ReportTouchListener(ReportPopupWindow popup) {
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

/**
 * Shared by the menu popups' touch listeners: the menu is the first child of the popup's root.
 */
class MenuTouch {
    static boolean isAboveMenu(View root, MotionEvent event) {
        if (!(root instanceof ViewGroup) || ((ViewGroup) root).getChildCount() == 0) {
            return false;
        }
        return event.getY() < ((ViewGroup) root).getChildAt(0).getTop();
    }
}
