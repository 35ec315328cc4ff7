package com.yy.ourtimes.widget.join_live;

import android.widget.PopupWindow;

import com.yy.androidlib.util.notification.NotificationCenter;

/**
 * A closed waiting list stops listening to the room's hands-up callbacks (show() starts it).
 */
public class JoinLiveDismissListener implements PopupWindow.OnDismissListener {

    private final JoinLiveWaitingView view;

    public JoinLiveDismissListener(JoinLiveWaitingView view) {
        this.view = view;
    }

    @Override
    public void onDismiss() {
        NotificationCenter.INSTANCE.removeObserver(view);
    }
}
