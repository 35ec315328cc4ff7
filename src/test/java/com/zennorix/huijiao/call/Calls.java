package com.zennorix.huijiao.call;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.HuijiaoTests;
import com.zennorix.huijiao.call.direct.DirectCallActivity;
import com.zennorix.huijiao.call.random.RandomCallActivity;
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.YYLiveSdk;
import com.zennorix.huijiao.utils.NewHiidoSDKUtil;
import com.yy.ourtimes.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.HuijiaoApiServer;
import stubserver.HuijiaoCallApi;
import stubserver.HuijiaoTabsApi;

import static com.zennorix.huijiao.HuijiaoTests.click;
import static com.zennorix.huijiao.HuijiaoTests.text;
import static com.zennorix.huijiao.HuijiaoTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the call tests share: a signed-in user with the microphone allowed, other users whose phones
 * the tests play through the call server, the call screens as the app starts them, the clock of the
 * main thread (the screens' heartbeat fetches the server's pushes every 3 s), and a random or direct
 * call brought to its talk.
 */
public final class Calls {

    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    private Calls() {
    }

    /** Fresh servers, and the signed-in user of the given sex (1 a man, 0 a woman). */
    public static HuijiaoApiServer.Account freshMe(String nickname, int sex) {
        HuijiaoTests.freshServers();
        HuijiaoTabsApi.reset();
        HuijiaoCallApi.reset();
        YYLiveSdk.getVoiceInstance().leaveRoom();
        HuijiaoApiServer.Account me = HuijiaoApiServer.addAccount("13800000001", "secret1", nickname);
        me.sex = sex;
        HuijiaoTests.signIn(me);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return me;
    }

    /** Another user, on another phone. */
    public static HuijiaoApiServer.Account user(String nickname, int sex) {
        HuijiaoApiServer.Account account = HuijiaoApiServer.addAccount(null, "pw", nickname);
        account.sex = sex;
        return account;
    }

    /** Lets the main thread's clock go on (the screens' timers, animations and heartbeats). */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Closes the screens the test opened, so they stop hearing the call's events. */
    public static void closeAll() {
        for (ActivityController<? extends Activity> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
        YYLiveSdk.getVoiceInstance().leaveRoom();
        // the requests the screens sent as they closed reach the server before the next test's
        for (int i = 0; i < 15; i++) {
            idleFor(10);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The app goes to the background with the screen on show. */
    public static void toBackground(Activity activity) {
        for (ActivityController<? extends Activity> controller : opened) {
            if (controller.get() == activity) {
                controller.pause().stop();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app comes back to the foreground with the screen. */
    public static void toForeground(Activity activity) {
        for (ActivityController<? extends Activity> controller : opened) {
            if (controller.get() == activity) {
                controller.restart().resume();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The random call, as the app opens it. */
    public static RandomCallActivity openRandomCall() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RandomCallActivity.class);
        intent.putExtra(NewHiidoSDKUtil.EXTRA_SOURCE, "1");
        return open(RandomCallActivity.class, intent);
    }

    /** A direct call to a user, as the app opens it. */
    public static DirectCallActivity callOut(HuijiaoApiServer.Account target) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirectCallActivity.class);
        intent.putExtra("CALL_MODE", "OUT");
        intent.putExtra("TARGET_USER_ID", target.userId);
        return open(DirectCallActivity.class, intent);
    }

    /** The last push of a type the user's phone got; the others go. */
    public static JSONObject push(HuijiaoApiServer.Account account, String type) {
        JSONObject found = null;
        for (JSONObject push : HuijiaoCallApi.takePushes(account)) {
            if (type.equals(push.getString("type"))) {
                found = push;
            }
        }
        return found;
    }

    public static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /**
     * A random call of the signed-in man matched with a woman who looks for a man: the match on
     * screen.
     */
    public static RandomCallActivity randomMatch(HuijiaoApiServer.Account girl) {
        RandomCallActivity call = openRandomCall();
        idleFor(2000);
        waitUntil("the users online", () -> text(call, R.id.call_request_online).startsWith("当前在线"));
        HuijiaoCallApi.act(girl, "talking/startMatching", "targetSex", 1, "matchType", 0, "city", "");
        idleFor(3000);
        waitUntil("the match", () -> shown(call, R.id.call_page_matched_female)
                && text(call, R.id.call_match_name).equals(girl.nickname));
        return call;
    }

    /** The random call of randomMatch, taken by both: the talk on screen. */
    public static RandomCallActivity randomTalk(HuijiaoApiServer.Account girl) {
        RandomCallActivity call = randomMatch(girl);
        String matchId = push(girl, "matchUsers").getString("matchId");
        HuijiaoCallApi.act(girl, "talking/selectMatchingResult", "matchId", matchId, "result", 1);
        click(call, R.id.action_right);
        waitUntil("the talk", () -> YYLiveSdk.getVoiceInstance().isInRoom() && shown(call, R.id.call_page_talk));
        HuijiaoCallApi.takePushes(girl);
        return call;
    }

    /** The user answers the direct call on screen (their phone rang): the talk on screen. */
    public static DirectCallActivity directTalk(HuijiaoApiServer.Account me, HuijiaoApiServer.Account target,
                                                DirectCallActivity call) {
        HuijiaoCallApi.act(target, "talking/applyTalking", "fromUserId", target.userId, "toUserId", me.userId,
                "flag", 0, "applyId", lastApplyId);
        HuijiaoCallApi.act(target, "talking/startTalking", "fromUserId", target.userId, "toUserId", me.userId,
                "flag", 0, "operation", 1);
        HuijiaoCallApi.takePushes(target);
        idleFor(3000);
        waitUntil("the talk", () -> YYLiveSdk.getVoiceInstance().isInRoom() && shown(call, R.id.call_page_talk));
        return call;
    }

    private static long lastApplyId;

    /** Whether the user's phone was called (the call's apply id is kept). */
    public static boolean callInSeen(HuijiaoApiServer.Account target) {
        JSONObject callIn = push(target, "callIn");
        if (callIn != null) {
            lastApplyId = callIn.getLongValue("applyId");
            return true;
        }
        return false;
    }

    /** The apply id of the last call a user's phone got. */
    public static long lastApplyId() {
        return lastApplyId;
    }

    /** The resource the background switcher shows now. */
    public static int background(Activity activity) {
        CallBgSwitcher switcher = activity.findViewById(R.id.call_bg_switcher);
        ImageView current = switcher.getCurrentView();
        return shadowOf(current.getDrawable()).getCreatedFromResId();
    }
}
