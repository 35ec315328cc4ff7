/*
 * Stand-in for the push service (the push servers and the service on the device that keeps the
 * connection to them: com.yy.httpproxy's delivery and the YY push channel), which can't be had here.
 * It delivers what a test or the start hands it, the way the push service hands it to the app:
 * a notification of the app's server through httpproxy's notification handler, and the YY push
 * channel's messages, token, bind and tag results and notification events as a broadcast of
 * ACTION_PUSH_MSG to the app (the push SDK's YYPushMsgReceiver).
 */
package pushservice;

import android.content.Context;
import android.content.Intent;

import com.yy.httpproxy.service.DelegateToClientNotificationHandler;
import com.yy.httpproxy.service.NotificationInfo;
import com.yy.pushsvc.simplify.TokenStore;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public final class PushChannel {

    public static final String ACTION_PUSH_MSG = "com.yy.pushsvc.action.PUSH_MSG";

    private PushChannel() {
    }

    /** A notification of the app's server, with the app's JSON payload. */
    public static void notification(Context context, String id, String title, String message, String payloadJson) {
        HashMap<String, Object> payload = new HashMap<>();
        payload.put("payload", payloadJson);
        HashMap<String, Object> values = new HashMap<>();
        values.put("title", title);
        values.put("message", message);
        values.put("payload", payload);
        new DelegateToClientNotificationHandler().handlerNotification(context, false, new NotificationInfo(id, values));
    }

    /** A message of the push channel. */
    public static void message(Context context, long msgId, long pushId, String payload, String channelType) {
        Intent intent = intent(context);
        intent.putExtra("MsgID", msgId);
        intent.putExtra("PushID", pushId);
        intent.putExtra("payload", payload.getBytes(StandardCharsets.UTF_8));
        intent.putExtra("ChannelType", channelType);
        context.sendBroadcast(intent);
    }

    /** The device's token of a channel ("yypush" or a vendor's). */
    public static void token(Context context, String tokenType, String token) {
        TokenStore.getInstance().setTokenID(token);
        Intent intent = intent(context);
        intent.putExtra("token_key_v1", token.getBytes(StandardCharsets.UTF_8));
        intent.putExtra("RealTokenType", tokenType);
        context.sendBroadcast(intent);
    }

    /** The answer to binding the app's account (0 is success). */
    public static void bindResult(Context context, int result, String account) {
        if (result == 0) {
            TokenStore.getInstance().setBindAccount(Long.parseLong(account));
        }
        Intent intent = intent(context);
        intent.putExtra("RegPushAppRes", result);
        intent.putExtra("account", account);
        context.sendBroadcast(intent);
    }

    /** The answer to setting a tag (0 is success). */
    public static void setTagResult(Context context, int result) {
        context.sendBroadcast(intent(context).putExtra("setTagRes", result));
    }

    /** A notification of the channel arrived ("NotificationArrived") or was tapped ("NotificationClicked"). */
    public static void notificationEvent(Context context, String type, long msgId, long pushId, String payload,
                                         String channelType) {
        Intent intent = intent(context);
        intent.putExtra("PushBroadcastType", type);
        intent.putExtra("MsgID", msgId);
        intent.putExtra("PushID", pushId);
        intent.putExtra("NotificationPayload", payload.getBytes(StandardCharsets.UTF_8));
        intent.putExtra("ChannelType", channelType);
        context.sendBroadcast(intent);
    }

    private static Intent intent(Context context) {
        return new Intent(ACTION_PUSH_MSG).setPackage(context.getPackageName());
    }
}
