package com.yy.ourtimes.push;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.yy.android.independentlogin.LoginManager;
import com.yy.androidlib.di.DI;
import com.yy.ourtimes.OurtimesSetup;
import com.yy.ourtimes.Screens;
import com.yy.ourtimes.activity.WebViewActivity;
import com.yy.ourtimes.activity.live.WatchLiveActivity;
import com.yy.ourtimes.activity.main.MainActivity;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.entity.WatchLiveInfo;
import com.yy.ourtimes.model.ChannelManager;
import com.yy.ourtimes.wxapi.WXEntryActivity;
import com.yy.pushsvc.receiver.YYPushMsgReceiver;
import com.yy.pushsvc.report.ReportMertics;
import com.yy.pushsvc.simplify.AppPushInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pushservice.PushChannel;
import stubserver.HiidoServer;
import stubserver.OurtimesUserApi;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A notification of the app's server as the push service hands it: YYNotificationReceiver shows it
 * and routes its tap by the payload's dataType; and the push channel's broadcasts as
 * YYPushMsgReceiver sorts them; the push SDK's return codes to the metrics server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRoutingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private long hostUid;

    @Before
    public void signIn() {
        StubServers.startAll();
        UserInfo user = new UserInfo("Ann", "", UserInfo.FEMALE);
        user.setUid(OurtimesUserApi.addUser(Screens.newPhone(), "secret1", "Ann"));
        OurtimesSetup.signIn(user);
        hostUid = OurtimesUserApi.addUser(Screens.newPhone(), "secret1", "Host");
    }

    private String liveStart(String lid) {
        return "{\"dataType\":\"f_ls_start\",\"idolUid\":" + hostUid + ",\"idolNick\":\"Host\",\"lid\":\"" + lid + "\"}";
    }

    private Notification shown(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(id);
    }

    /** The tap on a notification of the payload, as its content intent sends it. */
    private void tap(String id, String payloadJson) {
        HashMap<String, Object> payload = new HashMap<>();
        payload.put("payload", payloadJson);
        HashMap<String, Object> values = new HashMap<>();
        values.put("payload", payload);
        app.sendBroadcast(new Intent(app.getPackageName() + ".YY_NOTIFICATION").putExtra("cmd", 3)
                .putExtra("id", id).putExtra("notification", values));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WatchLiveInfo showOf(Intent intent) {
        return (WatchLiveInfo) intent.getSerializableExtra("EXTRA_WATCH_LIVE_INFO");
    }

    @Test
    public void aLiveStartNotificationInTheBackgroundOpensTheMainScreenThenTheShow() throws Exception {
        PushChannel.notification(app, "n-" + hostUid, "开播了", "Host 开播了", liveStart("L-bg"));
        Notification notification = shown((int) hostUid);
        assertEquals("开播了", shadowOf(notification).getContentTitle().toString());
        assertEquals("Host 开播了", shadowOf(notification).getContentText().toString());
        // a notice of another type is shown under its id
        PushChannel.notification(app, "n-op", "活动", "夏日活动", "{\"dataType\":\"s_op_bc\",\"opUrl\":\"http://127.0.0.1:18701/static/op.html\"}");
        assertEquals("活动", shadowOf(shown("n-op".hashCode())).getContentTitle().toString());

        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.opened(MainActivity.class);
        WatchLiveInfo show = showOf(Screens.started(WatchLiveActivity.class));
        assertEquals("L-bg", show.lid);
        assertEquals(hostUid, show.hostUser.getUid());
    }

    @Test
    public void withTheAppOpenATapGoesStraightToTheShowOrPageAndNothingIsShown() {
        Robolectric.buildActivity(Activity.class).setup();
        PushChannel.notification(app, "n-open", "开播了", "Host 开播了", liveStart("L-open"));
        assertNull(shown((int) hostUid));

        tap("n-open", liveStart("L-open"));
        assertEquals("L-open", showOf(Screens.started(WatchLiveActivity.class)).lid);
        tap("n-act", "{\"dataType\":\"s_act\",\"opUrl\":\"http://127.0.0.1:18701/static/act.html\"}");
        assertEquals("http://127.0.0.1:18701/static/act.html",
                Screens.started(WebViewActivity.class).getStringExtra(WebViewActivity.EXTRA_URL));
        tap("n-rec", "{\"dataType\":\"s_recommend\",\"lid\":\"L-rec\"}");
        assertEquals("L-rec", showOf(Screens.started(WatchLiveActivity.class)).lid);

        // notices turned off: a recommended or started show is not opened; an unknown type neither
        ChannelManager channelManager = DI.getBean(ChannelManager.class);
        channelManager.setEnabled(false);
        tap("n-off", "{\"dataType\":\"s_recommend\",\"lid\":\"L-off\"}");
        tap("n-off2", liveStart("L-off2"));
        tap("n-new", "{\"dataType\":\"s_unknown\",\"lid\":\"L-new\"}");
        assertNull(shadowOf(app).getNextStartedActivity());
        channelManager.setEnabled(true);
    }

    @Test
    public void aSignedOutUserSeesNoNotificationAndATapOpensTheLogin() {
        LoginManager.getInstance().logout();
        PushChannel.notification(app, "n-out", "开播了", "Host 开播了", liveStart("L-out"));
        assertNull(shown((int) hostUid));

        tap("n-out", liveStart("L-out"));
        Screens.started(WXEntryActivity.class);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The push channel's receiver: writes down each callback. */
    static class AppPushReceiver extends YYPushMsgReceiver {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onTokenReceived(String tokenType, byte[] token, boolean isTPPushToken, Context context) {
            calls.add("token " + tokenType);
        }

        @Override
        public void onPushMessageReceived(long msgID, long pushID, byte[] payload, String channelType, Context context) {
            calls.add("message " + msgID);
        }

        @Override
        public void onAppUnbindRes(int res, String account, Context context) {
            calls.add("unbind " + res + " " + account);
        }

        @Override
        public void onDelTagRes(int res, Context context) {
            calls.add("deltag " + res);
        }

        @Override
        public void onNotificationArrived(long msgID, long pushID, byte[] payload, String channelType, Context context) {
            calls.add("arrived " + msgID + " " + new String(payload, StandardCharsets.UTF_8));
        }
    }

    @Test
    public void aTokenWithoutItsTypeEndsTheBroadcastAndAPayloadNeedsItsChannel() {
        AppPushReceiver receiver = new AppPushReceiver();
        app.registerReceiver(receiver, new IntentFilter(PushChannel.ACTION_PUSH_MSG));
        byte[] none = "{}".getBytes(StandardCharsets.UTF_8);
        // no token type: the unbind result in the same broadcast is not handed on either
        app.sendBroadcast(new Intent(PushChannel.ACTION_PUSH_MSG).putExtra("token_key_v1", "tok".getBytes())
                .putExtra("UnregPushAppRes", 0).putExtra("account", "1001"));
        // a payload without its channel reaches no callback; the other answers of the broadcast do
        app.sendBroadcast(new Intent(PushChannel.ACTION_PUSH_MSG).putExtra("MsgID", 5L).putExtra("payload", none)
                .putExtra("UnregPushAppRes", 0).putExtra("account", "1001").putExtra("delTagRes", 2));
        PushChannel.notificationEvent(app, "NotificationArrived", 6, 60, "{\"x\":1}", "yypush");
        PushChannel.notificationEvent(app, "NotificationRemoved", 7, 70, "{}", "yypush");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[unbind 0 1001, deltag 2, arrived 6 {\"x\":1}]", receiver.calls.toString());
    }

    @Test
    public void returnCodesReachTheMetricsServerOnlyUnderAScode() throws Exception {
        ReportMertics metrics = new ReportMertics();
        String uri = "push/bind/" + System.nanoTime();
        metrics.reportReturnCode(0, uri, 10, "500");
        metrics.initMetricsWorker(app, AppPushInfo.HIIDO_APP_KEY, "1.0");
        metrics.reportReturnCode(50001, uri, 10, "200");

        List<JSONObject> sent = new ArrayList<>();
        OurtimesSetup.waitFor(() -> {
            sent.clear();
            for (JSONObject metric : HiidoServer.metrics()) {
                if (uri.equals(metric.optString("uri"))) {
                    sent.add(metric);
                }
            }
            return !sent.isEmpty();
        });
        Thread.sleep(200);
        assertEquals(1, sent.size());
        assertEquals(50001, sent.get(0).getInt("scode"));
        assertEquals("200", sent.get(0).getString("code"));
    }
}
