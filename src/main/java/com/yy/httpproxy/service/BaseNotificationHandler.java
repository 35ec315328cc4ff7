package com.yy.httpproxy.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

/**
 * Hands a notification that came in to the app: a broadcast of the app's "<package>.YY_NOTIFICATION"
 * action with cmd 5 (arrived), its id and values, which the app's NotificationReceiver shows. A
 * notification taken back is removed from the status bar (the app shows it under its id's hash).
 */
public class BaseNotificationHandler implements NotificationHandler {

    public static final String ACTION_SUFFIX = ".YY_NOTIFICATION";

    public static final int CMD_NOTIFICATION_CLICKED = 3;
    public static final int CMD_NOTIFICATION_ARRIVED = 5;

    @Override
    public void handlerNotification(Context context, boolean isRemove, NotificationInfo notificationInfo) {
        if (isRemove) {
            onNotificationRemoved(context, notificationInfo);
        } else {
            onNotificationAdded(context, notificationInfo);
        }
    }

    public void onNotificationAdded(Context context, NotificationInfo notificationInfo) {
        Intent intent = new Intent(context.getApplicationInfo().packageName + ACTION_SUFFIX);
        intent.setPackage(context.getPackageName());
        intent.putExtra("cmd", CMD_NOTIFICATION_ARRIVED);
        intent.putExtra("id", notificationInfo.id);
        intent.putExtra("notification", notificationInfo.values);
        context.sendBroadcast(intent);
    }

    public void onNotificationRemoved(Context context, NotificationInfo notificationInfo) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationInfo.id.hashCode());
    }
}
