package com.yy.pushsvc.template;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.yy.pushsvc.util.PushLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Template notifications: a push payload that is a JSON object with a "template" object
 * ({"template": {"title": ..., "content": ...}}) is shown by the push SDK itself as a notification
 * that opens the app; any other payload is the app's to handle.
 */
public class TemplateManager {

    private static final TemplateManager INSTANCE = new TemplateManager();

    public static TemplateManager getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the payload's template notification; true when it was one.
     */
    public boolean templateNotificationIntercept(Context context, Intent intent) {
        byte[] payload = intent.getByteArrayExtra("payload");
        if (payload == null) {
            return false;
        }
        JSONObject template;
        try {
            template = new JSONObject(new String(payload, StandardCharsets.UTF_8)).optJSONObject("template");
        } catch (JSONException e) {
            return false;
        }
        if (template == null) {
            return false;
        }
        long msgId = intent.getLongExtra("MsgID", 0);
        PushLog.inst().log("TemplateManager.templateNotificationIntercept show template msgId=" + msgId);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            launch = new Intent().setPackage(context.getPackageName());
        }
        PendingIntent contentIntent = PendingIntent.getActivity(context, (int) msgId, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(template.optString("title"))
                .setContentText(template.optString("content"))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify((int) msgId, notification);
        return true;
    }
}
