/*
 * Posts status-bar notifications. notifyMood packs the mood user id and key as JSON into an intent
 * that opens MainActivity, and notify2bar shows it on a high-importance channel with optional
 * sound and vibration.
 */
package com.zennorix.huijiao.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.call.CallActivity;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.utils.LogUtil;
import com.yy.ourtimes.R;

public class NoticeCenter {
    private static final String TAG = "NoticeCenter";


    /**
     * Identifier for mood notifications awaiting a reply.
     */
    private static final int NOTIFY_MOOD_WAIT_REPLY = 140;


    public static void notifyMood(int moodUserId, String moodKey, String ticker, String title, String text, boolean isSound, boolean isVibration, int notifyId) {
        final Intent intent = new Intent();
        intent.setClass(BLHJApplication.app, MainActivity.class);
        intent.putExtra("action", "com.zennorix.action.notify.MOOD");
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("moodUserId", moodUserId);
        jsonObject.put("moodKey", moodKey);
        intent.putExtra("json_data", jsonObject.toJSONString());

        // notifyId is also the request code, and FLAG_CANCEL_CURRENT replaces any earlier
        // PendingIntent with that code. Each id therefore opens with its latest extras, while
        // different ids keep separate intents.
        PendingIntent pendingIntent = PendingIntent.getActivity(BLHJApplication.app, notifyId,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);

        LogUtil.i(TAG, "提醒小心情");
        notify2bar(ticker, title, text, notifyId, pendingIntent, isSound, isVibration);
    }

    private static void notify2bar(String ticker,
                                   String title,
                                   String text,
                                   int notifyId,
                                   PendingIntent intent,
                                   boolean isSound,
                                   boolean isVibration) {

        AudioManager audioManager = (AudioManager) BLHJApplication.app.getSystemService(Context.AUDIO_SERVICE);
        NotificationManager notifyManager = (NotificationManager) BLHJApplication.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating an existing channel id again does not
        // change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channel_id = "bilin_normal_channel";
            String name = "通知";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(channel_id, name, importance);
            notifyManager.createNotificationChannel(notificationChannel);
        }

        long when = System.currentTimeMillis();

        // Uses the same channel id that was created above. Defaults cover only the lights, so
        // sound and vibration come solely from the checks below.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(BLHJApplication.app.getApplicationContext(), "bilin_normal_channel")
                .setAutoCancel(true)
                .setContentIntent(intent)
                .setSmallIcon(R.drawable.notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(BLHJApplication.app.getResources(), R.drawable.notification_icon))
                .setContentTitle(title)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setTicker(ticker)
                .setWhen(when)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentText(text)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        // custom sound only when no call is shown and the ringer is in normal mode
        if (isSound && CallActivity.getCallActInstance() == null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            // The sound is given as an app resource URI.
            LogUtil.i(TAG, "带音效");
            builder.setSound(Uri.parse("android.resource://com.zennorix.huijiao.activity/2131820556"));
        }
        if (isVibration) {
            LogUtil.i(TAG, "带震动");
            // The pattern alternates off and on times in milliseconds: wait 200, vibrate 500, wait
            // 500, vibrate 800.
            long[] vir = new long[]{200,500,500,800};
            builder.setVibrate(vir);
        }

        // Posting again with the same notifyId replaces the notification already shown under that
        // id.
        notifyManager.notify(notifyId, builder.build());
    }

}
