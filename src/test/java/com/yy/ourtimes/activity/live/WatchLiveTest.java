package com.yy.ourtimes.activity.live;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.ycsignal.outlet.IProtoMgr;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.ourtimes.OurtimesSetup;
import com.yy.ourtimes.R;
import com.yy.ourtimes.entity.LiveMessage;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.entity.WatchLiveInfo;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import com.yy.ourtimes.statistics.LiveStatHelper;
import com.yy.ourtimes.widget.commentview.CommentAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;
import stubserver.OurtimesApiServer;
import stubserver.OurtimesLiveApi;
import stubserver.OurtimesUserApi;
import stubserver.StubServers;

import static com.yy.ourtimes.OurtimesSetup.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Watching a live show, opened with the screen's own intent as the feed opens it, with a signed-in
 * viewer and the stand-in servers: the room, chat, the user card, hands up and the network tip.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchLiveTest {

    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 100000));

    /** The room opened last: destroyed after each test, so that it hears no later test's events. */
    private static ActivityController<WatchLiveActivity> room;

    private long hostUid;
    private long viewerUid;
    private String lid;

    static long addUser(String nick) {
        return OurtimesUserApi.addUser("139" + String.format("%08d", PHONES.incrementAndGet()), "pw123456", nick);
    }

    @Before
    public void setUp() {
        StubServers.startAll();
        hostUid = addUser("主播甲");
        viewerUid = addUser("观众乙");
        UserInfo viewer = new UserInfo();
        viewer.setUid(viewerUid);
        viewer.setNick("观众乙");
        OurtimesSetup.signIn(viewer);
        lid = OurtimesLiveApi.startLive(hostUid, "周末聊天");
    }

    @After
    public void tearDown() {
        closeRoom();
    }

    static void closeRoom() {
        if (room != null) {
            room.pause().stop().destroy();
            room = null;
        }
    }

    /** Opens the room as the feed does (WatchLiveActivity.start from a screen) and waits until the viewer is in. */
    static WatchLiveActivity openRoom(long hostUid, String lid, long viewerUid) {
        forgetRoomsLeftOpen();
        Activity feed = Robolectric.setupActivity(Activity.class);
        UserInfo host = new UserInfo();
        host.setUid(hostUid);
        WatchLiveActivity.start(feed, new WatchLiveInfo(host, 0, lid, null), LiveStatHelper.WatchLiveFrom.HOME_HOT);
        Intent intent = shadowOf(feed).getNextStartedActivity();
        room = Robolectric.buildActivity(WatchLiveActivity.class, intent).setup();
        WatchLiveActivity activity = room.get();
        waitFor(() -> OurtimesLiveApi.live(lid).guests.containsKey(viewerUid));
        // The chat list drops what comes in the first 2.2 s after a room is set up.
        long opened = System.nanoTime();
        waitFor(() -> System.nanoTime() - opened > 2_300_000_000L);
        return activity;
    }

    /**
     * A room another test left open (never destroyed) still hears the app's event bus in this JVM and
     * would answer its events (a no-balance dialog, ...) before this test's room: it is let go first.
     */
    @SuppressWarnings("unchecked")
    private static void forgetRoomsLeftOpen() {
        try {
            Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            for (Object subscriber : new ArrayList<>(((Map<Object, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
                if (subscriber instanceof WatchLiveActivity) {
                    EventBus.getDefault().unregister(subscriber);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static View fragmentView(WatchLiveActivity activity, int id) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(id);
        return fragment.getView();
    }

    /** Whether the room screen's chat list (host's or viewer's) shows the text. */
    static boolean chatShows(Activity activity, String text) {
        CommentAdapter lines = (CommentAdapter) ((RecyclerView) activity.findViewById(R.id.rv_comments)).getAdapter();
        for (int i = 0; i < lines.getMessageCount(); i++) {
            if (text.equals(lines.getItem(i).chatMessage.message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void joiningShowsTheHostCardViewersAndLeavingTellsTheServer() {
        long other = addUser("观众丙");
        OurtimesLiveApi.enterRoom(lid, other);
        WatchLiveActivity activity = openRoom(hostUid, lid, viewerUid);

        View card = fragmentView(activity, R.id.fragment_host_live_card);
        TextView nickname = (TextView) card.findViewById(R.id.tv_nickname);
        waitFor(() -> "主播甲".contentEquals(nickname.getText()));
        // Two viewers and the host are in the room.
        TextView viewers = (TextView) card.findViewById(R.id.tv_online_count);
        waitFor(() -> activity.getString(R.string.live_online_count_format, 3).contentEquals(viewers.getText()));
        RecyclerView online = (RecyclerView) fragmentView(activity, R.id.fragment_online_users);
        waitFor(() -> online.getAdapter().getItemCount() >= 1);

        activity.findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
        waitFor(() -> !OurtimesLiveApi.live(lid).guests.containsKey(viewerUid));
    }

    @Test
    public void chatIsCheckedSentShownAndOthersChatShowsToo() {
        WatchLiveActivity activity = openRoom(hostUid, lid, viewerUid);
        String word = activity.getResources().getStringArray(R.array.live_sensitive_words)[0];

        activity.findViewById(R.id.iv_text).performClick();
        ((EditText) activity.findViewById(R.id.et_chat)).setText("你好" + word);
        activity.findViewById(R.id.tv_send).performClick();

        String masked = "你好" + "****".substring(0, word.length());
        waitFor(() -> OurtimesLiveApi.chats(lid).contains(masked));
        waitFor(() -> chatShows(activity, masked));

        // Another viewer's phone in the same room sends a chat over the room's channel.
        IProtoMgr otherPhone = new IProtoMgr();
        long other = addUser("观众丙");
        otherPhone.login(other, new byte[0], new byte[0]);
        otherPhone.joinChannel(hostUid);
        LiveMessage chat = new LiveMessage();
        chat.type = 1;
        chat.uid = other;
        chat.nick = "观众丙";
        chat.content = "晚上好";
        otherPhone.sendUserBroadcast(chat.toChatJsonString().getBytes(StandardCharsets.UTF_8));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> chatShows(activity, "晚上好"));
    }

    @Test
    public void emptyChatIsRefused() {
        WatchLiveActivity activity = openRoom(hostUid, lid, viewerUid);
        ((EditText) activity.findViewById(R.id.et_chat)).setText("   ");
        activity.findViewById(R.id.tv_send).performClick();
        assertEquals(activity.getString(R.string.live_send_text_error_empty), ShadowToast.getTextOfLatestToast());
    }

    static <T> T dialogOf(WatchLiveActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void aViewersCardFollowsUnfollowsAndReports() {
        long other = addUser("观众丙");
        OurtimesLiveApi.enterRoom(lid, other);
        WatchLiveActivity activity = openRoom(hostUid, lid, viewerUid);
        RecyclerView online = (RecyclerView) fragmentView(activity, R.id.fragment_online_users);
        waitFor(() -> online.getAdapter().getItemCount() >= 1);
        RecyclerView.ViewHolder holder = online.getAdapter().createViewHolder(online, 0);
        online.getAdapter().bindViewHolder(holder, 0);
        holder.itemView.performClick();
        ShadowLooper.idleMainLooper();

        UserCardDialog card = dialogOf(activity, UserCardDialog.class);
        View view = card.getView();
        TextView follow = (TextView) view.findViewById(R.id.tv_follow);
        waitFor(() -> "观众丙".contentEquals(((TextView) view.findViewById(R.id.tv_nickname)).getText()));
        view.findViewById(R.id.ll_follow).performClick();
        waitFor(() -> OurtimesUserApi.isFollowing(viewerUid, other));
        waitFor(() -> activity.getString(R.string.has_followed).contentEquals(follow.getText()));
        view.findViewById(R.id.ll_follow).performClick();
        waitFor(() -> !OurtimesUserApi.isFollowing(viewerUid, other));
        waitFor(() -> activity.getString(R.string.follow).contentEquals(follow.getText()));

        view.findViewById(R.id.iv_report).performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.more_report).performClick();
        PopupWindow reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        reasons.getContentView().findViewById(R.id.report_type1).performClick();
        waitFor(() -> OurtimesUserApi.reports().stream().anyMatch(r -> r.toString().contains(String.valueOf(other))));
        waitFor(() -> !card.isShowing());
    }

    @Test
    public void aRaisedHandIsListedLoweredAndTheHostsPickLinksTheViewer() throws Exception {
        WatchLiveActivity activity = openRoom(hostUid, lid, viewerUid);
        activity.findViewById(R.id.iv_hands_up).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View up = window.getContentView().findViewById(R.id.btn_hand_up);
        View down = window.getContentView().findViewById(R.id.btn_hand_down);
        TextView title = (TextView) window.getContentView().findViewById(R.id.tv_hand_up_title);

        up.performClick();
        waitFor(() -> OurtimesLiveApi.live(lid).handsUp.contains(viewerUid));
        waitFor(() -> down.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.hands_up_tips_already), title.getText().toString());

        down.performClick();
        waitFor(() -> !OurtimesLiveApi.live(lid).handsUp.contains(viewerUid));
        waitFor(() -> up.getVisibility() == View.VISIBLE);

        up.performClick();
        waitFor(() -> OurtimesLiveApi.live(lid).handsUp.contains(viewerUid));
        window.dismiss();
        ShadowLooper.idleMainLooper();
        // The host picks this viewer to link: the link card comes up with the viewer's camera.
        post(hostUid, "/liveShow/link", "{\"uid\":" + hostUid + ",\"handsUpUid\":" + viewerUid
                + ",\"lid\":\"" + lid + "\"}");
        waitFor(() -> activity.linkVideoContainer != null && activity.linkVideoContainer.getVisibility() == View.VISIBLE);
        assertTrue(activity.linkActive);
    }

    @Test
    public void aBadNetworkShowsItsIconAndTip() {
        WatchLiveActivity activity = openRoom(hostUid, lid, viewerUid);
        NotificationCenter.INSTANCE.getObserver(LiveCallbacks.LiveNetworkStatus.class).onBadNetwork();
        ShadowLooper.idleMainLooper();

        View icon = activity.findViewById(R.id.iv_network_status_audience);
        assertEquals(R.drawable.ic_bad_network, icon.getTag());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.va_status).getVisibility());
        icon.performClick();
        TextView tip = (TextView) activity.findViewById(R.id.tv_network_status_toast);
        assertEquals(activity.getString(R.string.live_bad_network), tip.getText().toString());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, tip.getVisibility());
    }

    /** Sends a request to the API server as the user uid sends it (the other side of the room). */
    static String post(long uid, String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + OurtimesApiServer.PORT + path)
                .openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("uid", String.valueOf(uid));
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("data").toString();
        }
    }
}
