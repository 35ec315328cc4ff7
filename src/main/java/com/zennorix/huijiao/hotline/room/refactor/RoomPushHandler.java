package com.zennorix.huijiao.hotline.room.refactor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mars.app.AppLogic;
import com.tencent.mars.stn.StnLogic;
import com.zennorix.huijiao.hotline.eventbus.bus.BusEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBus2;
import com.zennorix.huijiao.hotline.videoroom.karaoke.event.AddSongEvent;
import com.zennorix.huijiao.hotline.videoroom.karaoke.event.DelSongEvent;
import com.zennorix.huijiao.hotline.videoroom.karaoke.event.PauseSongEvent;
import com.zennorix.huijiao.hotline.videoroom.karaoke.event.SongSetTopEvent;
import com.zennorix.huijiao.hotline.videoroom.karaoke.event.SongsListEvent;
import com.zennorix.huijiao.hotline.videoroom.karaoke.event.StartSingEvent;
import com.zennorix.huijiao.hotline.videoroom.karaoke.event.TerminateSongEvent;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;

import java.nio.charset.StandardCharsets;

import bilin.Push;
import bilin.Quickchat;

/**
 * Receives the pushes of the rooms' servers on the app's long link and posts them on the room's
 * bus: the stage, the host's list of those asking for the mic, the user's own role, expressions,
 * praise, gifts, red packets and the notice come as JSON (RoomPushEvent, the notice as a BusEvent);
 * the karaoke list and its songs as bilin.Push messages (the karaoke events); the quick chat as
 * Quickchat.QuickChatStatusChangePushResult.
 */
public class RoomPushHandler implements StnLogic.ICallBack {

    public static final int CMD_STAGE = 1;
    public static final int CMD_APPLY_LIST = 2;
    public static final int CMD_MY_ROLE = 3;
    public static final int CMD_EXPRESSION = 4;
    public static final int CMD_PRAISE = 5;
    public static final int CMD_GIFT = 6;
    public static final int CMD_RED_PACKET = 7;
    public static final int CMD_NOTICE = 8;

    public static final int CMD_KARAOKE_LIST = 20;
    public static final int CMD_KARAOKE_ADD = 21;
    public static final int CMD_KARAOKE_DEL = 22;
    public static final int CMD_KARAOKE_PAUSE = 23;
    public static final int CMD_KARAOKE_SET_TOP = 24;
    public static final int CMD_KARAOKE_START = 25;
    public static final int CMD_KARAOKE_TERMINATE = 26;

    public static final int CMD_QUICK_CHAT = 30;

    private static final String TAG = "RoomPushHandler";
    private static final RoomPushHandler instance = new RoomPushHandler();

    public static RoomPushHandler getInstance() {
        return instance;
    }

    /**
     * Links the signed-in user to the signalling server, with this handler receiving the pushes.
     */
    public void start() {
        AppLogic.setCallBack(() -> new AppLogic.AccountInfo(UserInfoUtil.getMyUserIdInt(), UserInfoUtil.getMyUserName()));
        StnLogic.setCallBack(this);
    }

    @Override
    public void onPush(int cmdid, byte[] data) {
        LogUtil.i(TAG, "onPush " + cmdid);
        try {
            switch (cmdid) {
                case CMD_KARAOKE_LIST:
                    EventBus2.post(new SongsListEvent(Push.KaraokeSongListNotify.parseFrom(data).getSongsList()));
                    break;
                case CMD_KARAOKE_ADD:
                    EventBus2.post(new AddSongEvent(Push.KaraokeSongNotify.parseFrom(data).getSong()));
                    break;
                case CMD_KARAOKE_DEL:
                    EventBus2.post(new DelSongEvent(Push.KaraokeSongNotify.parseFrom(data).getSong()));
                    break;
                case CMD_KARAOKE_PAUSE:
                    EventBus2.post(new PauseSongEvent(Push.KaraokeSongNotify.parseFrom(data).getSong()));
                    break;
                case CMD_KARAOKE_SET_TOP:
                    EventBus2.post(new SongSetTopEvent(Push.KaraokeSongNotify.parseFrom(data).getSong()));
                    break;
                case CMD_KARAOKE_START:
                    EventBus2.post(new StartSingEvent(Push.KaraokeSongNotify.parseFrom(data).getSong()));
                    break;
                case CMD_KARAOKE_TERMINATE: {
                    Push.KaraokeSongNotify notify = Push.KaraokeSongNotify.parseFrom(data);
                    EventBus2.post(new TerminateSongEvent(notify.getSong(), notify.getOptUserid()));
                    break;
                }
                case CMD_QUICK_CHAT:
                    EventBus2.post(Quickchat.QuickChatStatusChangePushResult.parseFrom(data));
                    break;
                case CMD_NOTICE: {
                    JSONObject json = JSON.parseObject(new String(data, StandardCharsets.UTF_8));
                    EventBus2.post(new BusEvent<>(BusEvent.KEY_REFRESH_NOTICE, json.getString("notice")));
                    break;
                }
                default:
                    EventBus2.post(new RoomPushEvent(cmdid, JSON.parseObject(new String(data, StandardCharsets.UTF_8))));
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "bad push " + cmdid, e);
        }
    }
}
