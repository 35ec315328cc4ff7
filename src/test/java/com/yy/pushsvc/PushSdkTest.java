package com.yy.pushsvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.yy.httpproxy.service.NotificationInfo;
import com.yy.httpproxy.service.NotificationReceiver;
import com.yy.pushsvc.receiver.YYPushMsgReceiver;
import com.yy.pushsvc.report.PushReporter;
import com.yy.pushsvc.simplify.TokenStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import pushservice.PushChannel;
import stubserver.HiidoServer;
import stubserver.StubServers;

/**
 * The push SDK hands what the push service delivers to the app's receivers, and reports to the
 * statistics server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushSdkTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** An app's push receiver: writes down each callback. */
    static class AppPushReceiver extends YYPushMsgReceiver {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onTokenReceived(String tokenType, byte[] token, boolean isTPPushToken, Context context) {
            calls.add("token " + tokenType + " " + new String(token, StandardCharsets.UTF_8) + " " + isTPPushToken);
        }

        @Override
        public void onPushMessageReceived(long msgID, long pushID, byte[] payload, String channelType, Context context) {
            calls.add("message " + msgID + " " + new String(payload, StandardCharsets.UTF_8) + " " + channelType);
        }

        @Override
        public void onAppBindRes(int res, String account, Context context) {
            calls.add("bind " + res + " " + account);
        }

        @Override
        public void onSetTagRes(int res, Context context) {
            calls.add("tag " + res);
        }

        @Override
        public void onNotificationClicked(long msgID, long pushID, byte[] payload, String channelType, Context context) {
            calls.add("clicked " + msgID);
        }

        @Override
        public void onPushMsgIntercept(long msgID, long pushID, byte[] payload, String channelType, Context context) {
            calls.add("template " + msgID);
        }
    }

    /** The app's notification receiver: writes down arrivals and clicks. */
    static class AppNotificationReceiver extends NotificationReceiver {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onNotificationClicked(Context context, NotificationInfo info) {
            calls.add("clicked " + info.id);
        }

        @Override
        public void onNotificationArrived(Context context, NotificationInfo info) {
            calls.add("arrived " + info.id + " " + info.values.get("title") + " "
                    + ((java.util.Map<?, ?>) info.values.get("payload")).get("payload"));
        }
    }

    @Test
    public void pushChannelReachesTheRegisteredReceiver() {
        AppPushReceiver receiver = new AppPushReceiver();
        app.registerReceiver(receiver, new IntentFilter(PushChannel.ACTION_PUSH_MSG));

        PushChannel.token(app, "yypush", "tok-1");
        PushChannel.token(app, "huawei", "tok-2");
        PushChannel.bindResult(app, 0, "1001");
        PushChannel.setTagResult(app, 0);
        PushChannel.message(app, 7, 70, "{\"dataType\":\"s_act\"}", "yypush");
        PushChannel.notificationEvent(app, "NotificationClicked", 8, 80, "{}", "yypush");
        PushChannel.message(app, 9, 90, "{\"template\":{\"title\":\"开播了\",\"content\":\"来看看\"}}", "yypush");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[token yypush tok-1 false, token huawei tok-2 true, bind 0 1001, tag 0, "
                + "message 7 {\"dataType\":\"s_act\"} yypush, clicked 8, template 9]", receiver.calls.toString());
        assertEquals(1001L, TokenStore.getInstance().getBindAccount());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(9);
        assertEquals("开播了", shadowOf(shown).getContentTitle().toString());
    }

    @Test
    public void serverNotificationArrivesAndItsClickComesBack() {
        AppNotificationReceiver receiver = new AppNotificationReceiver();
        app.registerReceiver(receiver, new IntentFilter(app.getPackageName() + ".YY_NOTIFICATION"));

        PushChannel.notification(app, "n1", "开播", "主播开播了", "{\"dataType\":\"f_ls_start\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[arrived n1 开播 {\"dataType\":\"f_ls_start\"}]", receiver.calls.toString());

        Intent click = new Intent(app.getPackageName() + ".YY_NOTIFICATION").putExtra("cmd", 3).putExtra("id", "n1")
                .putExtra("notification", new java.util.HashMap<String, Object>());
        app.sendBroadcast(click);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("clicked n1", receiver.calls.get(1));
    }

    @Test
    public void reportsReachTheStatsServer() throws Exception {
        StubServers.startAll();
        PushReporter.getInstance().init(app);
        PushReporter.getInstance().newReportSucEvtToHiido(1001L, "bindAccount", "tok-1");
        PushReporter.getInstance().reportRegisterEventToHiido("registered");

        JSONObject success = waitFor("success");
        assertEquals("bindAccount", success.getString("actId"));
        assertEquals("tok-1", success.getString("moreinfo"));
        assertEquals("yypush", success.getString("appkey"));
        JSONObject event = waitFor("event");
        assertEquals("registered", event.getString("registerPushSdkEventId"));
        assertTrue(HiidoServer.events("do").size() > 0);
    }

    private static JSONObject waitFor(String act) throws InterruptedException {
        for (int i = 0; i < 100 && HiidoServer.events(act).isEmpty(); i++) {
            Thread.sleep(50);
        }
        List<JSONObject> events = HiidoServer.events(act);
        assertTrue(act + " reported", !events.isEmpty());
        return events.get(events.size() - 1);
    }
}
