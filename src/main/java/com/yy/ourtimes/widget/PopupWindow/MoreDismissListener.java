package com.yy.ourtimes.widget.PopupWindow;

import android.widget.PopupWindow;

import com.yy.androidlib.util.logging.Logger;

/**
 * Notes the "more" menu closing.
 */
public class MoreDismissListener implements PopupWindow.OnDismissListener {

    private final MorePopupWindow popup;

    public MoreDismissListener(MorePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        Logger.info("MorePopupWindow", "more menu closed: %s", popup);
    }
}
