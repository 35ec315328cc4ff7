/*
 * Turns notification broadcasts into click or arrival callbacks, building a NotificationInfo from
 * the intent's extras.
 */
package com.yy.httpproxy.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class NotificationReceiver extends BroadcastReceiver {

    public abstract void onNotificationClicked(Context context, NotificationInfo notificationInfo);

    public abstract void onNotificationArrived(Context context, NotificationInfo notificationInfo);

    @Override
    public void onReceive(Context context, Intent intent) {

        // cmd 3 means clicked and 5 means arrived; a missing cmd reads as -1, and every other
        // value is ignored.
        if (intent.getIntExtra("cmd", -1) == 3) {
            String packageName = intent.getStringExtra("id");
            // The cast is unchecked, and a missing "notification" extra gives null attach info.
            HashMap<String, Object> attachInfo = (HashMap<String, Object>) intent.getSerializableExtra("notification");
            onNotificationClicked(context, new NotificationInfo(packageName, attachInfo));
        } else if (intent.getIntExtra("cmd", -1) == 5) {
            String packageName = intent.getStringExtra("id");
            HashMap<String, Object> attachInfo = (HashMap<String, Object>) intent.getSerializableExtra("notification");
            onNotificationArrived(context, new NotificationInfo(packageName, attachInfo));
        }
    }
}
