package com.yy.httpproxy.service;

import android.content.Context;

/**
 * What the push service does with a notification that came in (or was taken back: isRemove).
 */
public interface NotificationHandler {

    void handlerNotification(Context context, boolean isRemove, NotificationInfo notificationInfo);
}
