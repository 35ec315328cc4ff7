package com.yy.httpproxy.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class NotificationReceiver extends BroadcastReceiver {

    public abstract void onNotificationAdded(Context context, NotificationInfo notificationInfo);

    public abstract void onNotificationRemoved(Context context, NotificationInfo notificationInfo);

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getIntExtra("cmd", -1) == 3) {
            String packageName = intent.getStringExtra("id");
            HashMap<String, Object> attachInfo = (HashMap<String, Object>) intent.getSerializableExtra("notification");
            onNotificationAdded(context, new NotificationInfo(packageName, attachInfo));
        } else if (intent.getIntExtra("cmd", -1) == 5) {
            String packageName = intent.getStringExtra("id");
            HashMap<String, Object> attachInfo = (HashMap<String, Object>) intent.getSerializableExtra("notification");
            onNotificationRemoved(context, new NotificationInfo(packageName, attachInfo));
        }
    }
}
