package com.yy.ourtimes.activity.live;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.ycsignal.outlet.IProtoMgr;
import com.ycsignal.outlet.SigBinFmtEvent;
import com.yy.androidlib.di.DI;
import com.yy.ourtimes.OurtimesSetup;
import com.yy.ourtimes.R;
import com.yy.ourtimes.Screens;
import com.yy.ourtimes.activity.WebViewActivity;
import com.yy.ourtimes.activity.main.MainActivity;
import com.yy.ourtimes.dialog.ConfirmDialog;
import com.yy.ourtimes.dialog.RPCreateDialog;
import com.yy.ourtimes.dialog.RPFeedbackDialog;
import com.yy.ourtimes.entity.LiveMessage;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.model.income.IncomeModel;
import com.yy.ourtimes.util.CameraController;
import com.yy.ourtimes.widget.VideoPreviewLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import stubserver.OurtimesLiveApi;
import stubserver.OurtimesPushApi;
import stubserver.OurtimesRedPacketServer;
import stubserver.OurtimesUserApi;

import static com.yy.ourtimes.OurtimesSetup.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hosting a live show, from the main screen of a signed-in user as a person does it, against the
 * stand-in servers: preparing and starting the show, a viewer's chat, leaving and coming back, a
 * viewer linked and unlinked, the end and its summary.
 */
@RunWith(RobolectricTestRunner.class)
public class HostLiveTest {

    private long hostUid;

    @Before
    public void signIn() {
        hostUid = OurtimesUserApi.addUser(Screens.newPhone(), "secret1", "Host");
        UserInfo host = new UserInfo("Host", "", UserInfo.FEMALE);
        host.setUid(hostUid);
        OurtimesSetup.signIn(host);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The camera of an earlier test's screen is off, as after a restart.
        CameraController.INSTANCE.stopCamera();
    }

    @After
    public void closeShow() {
        // Destroyed after each test, so that it hears no later test's events.
        if (show != null) {
            if (!show.get().isPaused()) {
                show.pause();
            }
            show.stop().destroy();
            show = null;
        }
        // A prepare screen that did not start its show still hears share results.
        if (prepared != null) {
            prepared.pause().stop().destroy();
            prepared = null;
        }
    }

    /** Main screen → the live button → the prepare screen, with the camera preview ready. */
    static PrepareLiveActivity openPrepare() throws Exception {
        OurtimesSetup.launch();
        MainActivity main = Screens.opened(MainActivity.class);
        main.findViewById(R.id.iv_main_action).performClick();
        prepared = Robolectric.buildActivity(PrepareLiveActivity.class, Screens.started(PrepareLiveActivity.class)).setup();
        PrepareLiveActivity prepare = prepared.get();
        // The preview starts the camera 200 ms after it is laid out.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        VideoPreviewLayout preview = (VideoPreviewLayout) prepare.findViewById(R.id.video_preview_layout);
        waitFor(preview::isReady);
        return prepare;
    }

    /** Prepares a show with the title and starts it: the host's screen. */
    static HostLiveActivity startShow(String title) throws Exception {
        return startShow(openPrepare(), title);
    }

    static HostLiveActivity startShow(PrepareLiveActivity prepare, String title) {
        ((EditText) prepare.findViewById(R.id.et_title)).setText(title);
        prepare.findViewById(R.id.btn_start_live).performClick();
        show = Robolectric.buildActivity(HostLiveActivity.class, Screens.started(HostLiveActivity.class)).setup();
        assertTrue(prepare.isFinishing());
        return show.get();
    }

    /** The host's screen of the show started last. */
    private static ActivityController<HostLiveActivity> show;
    /** The prepare screen opened last. */
    private static ActivityController<PrepareLiveActivity> prepared;

    @Test
    public void theHostPreparesAndStartsAShowInTheCityOfTheDevicesPosition() throws Exception {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location position = new Location(LocationManager.GPS_PROVIDER);
        position.setLatitude(31.22);
        position.setLongitude(121.46);
        position.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(position);

        PrepareLiveActivity prepare = openPrepare();
        ToggleButton location = (ToggleButton) prepare.findViewById(R.id.tb_location);
        waitFor(() -> "上海市".contentEquals(location.getText()));
        HostLiveActivity host = startShow(prepare, "周末聊天");

        OurtimesLiveApi.Live live = OurtimesLiveApi.live(host.liveModel.getLid());
        assertTrue(live.started);
        assertEquals("周末聊天", live.title);
        assertEquals(hostUid, live.hostUid);
        assertEquals("上海市", live.city);
    }

    @Test
    public void aTitleOfSpacesStartsTheShowWithoutATitle() throws Exception {
        HostLiveActivity host = startShow("   ");
        assertEquals("", OurtimesLiveApi.live(host.liveModel.getLid()).title);
    }

    /** A phone in the room: what the room's channel sent it. */
    static class Phone extends Handler {
        final List<String> received = new CopyOnWriteArrayList<>();

        Phone(long uid, long sid) {
            super(Looper.getMainLooper());
            IProtoMgr client = new IProtoMgr();
            client.addHandlerWatcher(this);
            client.login(uid, new byte[0], new byte[0]);
            client.joinChannel(sid);
        }

        boolean got(String part) {
            for (String message : received) {
                if (message.contains(part)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 5) {
                received.add(new String(((SigBinFmtEvent.UserBroadcastMsg) msg.obj).binPayload, StandardCharsets.UTF_8));
            }
        }
    }

    @Test
    public void leavingTheShowPausesItForTheViewersAndAMinuteAwayEndsIt() throws Exception {
        HostLiveActivity host = startShow("午间节目");
        String lid = host.liveModel.getLid();
        Phone viewer = new Phone(OurtimesUserApi.addUser(Screens.newPhone(), "secret2", "观众丁"), hostUid);

        show.pause();
        waitFor(() -> viewer.got("\"type\":18"));
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        show.resume();
        waitFor(() -> viewer.got("\"type\":19"));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(OurtimesLiveApi.live(lid).stopped);

        show.pause();
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        waitFor(() -> OurtimesLiveApi.live(lid).stopped);
    }

    /** The first list under the view (breadth first), or null. */
    static RecyclerView listIn(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theHostLinksAViewerWhoRaisedAHandAndEndsTheLink() throws Exception {
        HostLiveActivity host = startShow("连麦");
        String lid = host.liveModel.getLid();
        long viewer = OurtimesUserApi.addUser(Screens.newPhone(), "secret2", "观众戊");
        OurtimesLiveApi.enterRoom(lid, viewer);
        WatchLiveTest.post(viewer, "/liveShow/handsUp", "{\"uid\":" + viewer + ",\"lid\":\"" + lid + "\"}");
        TextView handsUpCount = (TextView) host.findViewById(R.id.tv_join_live_list);
        waitFor(() -> "1".contentEquals(handsUpCount.getText()));

        host.findViewById(R.id.layout_hands_up_list).performClick();
        PopupWindow waiting = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = waiting.getContentView();
        waitFor(() -> {
            content.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            content.layout(0, 0, 720, content.getMeasuredHeight());
            RecyclerView list = listIn(content);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        });
        RecyclerView list = listIn(content);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.tv_link).performClick();

        waitFor(() -> OurtimesLiveApi.live(lid).linkUid == viewer);
        waitFor(() -> host.findViewById(R.id.iv_end_link) != null && host.findViewById(R.id.iv_end_link).isShown());
        host.findViewById(R.id.iv_end_link).performClick();
        host.findViewById(R.id.tv_confirm_end_link).performClick();
        waitFor(() -> OurtimesLiveApi.live(lid).linkUid == 0);
    }

    @Test
    public void thePrepareScreenShowsTheAdAndItsPageOpensOnATap() throws Exception {
        OurtimesLiveApi.addPrepLiveAd("春季活动", "参加春季活动赢礼物", "http://127.0.0.1:18701/ad/spring");
        PrepareLiveActivity prepare = openPrepare();
        TextView ad = (TextView) prepare.findViewById(R.id.tv_preplive_ad);
        waitFor(() -> ad.getText().length() > 0);

        ad.performClick();
        Intent page = Screens.started(WebViewActivity.class);
        assertTrue(page.getExtras().toString().contains("http://127.0.0.1:18701/ad/spring"));
        prepare.onBackPressed();
        assertTrue(prepare.isFinishing());
    }

    @Test
    public void aViewersChatReachesTheHostAndEndingTheShowShowsItsSummary() throws Exception {
        HostLiveActivity host = startShow("晚间节目");
        String lid = host.liveModel.getLid();
        long viewer = OurtimesUserApi.addUser(Screens.newPhone(), "secret2", "观众丙");
        OurtimesLiveApi.enterRoom(lid, viewer);
        // The chat list drops what comes in the first 2.2 s after a room is set up.
        long opened = System.nanoTime();
        waitFor(() -> System.nanoTime() - opened > 2_300_000_000L);

        IProtoMgr viewerPhone = new IProtoMgr();
        viewerPhone.login(viewer, new byte[0], new byte[0]);
        viewerPhone.joinChannel(hostUid);
        LiveMessage chat = new LiveMessage();
        chat.type = 1;
        chat.uid = viewer;
        chat.nick = "观众丙";
        chat.content = "主播好";
        viewerPhone.sendUserBroadcast(chat.toChatJsonString().getBytes(StandardCharsets.UTF_8));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> WatchLiveTest.chatShows(host, "主播好"));

        host.findViewById(R.id.iv_close).performClick();
        ConfirmDialog confirm = Screens.dialog(host, ConfirmDialog.class);
        confirm.getDialog().findViewById(R.id.tv_confirm).performClick();

        waitFor(() -> host.findViewById(R.id.tv_end_total_watched) != null);
        assertTrue(OurtimesLiveApi.live(lid).stopped);
        View endView = host.findViewById(R.id.tv_end_total_watched);
        assertEquals("1", ((TextView) endView).getText().toString());
        host.findViewById(R.id.tv_back).performClick();
        assertTrue(host.isFinishing());
    }

    @Test
    public void theHostSeesTheGiftsReceivedAndClosingThemBringsTheControlsBack() throws Exception {
        HostLiveActivity host = startShow("收礼物");
        String lid = host.liveModel.getLid();
        long viewer = OurtimesUserApi.addUser(Screens.newPhone(), "secret2", "观众庚");
        OurtimesLiveApi.setBalance(viewer, 100);
        OurtimesLiveApi.enterRoom(lid, viewer);
        WatchLiveTest.post(viewer, "/gift/send", "{\"propsId\":1002,\"count\":3,\"lid\":\"" + lid
                + "\",\"expand\":\"{\\\"comboId\\\":\\\"c3\\\"}\"}");

        View controls = host.findViewById(R.id.ll_host_controls);
        host.findViewById(R.id.iv_gift_list).performClick();
        PopupWindow gifts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(gifts.isShowing());
        assertFalse(controls.isShown());
        RecyclerView list = listIn(gifts.getContentView());
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("观众庚", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("棒棒糖", ((TextView) row.findViewById(R.id.tv_gift_name)).getText().toString());

        gifts.dismiss();
        assertTrue(controls.isShown());
    }

    @Test
    public void theHostsRedPacketReachesTheRoomAndItsFeedbackComesBack() throws Exception {
        OurtimesLiveApi.setBalance(hostUid, 800);
        OurtimesRedPacketServer.setShareCount(1);
        HostLiveActivity host = startShow("红包时间");
        String lid = host.liveModel.getLid();
        long viewer = OurtimesUserApi.addUser(Screens.newPhone(), "secret2", "观众己");
        OurtimesLiveApi.enterRoom(lid, viewer);
        OurtimesPushApi.subscribe("phone-" + viewer, viewer, "u_live_data:" + lid);

        View button = host.findViewById(R.id.iv_red_packet);
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        host.findViewById(R.id.tb_menu_more).performClick();
        assertTrue(button.isShown());
        button.performClick();
        RPCreateDialog create = Screens.dialog(host, RPCreateDialog.class);
        EditText amount = (EditText) create.getView().findViewById(R.id.et_input);
        waitFor(() -> amount.length() > 0 && DI.getBean(IncomeModel.class).getBalance() == 800);
        amount.setText("260");
        create.getView().findViewById(R.id.btn_create).performClick();
        waitFor(() -> OurtimesLiveApi.balance(hostUid) == 540);

        // The viewer's phone hears the packet from the room and grabs it all.
        String packet = null;
        for (JsonElement push : JsonParser.parseString(WatchLiveTest.post(viewer, "/push/poll",
                "{\"pushId\":\"phone-" + viewer + "\",\"uid\":" + viewer + "}")).getAsJsonArray()) {
            JsonObject data = JsonParser.parseString(push.getAsJsonObject().get("data").getAsString()).getAsJsonObject();
            if (data.get("type").getAsInt() == 101) {
                packet = data.get("redPacketId").getAsString();
            }
        }
        assertEquals(lid, OurtimesRedPacketServer.packet(packet).lid);
        OurtimesRedPacketServer.grab(packet, viewer);
        waitFor(() -> Screens.dialog(host, RPFeedbackDialog.class) != null);
        assertTrue(((TextView) Screens.dialog(host, RPFeedbackDialog.class).getView().findViewById(R.id.tv_title))
                .getText().toString().startsWith("你的260米币红包在"));
    }
}
