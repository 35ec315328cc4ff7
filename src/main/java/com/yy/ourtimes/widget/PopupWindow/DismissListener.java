package com.yy.ourtimes.widget.PopupWindow;

import android.widget.PopupWindow;

/**
 * The album list closed: its listener hears of it.
 */
public class DismissListener implements PopupWindow.OnDismissListener {

    private final AlbumPopupWindow popupWindow;

    public DismissListener(AlbumPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onDismiss() {
        if (popupWindow.onAlbumListener != null) {
            popupWindow.onAlbumListener.onDismiss();
        }
    }
}
