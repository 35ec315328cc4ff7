package com.yy.ourtimes.widget.PopupWindow;

import android.widget.PopupWindow;

import com.yy.androidlib.util.logging.Logger;

/**
 * Notes the report menu closing.
 */
public class ReportDismissListener implements PopupWindow.OnDismissListener {

    private final ReportPopupWindow popup;

    public ReportDismissListener(ReportPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        Logger.info("ReportPopupWindow", "report menu closed: %s", popup);
    }
}
