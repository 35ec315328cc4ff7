/*
 * Receives push notification callbacks from the push service base class. onNotificationArrived
 * turns an incoming push into a status-bar notification, and onNotificationClicked sends a tapped
 * push to the matching screen. Both read the same payload shape: the values map holds a "payload"
 * map, and that map's own "payload" entry is a JSON string. The JSON carries dataType plus,
 * depending on the type, lid, opUrl or follow notice fields. Login, own-live and push-setting
 * state come from models injected in the constructor, and live-start types also report receive and
 * click statistics through LiveStatHelper.
 */
package com.yy.ourtimes.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.android.independentlogin.LoginManager;
import com.yy.androidlib.di.DI;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.logging.Logger;
import com.yy.httpproxy.service.BaseNotificationHandler;
import com.yy.httpproxy.service.NotificationHandler;
import com.yy.httpproxy.service.NotificationInfo;
import com.yy.httpproxy.service.NotificationReceiver;
import com.yy.ourtimes.MyApplication;
import com.yy.ourtimes.activity.WebViewActivity;
import com.yy.ourtimes.activity.live.WatchLiveActivity;
import com.yy.ourtimes.activity.main.MainActivity;
import com.yy.ourtimes.entity.WatchLiveInfo;
import com.yy.ourtimes.entity.notification.FollowNoticeInfo;
import com.yy.ourtimes.entity.notification.NoticeConstants;
import com.yy.ourtimes.model.AccountModel;
import com.yy.ourtimes.model.ChannelManager;
import com.yy.ourtimes.model.LiveModel;
import com.yy.ourtimes.statistics.LiveStatHelper;
import com.yy.ourtimes.util.JsonUtils;
import com.yy.ourtimes.util.StringUtils2;
import com.yy.ourtimes.wxapi.WXEntryActivity;

import java.util.HashMap;

public class YYNotificationReceiver extends NotificationReceiver {

    private static final String TAG = "YYNotificationReceiver";

    /**
     * These injected beans stay null until the constructor's DI.inject call fills them. Both
     * callbacks dereference accountModel and liveModel, and the click path also uses settingsModel
     * for its push setting check.
     */
    @InjectBean
    private Context context;
    @InjectBean
    private AccountModel accountModel;
    @InjectBean
    private LiveModel liveModel;
    @InjectBean
    private ChannelManager settingsModel;

    /**
     * Looked up from the passed context on each arrival rather than once in the constructor.
     */
    private NotificationManager notificationManager;

    /**
     * One parser serves both callbacks for reading the payload JSON string.
     */
    private final JsonParser jsonParser = new JsonParser();
    private Gson gson = new Gson();
    private NotificationHandler notificationHandler = new BaseNotificationHandler();

    public YYNotificationReceiver() {
        // Must run before any callback fires, since both callbacks read the injected models.
        DI.inject(this);
    }

    /**
     * 启动MainActivity
     */
    private void openMainActivity(Context context, Intent intent){
        // Used when the activity task list is empty. The extras the caller set (dataType plus
        // EXTRA_LID, url or EXTRA_FOLLOW_NOTICE_INFO) travel to MainActivity with the intent.
        MainActivity.startWithIntent(context, intent);
    }

    @Override
    public void onNotificationClicked(Context context, NotificationInfo notificationInfo) {
        // A signed-out user is sent to WXEntryActivity, and the payload is never read.
        if (!accountModel.isLoggedIn()) {
            WXEntryActivity.launch(context);
            return;
        }

        String id = notificationInfo.id;
        HashMap values = notificationInfo.values;
        Logger.info(TAG, "onNotificationClicked 22 " + id + " values " + values);
        // Any failure in reading the payload lands in the catch below and is only logged, so the
        // tap opens nothing. Examples are a missing key, a value of the wrong type or malformed
        // JSON.
        try {
            // payload 为 JSON：
            //  dataType 点击跳转的类型
            //  lid 点击跳转数据
            //  opUrl H5 url
            HashMap valuesTemp = (HashMap) values.get("payload");
            String jsonStr = (String) valuesTemp.get("payload");
            JsonObject json = (JsonObject) jsonParser.parse(jsonStr);
            String dataType = json.get("dataType").getAsString();
            // Built for every type but started only in the branches where no activity is tracked,
            // and dataType is always attached. A dataType that matches none of the branches does
            // nothing.
            Intent goToNotice = new Intent(context, MainActivity.class);
            goToNotice.putExtra("dataType", dataType);
            // Suppressed when push is off or the user is live. Otherwise, with an empty activity
            // task list the lid goes to MainActivity as EXTRA_LID; if not, WatchLiveActivity opens
            // directly from the lid.
            if (NoticeConstants.NoticeType.s_recommend.toString().equals(dataType)) {
                // 推荐直播
                if (!settingsModel.isPushEnabled() || liveModel.isLiveActive()){
                    // 如果取消后台接收，或者自己正在直播，则屏蔽该推送
                }else if (MyApplication.getActivityTask().size() == 0) {
                    goToNotice.putExtra("EXTRA_LID", json.get("lid").getAsString());
                    openMainActivity(context, goToNotice);
                } else {
                    WatchLiveInfo watchLiveInfo =  WatchLiveInfo.onlyFidToWatchLiveInfo(json.get("lid").getAsString());
                    WatchLiveActivity.startClearTop(context, watchLiveInfo,
                            LiveStatHelper.WatchLiveFrom.SYSTEM_NOTICE);
                }
            } else if (NoticeConstants.NoticeType.s_act.toString().equals(dataType)) {
                // 活动
                if (MyApplication.getActivityTask().size() == 0) {
                    // Activity and operations notices open opUrl with an empty title. Unlike the
                    // live types, they ignore both the push setting and the user's own live state.
                    goToNotice.putExtra("title", "");
                    goToNotice.putExtra("url", json.get("opUrl").getAsString());
                    openMainActivity(context, goToNotice);
                } else {
                    WebViewActivity.launch(context, json.get("opUrl").getAsString(),"");
                }
            } else if (NoticeConstants.NoticeType.f_ls_start.toString().equals(dataType)) {
                // Same suppression rule as the recommended live branch.
                if (!settingsModel.isPushEnabled() || liveModel.isLiveActive()){
                    // 如果取消后台接收，或者自己正在直播，则屏蔽该推送
                }else {
                    // The whole payload string is mapped onto FollowNoticeInfo, so the follow
                    // notice fields sit at the top level of the JSON beside dataType.
                    FollowNoticeInfo followNoticeInfo = JsonUtils.fromJson(jsonStr, FollowNoticeInfo.class);
                    // The click is reported before routing, with the signed-in uid and the idol
                    // uid.
                    LiveStatHelper.INSTANCE.statLivePushClicked(LoginManager.getInstance().getUid(), followNoticeInfo.getIdolUid());
                    // 开播
                    if (MyApplication.getActivityTask().size() == 0) {
                        goToNotice.putExtra("EXTRA_FOLLOW_NOTICE_INFO", followNoticeInfo);
                        openMainActivity(context, goToNotice);
                    } else {
                        WatchLiveActivity.startClearTop(context, WatchLiveInfo.followInfoToWatchLiveInfo(followNoticeInfo),
                                LiveStatHelper.WatchLiveFrom.SYSTEM_NOTICE);
                    }
                }
            } else if (NoticeConstants.NoticeType.s_op_bc.toString().equals(dataType)) {
                // 运营消息
                if (MyApplication.getActivityTask().size() == 0) {
                    goToNotice.putExtra("title", "");
                    goToNotice.putExtra("url", json.get("opUrl").getAsString());
                    openMainActivity(context, goToNotice);
                } else {
                    WebViewActivity.launch(context, json.get("opUrl").getAsString(),"");
                }
            } else if (NoticeConstants.NoticeType.f_jls_start.toString().equals(dataType)){
                if (!settingsModel.isPushEnabled() || liveModel.isLiveActive()){
                    // 如果取消后台接收，或者自己正在直播，则屏蔽该推送
                }else {
                    // 主播助理
                    FollowNoticeInfo followNoticeInfo = JsonUtils.fromJson(jsonStr, FollowNoticeInfo.class);
                    // Unlike the live start branch, the second argument here is the click time,
                    // which LiveStatHelper formats into click_time.
                    LiveStatHelper.INSTANCE.statSystemPushClicked(LoginManager.getInstance().getUid(), System.currentTimeMillis());
                    if (MyApplication.getActivityTask().size() == 0) {
                        goToNotice.putExtra("EXTRA_FOLLOW_NOTICE_INFO", followNoticeInfo);
                        openMainActivity(context, goToNotice);
                    } else {
                        WatchLiveActivity.startClearTop(context, WatchLiveInfo.followInfoToWatchLiveInfo(followNoticeInfo),
                                LiveStatHelper.WatchLiveFrom.SYSTEM_NOTICE);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "handle server notification error", e);
        }
    }

    @Override
    public void onNotificationArrived(Context context, NotificationInfo notificationInfo) {
        Logger.info(TAG, "onNotificationArrived " + notificationInfo);
        // A notification is shown only when the user is signed in, is not live and has no visible
        // activity. Otherwise the push is dropped here without any notification.
        if (accountModel.isLoggedIn() && !liveModel.isLiveActive() && !MyApplication.isActivityVisible()) {
            // 点击通知时发送广播
            NotificationInfo info = notificationInfo;
            // Tapping the notification sends a broadcast, not an activity intent. Its action is
            // the package name plus .YY_NOTIFICATION, and it carries cmd 3, the push id and the
            // raw values map.
            Intent intent = new Intent(context.getApplicationInfo().packageName + ".YY_NOTIFICATION");
            intent.putExtra("cmd", 3);
            intent.putExtra("id", info.id);
            HashMap notification =  info.values;
            intent.putExtra("notification", notification);
            String jsonStr = null;
            String dataType = null;
            // A parse failure leaves jsonStr and dataType null, which sends the notification to
            // the final else branch and its id hash.
            try {
                HashMap valuesTemp = (HashMap) notificationInfo.values.get("payload");
                jsonStr = (String) valuesTemp.get("payload");
                JsonObject json = (JsonObject) jsonParser.parse(jsonStr);
                dataType = json.get("dataType").getAsString();
            } catch (Exception e) {
                Logger.error(TAG, "parse notification payload error", e);
            }
            // The request code is the current time in milliseconds cast to int. Each notification
            // therefore gets its own PendingIntent instead of matching and reusing an earlier one
            // with the same code.
            int requestCode = (int) System.currentTimeMillis();
            int flags = 1073741824;
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);
            notificationManager = (NotificationManager) context.getSystemService("notification");
            // Title and message come from the values map's title and message entries, and auto
            // cancel removes the notification when it is tapped.
            Notification statusBarNotification = new NotificationCompat.Builder(context)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle((CharSequence) notification.get("title"))
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentText((CharSequence) notification.get("message"))
                    .setPriority(Notification.PRIORITY_HIGH)
                    .build();
            // A live start notice with a lid uses the idol uid, cast to int, as its notification
            // id, so a later notice from the same host replaces the earlier one. Without a lid,
            // the push id's hash is used instead.
            if (StringUtils2.isEqual(dataType, NoticeConstants.NoticeType.f_ls_start.toString())) { // 开播
                FollowNoticeInfo followNoticeInfo = JsonUtils.fromJson(jsonStr, FollowNoticeInfo.class);
                if (followNoticeInfo != null && !StringUtils2.isEmpty(followNoticeInfo.getLid())) {
                    LiveStatHelper.INSTANCE.statLivePushReceived(followNoticeInfo.getIdolUid());
                    notificationManager.notify((int)(followNoticeInfo.getIdolUid()), statusBarNotification);
                }else
                    notificationManager.notify(notificationInfo.id.hashCode(), statusBarNotification);
            }else if (StringUtils2.isEqual(dataType, NoticeConstants.NoticeType.f_jls_start.toString())) { // 主播助理消息
                // The receive is reported before the payload check, stamped with the arrival time.
                LiveStatHelper.INSTANCE.statSystemPushReceived(System.currentTimeMillis());
                FollowNoticeInfo followNoticeInfo = JsonUtils.fromJson(jsonStr, FollowNoticeInfo.class);
                if (followNoticeInfo != null && !StringUtils2.isEmpty(followNoticeInfo.getLid())) {
                    notificationManager.notify((int) (followNoticeInfo.getIdolUid()), statusBarNotification);
                } else
                    notificationManager.notify(notificationInfo.id.hashCode(), statusBarNotification);
            } else {
                notificationManager.notify(notificationInfo.id.hashCode(), statusBarNotification);
            }
        }
    }
}
