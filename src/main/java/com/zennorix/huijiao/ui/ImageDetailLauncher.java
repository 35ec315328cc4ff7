package com.zennorix.huijiao.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.hotline.room.redpackets.view.RedPacketsRecordActivity;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.ui.activity.AudioSuperActivity;
import com.zennorix.huijiao.ui.activity.SearchActivity;
import com.zennorix.huijiao.ui.activity.ToneQualityActivity;
import com.zennorix.huijiao.ui.activity.userinfo.FriendUserInfoActivity;
import com.zennorix.huijiao.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Opens the app's screens that several places lead to.
 */
public class ImageDetailLauncher {

    /**
     * The room screen (a user's room has the user's id; a video room is a room with video).
     */
    public static final String ROOM_ACTIVITY = "com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity";
    public static final String EXTRA_ROOM_ID = "room_id";
    public static final String EXTRA_HOST_USER_ID = "host_user_id";
    public static final String EXTRA_IS_HOST = "is_host";
    public static final String EXTRA_IS_VIDEO = "is_video";
    public static final String EXTRA_ROOM_TYPE = "room_type";
    public static final String EXTRA_ENTER_SRC = "enter_src";

    public static void toToneQualityActivity(Context context) {
        BaseActivity.skipTo(context, ToneQualityActivity.class, new Intent());
    }

    public static void toAudioSuperActivity(Context context) {
        BaseActivity.skipTo(context, AudioSuperActivity.class, new Intent());
    }

    /**
     * Enters a live room as a listener; roomType is handed on to the room screen.
     */
    public static void skip2AudioLiveRoom(Activity activity, int roomId, int roomType, int src) {
        Intent intent = roomIntent(roomId, roomId == UserInfoUtil.getMyUserIdInt(), false);
        intent.putExtra(EXTRA_ROOM_TYPE, roomType);
        intent.putExtra(EXTRA_ENTER_SRC, src);
        start(activity, intent);
    }

    /**
     * Opens a user's home page. The home page has no posts part here, so isHotDynamic (open at
     * the user's popular post) changes nothing.
     */
    public static void skip2UserHomepage(Activity activity, int userId, boolean isHotDynamic, int source) {
        FriendUserInfoActivity.skipTo(activity, userId, null, source);
    }

    /**
     * Enters a video room, as its host when isHost.
     */
    public static void enterVideoRoom(Context context, boolean isHost, int roomId) {
        start(context, roomIntent(roomId, isHost, true));
    }

    /**
     * Enters the video room of a host.
     */
    public static void enterVideoRoom(Context context, int hostUserId, int roomId) {
        Intent intent = roomIntent(roomId, hostUserId == UserInfoUtil.getMyUserIdInt(), true);
        intent.putExtra(EXTRA_HOST_USER_ID, hostUserId);
        start(context, intent);
    }

    /**
     * Starts the user's own video live: the user enters their own room as its host.
     */
    public static void toStartVideoLive(Activity activity) {
        start(activity, roomIntent(UserInfoUtil.getMyUserIdInt(), true, true));
    }

    /**
     * Shows pictures full screen (the maps PicturesFragment takes), from the one at initPosition;
     * a post's pictures come with the post (else null), for the menu of its pictures.
     */
    public static void toImageDetailActivity(Context context, ArrayList<HashMap<String, Object>> imageList, int initPosition,
                                             Dynamic dynamic) {
        Intent intent = new Intent();
        intent.putExtra(ImageDetailActivity.EXTRA_IMAGES, imageList);
        intent.putExtra(ImageDetailActivity.EXTRA_POSITION, initPosition);
        intent.putExtra(ImageDetailActivity.EXTRA_DYNAMIC, dynamic);
        BaseActivity.skipTo(context, ImageDetailActivity.class, intent);
    }

    /**
     * Shows the red packets the user sent.
     */
    public static void toRedPacketsRecordList(Activity activity) {
        BaseActivity.skipTo(activity, RedPacketsRecordActivity.class, new Intent());
    }

    public static void toSearchActivity(Context context) {
        BaseActivity.skipTo(context, SearchActivity.class, new Intent());
    }

    private static Intent roomIntent(int roomId, boolean isHost, boolean isVideo) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_IS_HOST, isHost);
        intent.putExtra(EXTRA_IS_VIDEO, isVideo);
        intent.putExtra(EXTRA_ENTER_SRC, RoomData.getInstance().getLiveEnterSrc());
        return intent;
    }

    private static void start(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        intent.setClassName(context, ROOM_ACTIVITY);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
