package com.zennorix.huijiao.hotline.roomenter;

import android.app.Activity;
import android.content.Context;

import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity;
import com.zennorix.huijiao.ui.ImageDetailLauncher;
import com.zennorix.huijiao.utils.UserInfoUtil;

/**
 * Enters a room from a link or a notice, as a listener (as its host when the room is the user's).
 */
public class LiveEntranceWithProgress {

    public void enterAudioRoom(Activity activity, RoomIds roomIds) {
        if (activity == null || roomIds == null || roomIds.getSid() <= 0) {
            return;
        }
        AudioRoomActivity.skipAudioRoom(activity, roomIds, roomIds.getSid() == UserInfoUtil.getMyUserIdInt());
    }

    /**
     * Enters a room, as its host when isHost or when it is the user's own, its video room when
     * isVideo; then onEntered, if any, runs.
     */
    public void enterAudioRoom(Context context, RoomIds roomIds, boolean isHost, boolean isVideo, Runnable onEntered) {
        if (context == null || roomIds == null || roomIds.getSid() <= 0) {
            return;
        }
        boolean host = isHost || roomIds.getSid() == UserInfoUtil.getMyUserIdInt();
        if (isVideo) {
            ImageDetailLauncher.enterVideoRoom(context, host, roomIds.getSid());
        } else {
            AudioRoomActivity.skipAudioRoom(context, roomIds, host);
        }
        if (onEntered != null) {
            onEntered.run();
        }
    }
}
