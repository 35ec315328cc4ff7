package com.yy.ourtimes.widget.PopupWindow;

import android.widget.PopupWindow;

/**
 * The share panel closed: the screen behind is no longer dimmed, and closing without sharing
 * counts as a cancel.
 */
public class ShareDismissListener implements PopupWindow.OnDismissListener {

    private final SharePopupWindow popupWindow;

    public ShareDismissListener(SharePopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onDismiss() {
        popupWindow.backgroundAlpha(1f);
        if (!popupWindow.hasShare && popupWindow.mOnCancelListener != null) {
            popupWindow.mOnCancelListener.onCancel();
        }
        popupWindow.hasShare = false;
    }
}
