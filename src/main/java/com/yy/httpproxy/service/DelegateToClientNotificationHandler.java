/*
 * Sends a notification event to the removed or added callback, depending on isRemove.
 */
package com.yy.httpproxy.service;

import android.content.Context;

public class DelegateToClientNotificationHandler extends BaseNotificationHandler {

    @Override
    public void handlerNotification(Context context, boolean isRemove, NotificationInfo notificationInfo) {
        if (isRemove) {
            onNotificationRemoved(context, notificationInfo);
        } else {
            onNotificationAdded(context, notificationInfo);
        }
    }

}
