package com.yy.ourtimes.widget.join_live;

import android.widget.PopupWindow;

import com.yy.androidlib.util.notification.NotificationCenter;

/**
 * A closed hands-up window stops listening to the room's hands-up callbacks (show() starts it).
 */
public class HandsUpDismissListener implements PopupWindow.OnDismissListener {

    private final HandsUpPopupWindow window;

    public HandsUpDismissListener(HandsUpPopupWindow window) {
        this.window = window;
    }

    @Override
    public void onDismiss() {
        NotificationCenter.INSTANCE.removeObserver(window);
    }
}
