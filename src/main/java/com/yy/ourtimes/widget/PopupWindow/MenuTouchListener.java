package com.yy.ourtimes.widget.PopupWindow;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch below the album list (outside it) closes the album list.
 */
public class MenuTouchListener implements View.OnTouchListener {

    private final AlbumPopupWindow popupWindow;

    public MenuTouchListener(AlbumPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && event.getY() > popupWindow.lvAlbum.getBottom()) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }
}
